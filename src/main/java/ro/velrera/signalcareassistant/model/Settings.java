/*
 * Holds one settings record: an int id, a language code and a notifications value kept as a
 * String.
 */
package ro.velrera.signalcareassistant.model;

public class Settings {
    private int settingsId;
    private String languageCode;
    /**
     * notifications is a String rather than a boolean; nothing here restricts its values.
     */
    private String notifications;

    public int getSettingsId() {
        return settingsId;
    }

    public void setSettingsId(int mSettingsId) {
        this.settingsId = mSettingsId;
    }

    public void setLanguageCode(String mLanguageCode) {
        this.languageCode = mLanguageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setNotifications(String mNotifications) {
        this.notifications = mNotifications;
    }

    public String getNotifications() {
        return notifications;
    }

    @Override
    public String toString() {
        // Prints settingsId under the label id.
        return "Settings{" +
                "id=" + settingsId +
                ", languageCode='" + languageCode + '\'' +
                ", notifications='" + notifications + '\'' +
                '}';
    }
}
