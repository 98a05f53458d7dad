// Stand-in for BadgeView (not served): a small round count shown at the top end corner of its
// target view; it hides at 0. Obfuscated setter names are kept as the app calls them.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {
    private final GradientDrawable background = new GradientDrawable();

    public QBadgeView(Context context) {
        super(context);
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /** Wraps the target in a frame and puts the badge over its top end corner. */
    public QBadgeView bindTarget(View target) {
        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return this;
    }

    /** Shows the number (99+ above 99), or hides the badge at 0. */
    public QBadgeView setBadgeNumber(int number) {
        setText(number > 99 ? "99+" : String.valueOf(number));
        setVisibility(number == 0 ? GONE : VISIBLE);
        return this;
    }

    /** setBadgeNumber under its obfuscated name. */
    public QBadgeView 㦄(int number) {
        return setBadgeNumber(number);
    }

    /** setBadgeBackgroundColor. */
    public QBadgeView 䆟(int color) {
        background.setColor(color);
        setBackground(background);
        return this;
    }

    /** setBadgeTextColor. */
    public QBadgeView ր(int color) {
        setTextColor(color);
        return this;
    }

    public QBadgeView setBadgeBackground(Drawable drawable) {
        setBackground(drawable);
        return this;
    }

    /** The badge sits at the corner; offsets are accepted. */
    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        return this;
    }

    /** setShowShadow; the stand-in draws no shadow. */
    public QBadgeView ພ(boolean showShadow) {
        return this;
    }

    /** setBadgeTextSize. */
    public QBadgeView 㣛(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    /** setOnDragStateChangedListener; the stand-in's badge is not draggable. */
    public QBadgeView 㣛(OnDragStateChangedListener listener) {
        return this;
    }
}
