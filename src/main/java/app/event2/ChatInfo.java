/*
 * Mutable holder for a cid string and an int reason; the empty constructor leaves them null and 0.
 */
package app.event2;

public class ChatInfo {
    public String cid;

    public int reason;

    public ChatInfo() {
    }
}
