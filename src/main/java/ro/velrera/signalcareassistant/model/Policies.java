/*
 * Holds one policy membership as fifteen String fields: policy and card numbers, cnp, status,
 * product type and its descriptions, membership dates, product and package descriptions,
 * rmbAllowed, appAllowed, policy type and dominant broker. Each field has a setter, and all but
 * cardNr, cnp and packageDesc have getters. Every value is stored as given, with no checks.
 */
package ro.velrera.signalcareassistant.model;

public class Policies {

    /**
     * Fields are package-private, so code in this package can read them directly, including the
     * three that have no getter.
     */
    String policyNr;
    String cardNr;
    String cnp;
    String status;
    String productType;
    /**
     * productTypeDesc and productTypeDescEn are two separate fields; neither is derived from the
     * other.
     */
    String productTypeDesc;
    String productTypeDescEn;
    /**
     * Membership dates are kept as Strings and are neither parsed nor compared here.
     */
    String memberDateFrom;
    String memberDateUntil;
    String productDesc;
    String packageDesc;
    /**
     * rmbAllowed and appAllowed are Strings, not booleans, so any text value can be stored in
     * them.
     */
    String rmbAllowed;
    String appAllowed;
    String policyType;
    String dominantBroker;

    public String getAppAllowed() {
        return appAllowed;
    }

    public void setAppAllowed(String mAppAllowed) {
        this.appAllowed = mAppAllowed;
    }

    /**
     * dominantBroker can be read and written but is left out of toString.
     */
    public String getDominantBroker() {
        return dominantBroker;
    }

    public void setCardNr(String mCardNr) {
        this.cardNr = mCardNr;
    }

    public String getMemberDateFrom() {
        return memberDateFrom;
    }

    public void setCnp(String mCnp) {
        this.cnp = mCnp;
    }

    public String getMemberDateUntil() {
        return memberDateUntil;
    }

    public void setDominantBroker(String mDominantBroker) {
        this.dominantBroker = mDominantBroker;
    }

    public String getPolicyNr() {
        return policyNr;
    }

    public void setMemberDateFrom(String mMemberDateFrom) {
        this.memberDateFrom = mMemberDateFrom;
    }

    public String getPolicyType() {
        return policyType;
    }

    public void setMemberDateUntil(String mMemberDateUntil) {
        this.memberDateUntil = mMemberDateUntil;
    }

    public String getProductDesc() {
        return productDesc;
    }

    /**
     * packageDesc can be set but has no getter; toString still prints it.
     */
    public void setPackageDesc(String mPackageDesc) {
        this.packageDesc = mPackageDesc;
    }

    public String getProductType() {
        return productType;
    }

    public void setPolicyNr(String mPolicyNr) {
        this.policyNr = mPolicyNr;
    }

    public String getProductTypeDesc() {
        return productTypeDesc;
    }

    public void setPolicyType(String mPolicyType) {
        this.policyType = mPolicyType;
    }

    public String getProductTypeDescEn() {
        return productTypeDescEn;
    }

    public void setProductDesc(String mProductDesc) {
        this.productDesc = mProductDesc;
    }

    public String getRmbAllowed() {
        return rmbAllowed;
    }

    public void setProductType(String mProductType) {
        this.productType = mProductType;
    }

    public String getStatus() {
        return status;
    }

    public void setProductTypeDesc(String mProductTypeDesc) {
        this.productTypeDesc = mProductTypeDesc;
    }

    public void setProductTypeDescEn(String mProductTypeDescEn) {
        this.productTypeDescEn = mProductTypeDescEn;
    }

    public void setRmbAllowed(String mRmbAllowed) {
        this.rmbAllowed = mRmbAllowed;
    }

    public void setStatus(String mStatus) {
        this.status = mStatus;
    }

    /**
     * Prints every field except dominantBroker, including cardNr and cnp, which have no getters.
     */
    @Override
    public String toString() {
        return "Policies{" +
                "policyNr='" + policyNr + '\'' +
                ", cardNr='" + cardNr + '\'' +
                ", cnp='" + cnp + '\'' +
                ", status='" + status + '\'' +
                ", productType='" + productType + '\'' +
                ", productTypeDesc='" + productTypeDesc + '\'' +
                ", productTypeDescEn='" + productTypeDescEn + '\'' +
                ", memberDateFrom='" + memberDateFrom + '\'' +
                ", memberDateUntil='" + memberDateUntil + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", packageDesc='" + packageDesc + '\'' +
                ", rmbAllowed='" + rmbAllowed + '\'' +
                ", appAllowed='" + appAllowed + '\'' +
                ", policyType='" + policyType + '\'' +
                '}';
    }
}
