/*
 * Holds one news item with an int recordId, a separate String newsId, a title, date, language and
 * brief text, all set through plain accessors.
 */
package ro.velrera.signalcareassistant.model;

public class News {
    /**
     * recordId and newsId are independent of each other; toString prints recordId as id.
     */
    int recordId;
    String newsId;
    String title;
    /**
     * date is kept as a String and is not parsed here.
     */
    String date;
    String language;
    String briefText;

    public String getBriefText() {
        return briefText;
    }

    public void setRecordId(int mRecordId) {
        recordId = mRecordId;
    }

    public void setBriefText(String mBriefText) {
        briefText = mBriefText;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String mDate) {
        date = mDate;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setLanguage(String mLanguage) {
        language = mLanguage;
    }

    public String getLanguage() {
        return language;
    }

    public void setNewsId(String mNewsId) {
        newsId = mNewsId;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setTitle(String mTitle) {
        title = mTitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "News{" +
                "id=" + recordId +
                ", newsId='" + newsId + '\'' +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", language='" + language + '\'' +
                ", briefText='" + briefText + '\'' +
                '}';
    }
}
