/*
 * Holds one benefit entry with a title, type id, description, card number, policy number and
 * member status.
 */
package ro.velrera.signalcareassistant.model;

public class Benefits {
    /**
     * benefitId has no accessors, so it stays 0 unless code in this package assigns the field
     * directly; toString prints it as id.
     */
    int benefitId;
    /**
     * typeId is a String here, while Attachment keeps its typeId as an int.
     */
    String typeId;
    String description;
    String title;
    String userCardNo;
    String policyNr;
    String memberStatus;

    public String getPolicyNr() {
        return policyNr;
    }

    public void setPolicyNr(String mPolicyNr) {
        policyNr = mPolicyNr;
    }

    /**
     * description and userCardNo can be set but have no getters; toString is the only method here
     * that reads them.
     */
    public void setDescription(String mDescription) {
        description = mDescription;
    }

    public void setUserCardNo(String mUserCardNo) {
        userCardNo = mUserCardNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String mTitle) {
        title = mTitle;
    }


    @Override
    public String toString() {
        return "Benefits{" +
                "id=" + benefitId +
                ", typeId='" + typeId + '\'' +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", userCardNo='" + userCardNo + '\'' +
                ", policyNr='" + policyNr + '\'' +
                ", memberStatus='" + memberStatus + '\'' +
                '}';
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String mTypeId) {
        typeId = mTypeId;
    }

    public void setMemberStatus(String mMemberStatus) {
        memberStatus = mMemberStatus;
    }
}
