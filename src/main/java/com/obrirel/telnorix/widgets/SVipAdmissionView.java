/*
 * Shows a banner with a user's head, name and id that slides in from the left edge, stays, then
 * slides back out. init builds the banner once and keeps it hidden. Each setUserInfo call refills
 * it, slides it in and schedules hideTask, whose slideOut runs the exit animation and hides the
 * banner when that ends. A new call before the banner leaves cancels the pending hide, so the
 * banner stays up for SHOW_MS after the latest call.
 */
package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obrirel.telnorix.widgets.widgetsa.CircleImageView;

/**
 * Banner announcing that a super VIP has entered: head, name and id slide in from the left, stay
 * for SHOW_MS and slide out again.
 */
public class SVipAdmissionView extends FrameLayout {

    /**
     * Counted from the start of the slide-in, not from when the banner comes to rest.
     */
    public static final long SHOW_MS = 3000;

    public LinearLayout banner;
    public CircleImageView headView;
    public TextView nameView;
    public TextView idView;
    /**
     * One Runnable kept in a field so removeCallbacks can find and cancel the pending hide.
     */
    public final Runnable hideTask = this::slideOut;

    public SVipAdmissionView(Context context) {
        super(context);
        init(context);
    }

    public SVipAdmissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SVipAdmissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        int pad = dp(6);
        banner = new LinearLayout(context);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setPadding(pad, pad, dp(16), pad);
        // The fill fades from opaque at the left end to transparent at the right.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor("#FFB300"), Color.parseColor("#00FFB300")});
        background.setCornerRadius(dp(24));
        banner.setBackground(background);

        headView = new CircleImageView(context);
        banner.addView(headView, new LinearLayout.LayoutParams(dp(36), dp(36)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        idView = new TextView(context);
        idView.setTextColor(Color.WHITE);
        idView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        texts.addView(nameView);
        texts.addView(idView);
        banner.addView(texts);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        addView(banner, params);
        // Hidden until setUserInfo shows it.
        banner.setVisibility(GONE);
    }

    /**
     * Fills the banner with the entering user and slides it in.
     */
    public void setUserInfo(String head, String name, String idText) {
        // An empty head url keeps whatever image the head view already shows.
        if (!TextUtils.isEmpty(head)) {
            Glide.with(getContext()).load(head).into(headView);
        }
        nameView.setText(name);
        idView.setText(idText);

        // Cancels a pending hide so a banner shown again gets its full SHOW_MS.
        removeCallbacks(hideTask);
        banner.setVisibility(VISIBLE);
        // Starts one screen width to the left, so it begins off screen.
        banner.setTranslationX(-getResources().getDisplayMetrics().widthPixels);
        banner.animate().translationX(0).setDuration(400).start();
        // With 400 ms of slide-in, the banner rests in place for about 2600 ms before sliding out.
        postDelayed(hideTask, SHOW_MS);
    }

    public final void slideOut() {
        // GONE is set only once the slide-out ends, so the banner stays visible while it moves
        // away.
        banner.animate().translationX(-getResources().getDisplayMetrics().widthPixels).setDuration(400)
                .withEndAction(() -> banner.setVisibility(GONE)).start();
    }

    /**
     * Converts dp to pixels for this display, dropping any fraction.
     */
    public final int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
