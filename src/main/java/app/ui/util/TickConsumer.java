package app.ui.util;

import u1e3c.u38b2.u38b2.u38b2_2;

/**
 * Each tick refreshes the held callback. The tick value is ignored.
 */
public class TickConsumer implements u38b2_2<Long> {
    private final LoadErrorCallback outer;

    public TickConsumer(LoadErrorCallback callback) {
        this.outer = callback;
    }

    @Override
    public void accept(Long aLong) {
        LoadErrorCallback.refresh(outer);
    }
}
