/*
 * Maps an elapsed tick count to a remaining count; for example, time 10 and tick 3 give 7.
 */
package app.ui.helper2;

import io.reactivex.functions.Function;

public final class RemainingTimeMapper implements Function<Long, Long> {
    public final long time;

    public RemainingTimeMapper(long time) {
        this.time = time;
    }

    @Override
    public Long apply(Long data) {
        return time - data.intValue();
    }
}
