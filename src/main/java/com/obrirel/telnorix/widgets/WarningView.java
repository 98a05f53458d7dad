package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrirel.telnorix.R;

/**
 * Stands in for a list while it has nothing to show: a loading spinner, an error text that retries
 * when tapped, or an empty picture with its text. hide() takes the whole view away.
 */
public class WarningView extends LinearLayout {

    public ImageView imageView;
    public TextView textView;
    public ProgressBar progressBar;
    public View.OnClickListener retryListener;
    /**
     * True while the error is shown, the only state in which a tap retries.
     */
    public boolean showingError;

    public WarningView(Context context) {
        super(context);
        init(context);
    }

    public WarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WarningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(0, padding / 2, 0, 0);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Nothing is shown until one of the show methods is called.
        progressBar.setVisibility(GONE);
        imageView.setVisibility(GONE);
        textView.setVisibility(GONE);

        setOnClickListener(v -> {
            if (showingError && retryListener != null) {
                retryListener.onClick(v);
            }
        });
    }

    /**
     * Called with this view when the user taps the error.
     */
    public void setOnRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public void showLoading() {
        show(true, 0, R.string.dialog_loading);
        showingError = false;
    }

    public void showError() {
        show(false, 0, R.string.network_error);
        showingError = true;
    }

    public void showEmpty() {
        showEmpty(0, R.string.warn_this_is_empty);
    }

    /**
     * An image of 0 shows the text alone.
     */
    public void showEmpty(int imageRes, int textRes) {
        show(false, imageRes, textRes);
        showingError = false;
    }

    public void hide() {
        showingError = false;
        setVisibility(GONE);
    }

    public final void show(boolean loading, int imageRes, int textRes) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
        textView.setText(textRes);
        textView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}
