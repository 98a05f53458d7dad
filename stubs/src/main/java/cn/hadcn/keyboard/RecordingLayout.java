// Stand-in for the ChatKeyboard fork (cn.hadcn, not served): the panel shown while a voice message
// is recorded.
package cn.hadcn.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RecordingLayout extends TextView {

    public RecordingLayout(Context context) {
        this(context, null);
    }

    public RecordingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /** Shows the panel in the given mode (1 recording, 0 ready to cancel). */
    public void show(int mode) {
        setActivated(mode == 0);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** The loudness level the recorder reports, shown as bars. */
    public void setVoiceLevel(int level) {
        StringBuilder bars = new StringBuilder();
        for (int i = 0; i < level; i++) {
            bars.append('|');
        }
        setText(bars);
    }
}
