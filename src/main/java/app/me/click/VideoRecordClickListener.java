/*
 * Requests the video recording permissions when the bound view is clicked; repeat-click filtering
 * is left to SingleClickListener and its durations value.
 */
package app.me.click;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;

import app.util.log.Logger;
import app.ui.helper2.PermissionList;
import app.ui.helper2.PermissionHelper;
import app.ui.helper2.SingleClickListener;

public class VideoRecordClickListener extends SingleClickListener {
    public final MeFragment fragment;

    public VideoRecordClickListener(MeFragment fragment, long durations) {
        super(durations);
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        // Without a context the fragment is detached, so the click is dropped before any
        // permission request.
        if (fragment.getContext()==null){
            return;
        }
        Logger.log("singleClick");

        PermissionHelper.requestPermissions(fragment.getActivity(), new VideoPermissionCallback(this), new String[][]{PermissionList.VIDEO_RECORD});
    }

}
