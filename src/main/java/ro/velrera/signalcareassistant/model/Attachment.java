package ro.velrera.signalcareassistant.model;

/**
 * Describes a policy document by policy number, id, type id, name and member status. Type id and
 * member status can be set but have no getters.
 */
public class Attachment {

    private String policyNr;
    private String id;
    private int typeId;
    private String name;
    private String memberStatus;

    public String getId() {
        return id;
    }

    public void setId(String mId) {
        id = mId;
    }

    public void setTypeId(int mTypeId) {
        typeId = mTypeId;
    }

    public void setMemberStatus(String mMemberStatus) {
        memberStatus = mMemberStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String mName) {
        name = mName;
    }

    public String getPolicyNr() {
        return policyNr;
    }

    public void setPolicyNr(String mPolicyNr) {
        policyNr = mPolicyNr;
    }
}
