/*
 * Holds an adapter id, association id, user id, rdaUser, a code and a validity flag, all final and
 * fixed by the constructor.
 */
package app.model2;

public class RdaProfile
{
    public final String adapterId;
    public final String associationId;
    public final String userId;
    public final String rdaUser;
    public final boolean valid;
    public final Integer code;

    /**
     * Takes code before valid, the reverse of the field order; associationId has no getter and is
     * read as a field.
     */
    public RdaProfile(String adapterId, String associationId, String userId, String rdaUser, Integer code, boolean valid)
    {
        this.adapterId = adapterId;
        this.associationId = associationId;
        this.userId = userId;
        this.rdaUser = rdaUser;
        this.code = code;
        this.valid = valid;
    }

    public String getAdapterId() {
        return adapterId;
    }

    public Integer getCode() {
        return code;
    }

    public String getRdaUser() {
        return rdaUser;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public String toString() {
        return "ObloRdaProfile{" +
                "adapterId='" + adapterId + '\'' +
                ", associationId='" + associationId + '\'' +
                ", userId='" + userId + '\'' +
                ", rdaUser='" + rdaUser + '\'' +
                ", code=" + code +
                ", valid=" + valid +
                '}';
    }
}
