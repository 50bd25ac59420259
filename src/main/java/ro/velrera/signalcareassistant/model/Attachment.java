package ro.velrera.signalcareassistant.model;

/**
 * Describes a file by URL, name, size, MIME type and description. Size and description can be set
 * but have no getters.
 */
public class Attachment {

    private String url;
    private String fileName;
    private int fileSize;
    private String mimeType;
    private String description;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String mFileName) {
        fileName = mFileName;
    }

    public void setFileSize(int mFileSize) {
        fileSize = mFileSize;
    }

    public void setDescription(String mDescription) {
        description = mDescription;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mMimeType) {
        mimeType = mMimeType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String mUrl) {
        url = mUrl;
    }
}
