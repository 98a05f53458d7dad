/*
 * Pairs an integer reason with a string cid; the constructor sets both, and both stay publicly
 * writable.
 */
package app.chat.model;

public class ReportInfo {

    public int reason;

    public String cid;

    public ReportInfo(int reason, String cid) {
        this.reason = reason;
        this.cid = cid;
    }
}
