/*
 * Positions a popup relative to an anchor view, with one numeric policy for each axis. The content
 * view is measured first against the popup's own width and height. The offsets are then adjusted
 * for each policy. Finally the popup is shown either as a drop-down of the anchor or at a location
 * in window coordinates, depending on decorFitsSystemWindows.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;

public class AnchoredPopupWindow extends PopupWindow {

    /**
     * Any size other than WRAP_CONTENT gives EXACTLY, and WRAP_CONTENT gives UNSPECIFIED so the
     * content can choose its own size.
     */
    public static int getMeasureMode(int size) {
        return size != ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED;
    }

    public static int toMeasureSpec(int size) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), getMeasureMode(size));
    }

    public void showAnchored(@NonNull View anchor, int verticalPolicy, int horizontalPolicy, boolean decorFitsSystemWindows) {
        showAnchored(anchor, verticalPolicy, horizontalPolicy, 0, 0, decorFitsSystemWindows);
    }

    public void showAnchored(@NonNull View anchor, int verticalPolicy, int horizontalPolicy, int xOffset, int yOffset, boolean decorFitsSystemWindows) {
        setClippingEnabled(decorFitsSystemWindows);
        View contentView = getContentView();
        // Measuring before showing gives the popup's size, which the policies below need; for
        // example, content measured at 300x200 gives xPopOffset 300 and yPopOffset 200.
        contentView.measure(toMeasureSpec(getWidth()), toMeasureSpec(getHeight()));
        int xPopOffset = contentView.getMeasuredWidth();
        int yPopOffset = contentView.getMeasuredHeight();

        // showAtLocation takes window coordinates, so the offsets are moved to start at the
        // anchor's bottom-left corner, the same origin a drop-down uses.
        if (!decorFitsSystemWindows) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            xOffset += location[0];
            yOffset += location[1] + anchor.getHeight();
        }

        // Offsets start at the anchor's bottom edge. Policy 0 centres the popup on the anchor, 1
        // puts it fully above, 2 and unknown values leave it below, 3 aligns the tops and 4 aligns
        // the bottoms. For an anchor 40 high and a popup 100 high, policy 0 subtracts 50 + 20 =
        // 70.
        switch (verticalPolicy) {
            case 0:
                yOffset -= (yPopOffset / 2) + (anchor.getHeight() / 2);
                break;
            case 1:
                yOffset -= anchor.getHeight() + yPopOffset;
                break;
            case 2:
            default:
                break;
            case 3:
                yOffset -= anchor.getHeight();
                break;
            case 4:
                yOffset -= yPopOffset;
                break;
        }

        // Offsets start at the anchor's left edge. Policy 0 centres the popup, 1 puts it to the
        // left of the anchor, 2 to the right, 3 aligns the left edges and 4 aligns the right
        // edges. For an anchor 100 wide and a popup 300 wide, policy 0 adds 50 - 150 = -100.
        switch (horizontalPolicy) {
            case 0:
                xOffset += (anchor.getWidth() / 2) - (xPopOffset / 2);
                break;
            case 1:
                xOffset -= xPopOffset;
                break;
            case 2:
                xOffset += anchor.getWidth();
                break;
            case 3:
                break;
            case 4:
                xOffset -= xPopOffset - anchor.getWidth();
                break;
        }

        if (decorFitsSystemWindows) {
            PopupWindowCompat.showAsDropDown(this, anchor, xOffset, yOffset, 0);
        } else {
            showAtLocation(anchor, 0, xOffset, yOffset);
        }
    }
}
