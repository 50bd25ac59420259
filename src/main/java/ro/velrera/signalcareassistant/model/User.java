/*
 * Holds a user's identifiers, birth date, contact details, login mode and date, a token pair and
 * two flags for dependent and active status. Fields are package-private, with plain accessors and
 * no checks.
 */
package ro.velrera.signalcareassistant.model;

public class User {
    /**
     * userId defaults to 0 until setUserId is called.
     */
    int userId;
    String mbrCard;
    /**
     * Dates such as birthDate and lastLoginDate stay Strings and are not parsed or checked here.
     */
    String birthDate;
    String polNbr;
    String cnp;
    String name;
    String phone;
    String ccPhone;
    String pckNbr;
    String lastLoginDate;
    String loginMode;
    /**
     * token and refreshToken are independent fields; setting one never changes the other.
     */
    String token;
    String refreshToken;
    String email;
    /**
     * Both flags start false and are read through isDependent and isActive rather than
     * get-prefixed getters.
     */
    boolean isDependent;
    boolean isActive;

    public String getBirthDate() {
        return birthDate;
    }

    public void setUserId(int mUserId) {
        userId = mUserId;
    }

    public void setBirthDate(String mBirthDate) {
        birthDate = mBirthDate;
    }
    /**
     * setActive and setActiveFlag both write isActive, so either name can be used.
     */
    public void setActive(boolean mIsActive) {
        isActive = mIsActive;
    }

    public String getCcPhone() {
        return ccPhone;
    }

    public void setCcPhone(String mCcPhone) {
        ccPhone = mCcPhone;
    }
    public void setActiveFlag(boolean mIsActive) {
        isActive = mIsActive;
    }

    public String getCnp() {
        return cnp;
    }

    public void setCnp(String mCnp) {
        cnp = mCnp;
    }
    /**
     * The only method in this class that writes isDependent.
     */
    public void setDependent(boolean mIsDependent) {
        isDependent = mIsDependent;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String mEmail) {
        email = mEmail;
    }

    public int getUserId() {
        return userId;
    }

    public void setLastLoginDate(String mLastLoginDate) {
        lastLoginDate = mLastLoginDate;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLoginMode(String mLoginMode) {
        loginMode = mLoginMode;
    }

    public String getLoginMode() {
        return loginMode;
    }

    public void setMbrCard(String mMbrCard) {
        mbrCard = mMbrCard;
    }

    public String getMbrCard() {
        return mbrCard;
    }

    public void setName(String mName) {
        name = mName;
    }

    public String getName() {
        return name;
    }

    public void setPckNbr(String mPckNbr) {
        pckNbr = mPckNbr;
    }

    public String getPckNbr() {
        return pckNbr;
    }

    public void setPhone(String mPhone) {
        phone = mPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPolNbr(String mPolNbr) {
        polNbr = mPolNbr;
    }

    public String getPolNbr() {
        return polNbr;
    }

    public void setRefreshToken(String mRefreshToken) {
        refreshToken = mRefreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setToken(String mToken) {
        token = mToken;
    }

    public String getToken() {
        return token;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isDependent() {
        return isDependent;
    }

    @Override
    public String toString() {
        // Prints all sixteen fields, token and refreshToken included, and labels userId as id and
        // ccPhone as cc_phone.
        return "User{" +
                "id=" + userId +
                ", mbrCard='" + mbrCard + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", polNbr='" + polNbr + '\'' +
                ", cnp='" + cnp + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", cc_phone='" + ccPhone + '\'' +
                ", pckNbr='" + pckNbr + '\'' +
                ", lastLoginDate='" + lastLoginDate + '\'' +
                ", loginMode='" + loginMode + '\'' +
                ", token='" + token + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", email='" + email + '\'' +
                ", isDependent=" + isDependent +
                ", isActive=" + isActive +
                '}';
    }
}
