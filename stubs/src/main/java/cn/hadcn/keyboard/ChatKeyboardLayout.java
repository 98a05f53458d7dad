// Stand-in for the ChatKeyboard fork (cn.hadcn, not served): the chat input bar, an EditText and a
// send button that hands the text to the listener, a press-to-record voice button, the "more" icon
// that opens the media items (picture, video, camera), and the shown/popped state the screens read.
// Obfuscated member names are kept as the app calls them.
package cn.hadcn.keyboard;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import cn.hadcn.keyboard.view.HadEditText;

public class ChatKeyboardLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_NONE = 100;
    public static final int KEYBOARD_STATE_FUNC = 101;

    private static boolean emoticonsDbReady;

    private final LinearLayout bar;
    private final HadEditText etInputArea;
    private final Button btnVoice;
    private final Button btnSend;
    private final Button btnMore;
    private final LinearLayout mediaItems;
    private u1e3c_2 listener;
    private int keyboardState = KEYBOARD_STATE_NONE;

    public ChatKeyboardLayout(Context context) {
        this(context, null);
    }

    public ChatKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new LinearLayout(context);
        bar.setId(View.generateViewId());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        etInputArea = new HadEditText(context);
        etInputArea.setOnClickListener(v -> {
            if (listener != null) {
                listener.ᜫ();
            }
        });
        // Pressed, the voice button starts a recording (or reports the missing microphone
        // permission); released, it completes it.
        btnVoice = new Button(context);
        btnVoice.setText("Hold to talk");
        btnVoice.setVisibility(GONE);
        btnVoice.setOnTouchListener((v, event) -> {
            if (listener == null) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                boolean granted = context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                listener.㣛(granted ? u38b2_2.START : u38b2_2.PERMISSION_NOT_GRANTED);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                listener.㣛(u38b2_2.COMPLETE);
            } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                listener.㣛(u38b2_2.CANCELED);
            }
            return true;
        });
        btnSend = new Button(context);
        btnSend.setText("Send");
        btnSend.setOnClickListener(v -> {
            if (listener != null) {
                listener.㩚(etInputArea.getText().toString());
            }
        });
        // The media items the "more" icon opens; each one is reported by its id.
        mediaItems = new LinearLayout(context);
        mediaItems.setVisibility(GONE);
        String[] labels = {"Picture", "Video", "Camera"};
        int[] ids = {com.obrirel.telnorix.R.id.nav_pic, com.obrirel.telnorix.R.id.nav_video, com.obrirel.telnorix.R.id.nav_cam};
        for (int i = 0; i < ids.length; i++) {
            Button item = new Button(context);
            item.setId(ids[i]);
            item.setText(labels[i]);
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.䂏(v.getId());
                }
            });
            mediaItems.addView(item);
        }
        btnMore = new Button(context);
        btnMore.setText("+");
        btnMore.setVisibility(GONE);
        btnMore.setOnClickListener(v -> mediaItems.setVisibility(mediaItems.getVisibility() == VISIBLE ? GONE : VISIBLE));
        bar.addView(etInputArea, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(btnVoice, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(btnSend, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(btnMore, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(mediaItems, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Children from the layout sit above the input bar, which is then pinned to the bottom, as the
     * library places its one child; with none, the layout is as high as the bar.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != bar && child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).addRule(ABOVE, bar.getId());
                ((LayoutParams) bar.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
            }
        }
    }

    public static boolean isEmoticonsDBInitSuccess(Context context) {
        return emoticonsDbReady;
    }

    /** The library fills its emoticon database here; this stand-in has no emoticon panel. */
    public static void initEmoticonsDB(Context context, boolean isShowEmoji, List<?> emoticonEntities) {
        emoticonsDbReady = true;
    }

    public void setOnChatKeyBoardListener(u1e3c_2 listener) {
        this.listener = listener;
    }

    /** Style 3 (the chat's) adds the voice button to the text and send button; style 2 is text only. */
    public void setKeyboardStyle(int style) {
        btnVoice.setVisibility(style == 3 ? VISIBLE : GONE);
    }

    /** Shows the "more" icon, which opens the media items. */
    public void setShowRightMoreIcon(boolean show) {
        btnMore.setVisibility(show ? VISIBLE : GONE);
    }

    /** The stand-in's bar has no gift icon; the call is accepted. */
    public void setGiftVisibilty(boolean visible) {
    }

    /** Hides the input bar until 㽸() shows it (the video screens open it on demand). */
    public void setHideEditBar(boolean hide) {
        bar.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setEtFilters(InputFilter[] filters) {
        etInputArea.setFilters(filters);
    }

    public void setEtHint(int resId) {
        etInputArea.setHint(resId);
    }

    /** The translate languages the fork's bar offers, with the selected one; the stand-in's bar has no translate switch. */
    public void 㣛(List<String> titles, String selected) {
    }

    /** Two display flags of the fork's bar; the stand-in's bar has nothing they apply to. */
    public void 㣛(boolean first, boolean second) {
    }

    /** The input bar. */
    public View getKeyBoard() {
        return bar;
    }

    public int getKeyboardState() {
        return keyboardState;
    }

    /** isKeyboardPopped: the keyboard or a panel is up. */
    public boolean ᮝ() {
        return keyboardState != KEYBOARD_STATE_NONE;
    }

    /** isLayoutVisible: the input bar is shown. */
    public boolean け() {
        return bar.getVisibility() == VISIBLE;
    }

    /** hideKeyboard: closes the soft keyboard and any panel. */
    public void Ꮿ() {
        keyboardState = KEYBOARD_STATE_NONE;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etInputArea.getWindowToken(), 0);
        }
    }

    /** hideLayout: closes the keyboard and hides the input bar. */
    public void 㾣() {
        Ꮿ();
        bar.setVisibility(GONE);
    }

    /** popKeyboard: shows the input bar, focuses it and reports the bar's height. */
    public void 㽸() {
        bar.setVisibility(VISIBLE);
        keyboardState = KEYBOARD_STATE_FUNC;
        etInputArea.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etInputArea, InputMethodManager.SHOW_IMPLICIT);
        }
        if (listener != null) {
            listener.Ⱗ(bar.getHeight());
        }
    }

    /** clearInputContent. */
    public void 㣕() {
        etInputArea.setText("");
    }

    /** Called after the camera item is picked: the panel closes so the camera screen can open. */
    public void চ() {
        Ꮿ();
    }

    /** RecordingAction: the states of a press-to-record voice message. */
    public enum u38b2_2 {
        START, COMPLETE, CANCELED, READY_CANCEL, RESTORE, PERMISSION_NOT_GRANTED
    }

    /** SimpleOnChatKeyboardListener: every callback does nothing until overridden. */
    public static class u1e3c_2 {

        /** A bar icon was clicked; true when handled. */
        public boolean ଦ(View view) {
            return false;
        }

        /** onKeyboardHeightChanged. */
        public void Ⱗ(int height) {
        }

        /** onRecordingAction. */
        public void 㣛(u38b2_2 action) {
        }

        /** onSendButtonClicked with the input's text. */
        public void 㩚(String text) {
        }

        /** An item of the media bar (R.id.nav_pic, nav_video, nav_cam) was clicked. */
        public void 䂏(int id) {
        }

        /** The translate view was opened (true) or closed. */
        public void ଦ(boolean visible) {
        }

        /** The input field was clicked. */
        public void ᜫ() {
        }

        public void onBackPressed() {
        }
    }
}
