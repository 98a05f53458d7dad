/*
 * A link span that opens the terms page in the app's web activity, passing a title and the terms
 * URL as extras, and draws itself in a resource colour without underline.
 */
package app.ui.widget;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obrirel.telnorix.ui.act.other.TelnorixWeb;
import com.stringcare.library.SC;

public final class TermsClickableSpan extends ClickableSpan {

    public final FragmentActivity context;

    public TermsClickableSpan(FragmentActivity fragmentActivity) {
        this.context = fragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        // A missing or destroyed activity makes the click do nothing, so no activity is started
        // from it.
        if (this.context != null && !this.context.isDestroyed()) {
            Intent intent = new Intent(this.context, TelnorixWeb.class);
            intent.putExtra("title", SC.ẹ(2131755555));
            intent.putExtra("url", this.context.getString(com.obrirel.telnorix.R.string.url_terms));
            this.context.startActivity(intent);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Overrides super's colour with one from the activity's resources and turns the underline
        // off.
        textPaint.setColor(ContextCompat.getColor(this.context, 2131099915));
        textPaint.setUnderlineText(false);
    }
}
