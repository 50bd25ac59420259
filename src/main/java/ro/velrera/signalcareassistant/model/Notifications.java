/*
 * Holds one notification record: an int id plus insert date, type, title, body, detailedId,
 * language and view, all Strings with plain accessors.
 */
package ro.velrera.signalcareassistant.model;

public class Notifications {
    /**
     * notificationId has no accessors, so it stays 0 unless code in this package assigns the field
     * directly; toString prints it as id.
     */
    int notificationId;
    /**
     * insertDate is kept as a String; nothing here parses or orders it.
     */
    String insertDate;
    String type;
    String title;
    String body;
    String detailedId;
    String language;
    /**
     * view holds a String value and is unrelated to any Android View object.
     */
    String view;

    public String getBody() {
        return body;
    }

    public void setBody(String mBody) {
        body = mBody;
    }

    public String getDetailedId() {
        return detailedId;
    }

    public void setDetailedId(String mDetailedId) {
        detailedId = mDetailedId;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String mInsertDate) {
        insertDate = mInsertDate;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String mLanguage) {
        language = mLanguage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String mTitle) {
        title = mTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String mType) {
        type = mType;
    }

    public String getView() {
        return view;
    }

    public void setView(String mView) {
        view = mView;
    }

    @Override
    public String toString() {
        return "Notifications{" +
                "id=" + notificationId +
                ", insertDate='" + insertDate + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", detailedId='" + detailedId + '\'' +
                ", language='" + language + '\'' +
                ", view='" + view + '\'' +
                '}';
    }
}
