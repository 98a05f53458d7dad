package app.ui.helper2;

import u1e3c.u38b2.u38b2.u3a5a_2;

/**
 * Maps an elapsed count to the time remaining: with time = 10 and data = 3 it yields 7.
 */
public final class RemainingTimeMapper implements u3a5a_2<Long, Long> {
    public final long time;

    public RemainingTimeMapper(long time) {
        this.time = time;
    }

    @Override
    public Long apply(Long data) {
        return time - data.intValue();
    }
}
