package app.ui.clicks;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.obrirel.telnorix.ui.act.TelnorixPhoto;

/**
 * Closes the photo screen when tapped; repeated clicks are throttled by the click aspect woven in at build time.
 */
public class TelnorixPhotoClickListener implements View.OnClickListener {

    /**
     * The screen reference is kept for as long as this listener stays attached.
     */
    public final TelnorixPhoto photo;

    public TelnorixPhotoClickListener(TelnorixPhoto photo) {
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        // Runs the photo screen's return transition where supported, otherwise finishes it
        // directly.
        ActivityCompat.finishAfterTransition(photo);
    }
}
