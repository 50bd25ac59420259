/*
 * Holds one reimbursement request: card number, bank account name and iban, ciSeries and ciNumber,
 * patient and mail details, the medical service it covers, its status and the list of
 * ReimbursementDocument entries attached to it. Every field is package-private and set through
 * plain setters, with no checks or defaults beyond Java's own. toString is the only method here
 * that reads policyNumber and statusName.
 */
package ro.velrera.signalcareassistant.model;

import java.util.List;

public class Reimbursement {
    int reimbursementId;
    String cardNumber;
    /**
     * reimbursementType, medicalServiceType and reimbursementStatusId are bare int codes that
     * default to 0 when never set.
     */
    int reimbursementType;
    String bankAccountName;
    String iban;
    String insuranceHolderRelationship;
    int medicalServiceType;
    /**
     * Dates are kept as Strings and are neither parsed nor checked.
     */
    String medicalServiceDate;
    String medicalServiceDescription;
    String mailAddress;
    String ciSeries;
    String ciNumber;
    String pacientName;
    int reimbursementStatusId;
    String dateAdded;
    String statusName;
    /**
     * reimbursementNo is separate from reimbursementId; both are ints and both default to 0.
     */
    int reimbursementNo;
    String policyNumber;
    /**
     * setDocuments stores the caller's list itself, so later changes to that list show here. There
     * is no getter for it.
     */
    List<ReimbursementDocument> documents;

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setReimbursementId(int mId) {
        this.reimbursementId = mId;
    }

    public void setBankAccountName(String mBankAccountName) {
        this.bankAccountName = mBankAccountName;
    }

    public void setDocuments(List<ReimbursementDocument> mDocuments) {
        this.documents = mDocuments;
    }

    public String getCiNumber() {
        return ciNumber;
    }

    public void setMedicalServiceType(int mMedicalServiceType) {
        this.medicalServiceType = mMedicalServiceType;
    }

    public void setCiNumber(String mCiNumber) {
        this.ciNumber = mCiNumber;
    }

    public String getCiSeries() {
        return ciSeries;
    }

    public void setReimbursementNo(int mReimbursementNo) {
        this.reimbursementNo = mReimbursementNo;
    }

    public void setCiSeries(String mCiSeries) {
        this.ciSeries = mCiSeries;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setReimbursementStatusId(int mReimbursementStatusId) {
        this.reimbursementStatusId = mReimbursementStatusId;
    }

    public void setCardNumber(String mCardNumber) {
        this.cardNumber = mCardNumber;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setReimbursementType(int mReimbursementType) {
        this.reimbursementType = mReimbursementType;
    }

    public void setDateAdded(String mDateAdded) {
        this.dateAdded = mDateAdded;
    }

    public String getIban() {
        return iban;
    }

    /**
     * Stored as given. Only toString upper-cases it, so "ro12abcd" prints as "RO12ABCD" while
     * getIban still returns "ro12abcd".
     */
    public void setIban(String mIban) {
        this.iban = mIban;
    }

    public int getReimbursementId() {
        return reimbursementId;
    }

    public void setInsuranceHolderRelationship(String mInsuranceHolderRelationship) {
        this.insuranceHolderRelationship = mInsuranceHolderRelationship;
    }

    public String getInsuranceHolderRelationship() {
        return insuranceHolderRelationship;
    }

    public void setMailAddress(String mMailAddress) {
        this.mailAddress = mMailAddress;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMedicalServiceDate(String mMedicalServiceDate) {
        this.medicalServiceDate = mMedicalServiceDate;
    }

    public String getMedicalServiceDate() {
        return medicalServiceDate;
    }

    public void setMedicalServiceDescription(String mMedicalServiceDescription) {
        this.medicalServiceDescription = mMedicalServiceDescription;
    }

    public String getMedicalServiceDescription() {
        return medicalServiceDescription;
    }

    public void setPacientName(String mPacientName) {
        this.pacientName = mPacientName;
    }

    public int getMedicalServiceType() {
        return medicalServiceType;
    }

    public void setStatusName(String mStatusName) {
        this.statusName = mStatusName;
    }

    public String getPacientName() {
        return pacientName;
    }

    public int getReimbursementNo() {
        return reimbursementNo;
    }

    public int getReimbursementStatusId() {
        return reimbursementStatusId;
    }

    public int getReimbursementType() {
        return reimbursementType;
    }

    /**
     * Prints the iban upper-cased, or null while it is not set. Each
     * document is printed through its own toString, data64 content included.
     */
    @Override
    public String toString() {
        // The documents list prints as null when setDocuments was never called.
        return "Reimbursement{" +
                "id=" + reimbursementId +
                ", cardNumber='" + cardNumber + '\'' +
                ", reimbursementType=" + reimbursementType +
                ", bankAccountName='" + bankAccountName + '\'' +
                ", IBAN='" + (iban == null ? null : iban.toUpperCase()) + '\'' +
                ", insuranceHolderRelationship='" + insuranceHolderRelationship + '\'' +
                ", medicalServiceType=" + medicalServiceType +
                ", medicalServiceDate='" + medicalServiceDate + '\'' +
                ", medicalServiceDescription='" + medicalServiceDescription + '\'' +
                ", mailAddress='" + mailAddress + '\'' +
                ", CISeries='" + ciSeries + '\'' +
                ", CINumber='" + ciNumber + '\'' +
                ", pacientName='" + pacientName + '\'' +
                ", reimbursementStatusId=" + reimbursementStatusId +
                ", dateAdded='" + dateAdded + '\'' +
                ", statusName='" + statusName + '\'' +
                ", reimbursementNo='" + reimbursementNo + '\'' +
                ", policyNumber" + policyNumber + '\'' +
                ", documents=" + documents +
                '}';
    }
}
