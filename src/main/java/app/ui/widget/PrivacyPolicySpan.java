/*
 * Clickable text span for the privacy policy: it draws in the link color without an underline, and
 * on click starts the web activity with title and url extras taken from string resources.
 */
package app.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.ui.act.other.TelnorixWeb;
import com.stringcare.library.SC;

public final class PrivacyPolicySpan extends ClickableSpan {

    public final FragmentActivity context;

    public PrivacyPolicySpan(FragmentActivity context) {
        super();
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // This runs after the superclass applies the default link styling, so this color and the
        // disabled underline replace it.
        ds.setColor(ContextCompat.getColor(context, R.color.com_link_color));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Clicks that arrive after the activity is destroyed are ignored instead of starting an
        // activity from it.
        if (context != null && !context.isDestroyed()) {
            Context context = this.context;
            Intent in = new Intent(context, TelnorixWeb.class);
            in.putExtra("title", SC.ẹ(R.string.main_household_3));
            in.putExtra("url", context.getString(R.string.url_privacy));
            context.startActivity(in);
        }
    }
}
