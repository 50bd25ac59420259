/*
 * Holds one message with an id, subject, body, sender and a retry counter. The constructors fill
 * the first four and leave retryCount at 0.
 */
package ro.velrera.signalcareassistant.model;

public class Message {
    private int messageId;
    private String subject;
    private String body;
    private String sender;
    /**
     * Starts at 0 and changes only through setRetryCount; nothing here increments it.
     */
    private int retryCount = 0;

    /**
     * Leaves every field at its default: 0 for the ints, null for the Strings.
     */
    public Message() {

    }

    /**
     * Builds a message without a body; body stays null until setBody is called.
     */
    public Message(int mMessageId, String mSubject, String mSender) {
        messageId = mMessageId;
        subject = mSubject;
        body = null;
        sender = mSender;
    }

    public Message(int mMessageId, String mSubject, String mBody, String mSender) {
        messageId = mMessageId;
        subject = mSubject;
        body = mBody;
        sender = mSender;
    }

    public void setSender(String mSender) {
        this.sender = mSender;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int mMessageId) {
        this.messageId = mMessageId;
    }

    public void setBody(String mBody) {
        this.body = mBody;
    }

    public String getSender() {
        return sender;
    }

    public void setSubject(String mSubject) {
        this.subject = mSubject;
    }

    public String getBody() {
        return body;
    }

    public String getSubject() {
        return subject;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int mRetryCount) {
        this.retryCount = mRetryCount;
    }
}
