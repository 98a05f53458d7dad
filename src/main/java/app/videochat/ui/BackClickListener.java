package app.videochat.ui;

import android.view.View;

/**
 * The call screen's back arrow does what the Back key does.
 */
public class BackClickListener implements View.OnClickListener {
    public final BaseVideoChatActivity activity;

    public BackClickListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
