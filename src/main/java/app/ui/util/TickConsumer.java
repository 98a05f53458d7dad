/*
 * Rx consumer that ignores each emitted tick value and calls LoadErrorCallback.refresh on the held
 * callback.
 */
package app.ui.util;

import io.reactivex.functions.Consumer;

public class TickConsumer implements Consumer<Long> {
    private final LoadErrorCallback outer;

    public TickConsumer(LoadErrorCallback callback) {
        this.outer = callback;
    }

    @Override
    public void accept(Long aLong) {
        LoadErrorCallback.refresh(outer);
    }
}
