/*
 * Demo screen whose five views each get a singleton click listener that passes a fixed label to
 * ToastUtils.showToast. The ToolbarActivity base takes the layout id from getLayoutId. initEvents
 * binds the view fields with findViewById, and initView then throws for any field still null, so
 * initEvents has to run first. Companion.startActivity launches the screen.
 */
package app.ui.clicks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.session.ui.ToolbarActivity;

import com.obrirel.telnorix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoDetailActivity extends ToolbarActivity {
    public static final PhotoDetailCompanion Companion = new PhotoDetailCompanion(null);
    public ImageView mIv;
    public TextView text;
    public Button btn;
    public EditText editText;
    public TextView bottomView;

    @Override
    public int getLayoutId() {
        return 2131493211;
    }

    @Override
    public void initEvents() {
        // Each lookup is checked for null and then cast; an id missing from the layout throws
        // here, and a view of the wrong type fails the cast.
        View mIvView = findViewById(R.id.mIv);
        Intrinsics.checkNotNullExpressionValue(mIvView, "findViewById(R.id.mIv)");
        mIv = (ImageView) mIvView;
        View textView = findViewById(R.id.text);
        Intrinsics.checkNotNullExpressionValue(textView, "findViewById(R.id.text)");
        text = (TextView) textView;
        View btnView = findViewById(R.id.btn);
        Intrinsics.checkNotNullExpressionValue(btnView, "findViewById(R.id.btn)");
        btn = (Button) btnView;
        View editTextView = findViewById(R.id.editText);
        Intrinsics.checkNotNullExpressionValue(editTextView, "findViewById(R.id.editText)");
        editText = (EditText) editTextView;
        View bottomTvView = findViewById(R.id.bottom_tv);
        Intrinsics.checkNotNullExpressionValue(bottomTvView, "findViewById(R.id.bottom_tv)");
        bottomView = (TextView) bottomTvView;
    }

    @Override
    public void initView(Bundle bundle) {
        // Listeners are attached in the order mIv, text, btn, editText, bottomView; the first null
        // field throws an uninitialized-property exception naming it, and the views before it keep
        // their listeners.
        ImageView imageView = mIv;
        if (imageView != null) {
            imageView.setOnClickListener( ImageClickListener.INSTANCE);
            TextView textView = text;
            if (textView != null) {
                textView.setOnClickListener( TextClickTracker.INSTANCE);
                Button button = btn;
                if (button != null) {
                    button.setOnClickListener( ButtonClickLogger.INSTANCE);
                    EditText editTextView = editText;
                    if (editTextView != null) {
                        editTextView.setOnClickListener( EditTextClickTracker.INSTANCE);
                        TextView bottomTextView = bottomView;
                        if (bottomTextView != null) {
                            bottomTextView.setOnClickListener( BottomViewClickTracker.INSTANCE);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("bottomView");
                        // The helper above always throws, so this throw is never reached; it only
                        // marks the branch as ending.
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("btn");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("text");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mIv");
        throw null;
    }

    /**
     * Holds the static launcher; the constructor taking a marker just delegates to the no-argument
     * one so the static field can be built.
     */
    public static final class PhotoDetailCompanion {
        public PhotoDetailCompanion() {
        }

        /**
         * Rejects a null context, then starts the screen with an explicit intent that carries no
         * extras.
         */
        public final void startActivity(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, PhotoDetailActivity.class));
        }

        public PhotoDetailCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
