// Stand-in for the ChatKeyboard fork (cn.hadcn, not served): the library's EditText.
package cn.hadcn.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class HadEditText extends EditText {

    public HadEditText(Context context) {
        super(context);
    }

    public HadEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
