/*
 * Builds a TextView label from three strings in which only the middle part is tappable, tinted and
 * drawn at a fixed 12dp size, then installs it on the view along with the movement method that
 * lets the tap reach the click handler.
 */
package app.ui.helper2;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import app.ui.util.DensityUtils;

public class ClickableTextHelper {
    /**
     * 点击事件
     */
    public static void setClickableText(TextView tv, String plainText, String clickText, String suffix, ClickableSpan clickableSpan) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(plainText + clickText + suffix);
        // The range starts at plainText's length and runs for clickText's length, so it covers
        // only the middle part: with plainText "Read " (5) and clickText "terms" (5) it spans
        // [5,10) and the suffix is untouched.
        spannable.setSpan(clickableSpan, plainText.length(),
                plainText.length() + + clickText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F3D04A")), plainText.length(),
                plainText.length() + + clickText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView never passes touches to the ClickableSpan, so
        // the text would look styled but not react.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // AbsoluteSizeSpan(int) takes pixels, so 12dp is converted first.
        spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(12.0F)), plainText.length(), plainText.length() + clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(spannable);
    }

}
