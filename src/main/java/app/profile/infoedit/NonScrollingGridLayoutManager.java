/*
 * Staggered grid layout manager with the given span count and orientation that refuses both
 * horizontal and vertical scrolling, so drags on the list never scroll it.
 */
package app.profile.infoedit;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obrirel.telnorix.ui.act.mvp.me.other.info.TelnorixInfoEdit;

public class NonScrollingGridLayoutManager extends StaggeredGridLayoutManager {
    public final TelnorixInfoEdit edit;

    public NonScrollingGridLayoutManager(TelnorixInfoEdit edit, int spanCount, int orientation) {
        super(spanCount, orientation);
        this.edit = edit;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
