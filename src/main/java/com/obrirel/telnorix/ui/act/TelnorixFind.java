/*
 * Activity screen with five views, each given a shared singleton click listener. initEvents looks
 * the views up by id and stores them in fields, and initView attaches the listeners to those
 * fields. Companion.startActivity launches the screen from any Context.
 */
package com.obrirel.telnorix.ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.R;

import app.session.ui.ToolbarActivity;
import app.ui.clicks.BottomViewClickLogger;
import app.ui.clicks.ButtonClickTracker;
import app.ui.clicks.EditTextClickLogger;
import app.ui.clicks.ImageClickTracker;
import app.ui.clicks.TextClickLogger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TelnorixFind extends ToolbarActivity {
    /**
     * A single static Companion instance gives callers a static-style entry point for launching
     * this screen.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    public ImageView mIv;
    public Button btn;
    public EditText editText;
    public TextView text;
    public TextView bottomView;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Each field stays null until initEvents assigns it, so initEvents must already have run
        // or these calls throw a NullPointerException.
        this.mIv.setOnClickListener((OnClickListener)ImageClickTracker.INSTANCE);
        this.text.setOnClickListener((OnClickListener)TextClickLogger.INSTANCE);
        this.btn.setOnClickListener((OnClickListener)ButtonClickTracker.INSTANCE);
        this.editText.setOnClickListener((OnClickListener)EditTextClickLogger.INSTANCE);
        this.bottomView.setOnClickListener((OnClickListener)BottomViewClickLogger.INSTANCE);
    }

    @Override
    public void initEvents() {
        // checkNotNullExpressionValue throws when a lookup returns null, so a layout missing any
        // of these ids fails at this point rather than later when the listeners are set.
        View view = this.findViewById(2131296882);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.mIv)");
        this.mIv = (ImageView)view;
        view = this.findViewById(R.id.text);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.text)");
        this.text = (TextView)view;
        view = this.findViewById(2131296402);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.btn)");
        this.btn = (Button)view;
        view = this.findViewById(2131296568);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.editText)");
        this.editText = (EditText)view;
        view = this.findViewById(2131296393);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bottom_tv)");
        this.bottomView = (TextView)view;
    }

    @Override
    public int getLayoutId() {
        return 2131493235;
    }

    public static final class Companion {
        public final void startActivity(Context context) {
            // A null context is rejected before any Intent is built.
            Intrinsics.checkNotNullParameter(context, "context");
            final Intent it = new Intent(context, TelnorixFind.class);
            context.startActivity(it);
        }

        public Companion() {
        }

        /**
         * The marker argument is ignored and may be null, which is how the static Companion field
         * above constructs it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
