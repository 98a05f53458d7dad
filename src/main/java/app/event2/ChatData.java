/*
 * Holds one cid string in a final field fixed at construction.
 */
package app.event2;

public class ChatData {

    public final String cid;

    public ChatData(String cid) {
        this.cid = cid;
    }

}
