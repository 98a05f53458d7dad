/*
 * Holds one int reason code; it does not implement AppEvent.
 */
package app.event2;

public class FailReason {
    public int reason;

    public FailReason(int reason) {
        this.reason = reason;
    }
}
