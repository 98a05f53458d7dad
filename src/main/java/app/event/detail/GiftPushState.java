/*
 * Pairs a ReceiveGiftPushModel with an int status code; both are public, mutable and stored
 * unchecked.
 */
package app.event.detail;

import com.obrirel.telnorix.model.ReceiveGiftPushModel;

public class GiftPushState {

    public ReceiveGiftPushModel model;
    public int status;

    public GiftPushState(ReceiveGiftPushModel model, int status) {
        this.model = model;
        this.status = status;
    }
}
