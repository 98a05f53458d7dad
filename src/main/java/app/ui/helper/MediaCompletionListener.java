/*
 * Forwards a MediaPlayer completion to the SettingsPresenter, then marks playback finished on its
 * view when one is present.
 */
package app.ui.helper;

import android.media.MediaPlayer;

/**
 * MediaPlayer播放完毕的回调
 */
public class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SettingsPresenter presenter;

    public MediaCompletionListener(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        presenter.onPlayCompleted();
        // getView may return null, so it is checked before setPlayFinished is called.
        if (SettingsPresenter.getView(presenter) != null) {
            SettingsPresenter.getView(presenter).setPlayFinished(true);
        }
    }
}
