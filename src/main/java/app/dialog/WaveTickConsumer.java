package app.dialog;

import com.obrirel.telnorix.widgets.WaveView;

import u1e3c.u38b2.u38b2.u38b2_2;

/**
 * The emitted value is ignored. Each emission just advances the wave by one tick.
 */
public class WaveTickConsumer implements u38b2_2<Long> {
    public final WaveView waveView;

    public WaveTickConsumer(WaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void accept(Long l) {
        WaveView.onTick(this.waveView);
    }
}
