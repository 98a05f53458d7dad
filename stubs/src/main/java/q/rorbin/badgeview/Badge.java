// Stand-in for BadgeView (not served): the badge's drag callback type.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** Told when the user drags the badge away; the stand-in's badge is not draggable. */
    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
