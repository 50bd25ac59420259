/*
 * Holds one document attached to a reimbursement, with its type id and name, document name,
 * validity flag, date added, card number, status and data64 content. Every field is private and
 * has both a getter and a setter.
 */
package ro.velrera.signalcareassistant.model;

public class ReimbursementDocument {
    private int documentId;
    /**
     * reimbursementId is a plain int; adding the document to a Reimbursement through setDocuments
     * does not fill it in.
     */
    private int reimbursementId;
    private int documentTypeId;
    private String documentTypeName;
    private String documentName;
    /**
     * valid defaults to false until setValid is called, and is read through isValid.
     */
    private boolean valid;
    private String dateAdded;
    private String cardNumber;
    /**
     * Held as one String and printed in full by toString.
     */
    private String data64;
    private String status;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setDocumentTypeId(int mDocumentTypeId) {
        this.documentTypeId = mDocumentTypeId;
    }

    public void setCardNumber(String mCardNumber) {
        this.cardNumber = mCardNumber;
    }

    public void setValid(boolean mValid) {
        this.valid = mValid;
    }

    public String getData64() {
        return data64;
    }

    public void setDocumentId(int mDocumentId) {
        this.documentId = mDocumentId;
    }

    public void setData64(String mData64) {
        this.data64 = mData64;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setReimbursementId(int mReimbursementId) {
        this.reimbursementId = mReimbursementId;
    }

    public void setDateAdded(String mDateAdded) {
        this.dateAdded = mDateAdded;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String mDocumentName) {
        this.documentName = mDocumentName;
    }

    public int getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeName(String mDocumentTypeName) {
        this.documentTypeName = mDocumentTypeName;
    }

    public String getDocumentTypeName() {
        return documentTypeName;
    }

    public void setStatus(String mStatus) {
        this.status = mStatus;
    }

    public int getDocumentId() {
        return documentId;
    }

    public int getReimbursementId() {
        return reimbursementId;
    }

    public String getStatus() {
        return status;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public String toString() {
        // Prints all ten fields and labels documentId as id.
        return "ReimbursementDocument{" +
                "id=" + documentId +
                ", reimbursementId=" + reimbursementId +
                ", documentTypeId=" + documentTypeId +
                ", documentTypeName='" + documentTypeName + '\'' +
                ", documentName='" + documentName + '\'' +
                ", valid=" + valid +
                ", dateAdded='" + dateAdded + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", data64='" + data64 + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
