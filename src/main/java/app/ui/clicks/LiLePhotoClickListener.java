package app.ui.clicks;

import android.view.View;

import androidx.core.app.ActivityCompat;

/**
 * Closes the preview when the image is tapped; repeated clicks are throttled by the click aspect woven in at build time.
 */
public class LiLePhotoClickListener implements View.OnClickListener{
    public final ImagePreviewActivity activity;

    /**
     * The activity reference is kept for as long as this listener stays attached to a view.
     */
    public LiLePhotoClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Plays the return transition where the platform supports it, otherwise simply finishes
        // the activity.
        ActivityCompat.finishAfterTransition(activity);
    }
}
