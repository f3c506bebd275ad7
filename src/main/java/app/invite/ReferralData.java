/*
 * Plain holder for stored referral values, filled by InviteManager.getReferralData from shared
 * preferences and the session id.
 */
package app.invite;

public class ReferralData {
    private int refByLrId;
    private String refCode;
    private String src;
    private String affSid;
    private String sessionId;
    /**
     * Boxed so it stays null when no campaign was stored; getReferralData sets it only for a
     * nonzero value.
     */
    private Integer cmp;
    private String cxid;

    public int getRefByLrId() {
        return refByLrId;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getSrc() {
        return src;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAffSid(String sid) {
        this.affSid = sid;
    }

    public void setCmp(Integer cmp) {
        this.cmp = cmp;
    }

    public void setCxid(String cxid) {
        this.cxid = cxid;
    }

    public void setRefByLrId(int refByLrId) {
        this.refByLrId = refByLrId;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
