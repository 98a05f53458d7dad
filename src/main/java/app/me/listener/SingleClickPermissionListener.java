/*
 * Requests the permissions in PermissionGroups.permissions when a debounced click arrives, with
 * the debounce interval handed to the superclass. The request goes through PermissionHelper for
 * the fragment's activity, and its outcome is delivered to a CheckPermissionCallback that receives
 * this listener.
 */
package app.me.listener;

import android.content.Context;
import android.view.View;

import app.util.log.Logger;
import app.client.core.common.permission.PermissionGroups;
import app.ui.util.DebouncedClickListener;
import app.ui.util.PermissionHelper;

import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;

public class SingleClickPermissionListener extends DebouncedClickListener {

    public final MeFragment fragment;

    public SingleClickPermissionListener(MeFragment fragment, long debounceTimeMillis) {
        super(debounceTimeMillis);
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View view) {
        Context context = fragment.getContext();
        // A detached fragment has no context, so the click is ignored before any logging or
        // request.
        if (context == null) {
            return;
        }
        Logger.logClick("singleClick");
        PermissionHelper.requestPermissions(
                fragment.getActivity(),
                new CheckPermissionCallback(this),
                new String[][]{PermissionGroups.permissions});
    }
}
