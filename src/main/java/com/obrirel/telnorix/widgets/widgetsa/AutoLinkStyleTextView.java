package com.obrirel.telnorix.widgets.widgetsa;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.widget.AutoLinkSpan;

/**
 * TextView that shows one part of its text as a link and reports taps on it. The part is the
 * default text value when one is set, otherwise the whole text once a click callback is set.
 */
public class AutoLinkStyleTextView extends AppCompatTextView {

    /**
     * Link colour, read by AutoLinkSpan for every view.
     */
    public static int defaultColor = Color.parseColor("#3D8BFF");

    public String defaultTextValue;
    public boolean underline = true;
    public OnLinkClickListener clickListener;

    public AutoLinkStyleTextView(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Every setText goes through here, so the link is put back on each new text.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(linkText(text), BufferType.SPANNABLE);
    }

    /**
     * Marks the first place value occurs in the current text as the link.
     */
    public void setDefaultTextValue(String value) {
        defaultTextValue = value;
        setText(getText().toString());
    }

    public void setOnClickCallBack(OnLinkClickListener listener) {
        clickListener = listener;
        setText(getText().toString());
    }

    public final CharSequence linkText(CharSequence text) {
        // The superclass constructor calls setText before the fields of this class are set.
        if (TextUtils.isEmpty(text) || (TextUtils.isEmpty(defaultTextValue) && clickListener == null)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text.toString());
        int start = 0;
        int end = text.length();
        if (!TextUtils.isEmpty(defaultTextValue)) {
            start = text.toString().indexOf(defaultTextValue);
            if (start < 0) {
                return spannable;
            }
            end = start + defaultTextValue.length();
        }
        spannable.setSpan(new AutoLinkSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static OnLinkClickListener getClickListener(AutoLinkStyleTextView view) {
        return view.clickListener;
    }

    public static boolean isUnderline(AutoLinkStyleTextView view) {
        return view.underline;
    }

    /**
     * Told when the link part of the text is tapped.
     */
    public interface OnLinkClickListener {
        void onClick();
    }
}
