/*
 * Forwards each Long emitted by an RxJava stream to WaveView.onTick for the held view and ignores
 * the value itself.
 */
package app.dialog;

import com.obrirel.telnorix.widgets.WaveView;

import io.reactivex.functions.Consumer;

public class WaveTickConsumer implements Consumer<Long> {
    public final WaveView waveView;

    public WaveTickConsumer(WaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void accept(Long l) {
        WaveView.onTick(this.waveView);
    }
}
