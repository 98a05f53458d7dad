/*
 * These methods wrap common View setters so that each call is skipped when the view reference is
 * null. Many of the methods are aliases: they forward to one guarded setter and add no checks of
 * their own. So a change to a guarded setter applies to every alias that calls it. withTextSize is
 * the one helper that returns a new value instead of changing a view.
 */
package app.ui.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Null-safe view setters: each one does nothing when the view is null, so callers can pass the
 * result of findViewById for a view a layout may lack.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * visibility is passed through unchecked, so callers give View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        setVisibility(view, visibility);
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * An int argument selects this overload, so the number is looked up as a string resource id,
     * not shown as text.
     */
    public static void setText(TextView view, int resId) {
        if (view != null) {
            view.setText(resId);
        }
    }

    /**
     * The whole text at the given size in dp, as the auto-reply notices and headings show it.
     */
    public static CharSequence withTextSize(String text, int sizeDp) {
        SpannableString sized = new SpannableString(text);
        // The true flag makes AbsoluteSizeSpan read sizeDp as density-independent pixels rather
        // than raw pixels. Spanning 0 to length() sizes every character; for example, "Hi" is
        // covered from index 0 to 2.
        sized.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, sized.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sized;
    }

    public static CharSequence createSizedText(String text, int sizeDp) {
        return withTextSize(text, sizeDp);
    }

    public static void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void setImageRes(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public static void setImage(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public static void loadImage(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public static void setBackgroundResource(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static void setBackgroundRes(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void setBackground(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void setBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /** Sets a background color given as a color resource. */
    public static void setBackgroundColorRes(View view, int colorRes) {
        if (view != null) {
            // Unlike setBackgroundColor, colorRes is a resource id, not a color value.
            // ContextCompat.getColor resolves it against the view's own context.
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            // A null listener is passed through to the view, which clears any click listener
            // already set on it.
            view.setOnClickListener(listener);
        }
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void bindClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    /** The listeners passed here are throttled by the woven click aspect; this only sets them. */
    public static void setOnSingleClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    /**
     * This behaves exactly like setOnSingleClick; no delay or throttling happens in this method.
     */
    public static void setThrottleClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }
}
