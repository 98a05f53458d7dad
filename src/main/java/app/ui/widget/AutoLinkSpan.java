/*
 * Styles and handles clicks for a link span in an AutoLinkStyleTextView. The click listener and
 * underline setting come from the owning view, and the colour comes from a class-wide static
 * default.
 */
package app.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obrirel.telnorix.widgets.widgetsa.AutoLinkStyleTextView;

public class AutoLinkSpan extends ClickableSpan {

    public final AutoLinkStyleTextView textView;

    public AutoLinkSpan(AutoLinkStyleTextView autoLinkStyleTextView) {
        this.textView = autoLinkStyleTextView;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        // The listener may be absent, so it is checked before it is called.
        if (AutoLinkStyleTextView.getClickListener(textView) != null) {
            AutoLinkStyleTextView.getClickListener(textView).onClick();
        }
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Overrides the colour set by super, so every span shares defaultColor.
        textPaint.setColor(AutoLinkStyleTextView.defaultColor);
        textPaint.setUnderlineText(AutoLinkStyleTextView.isUnderline(textView));
    }
}
