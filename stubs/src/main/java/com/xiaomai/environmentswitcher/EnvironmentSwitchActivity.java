// Stand-in for EnvironmentSwitcher (not served): the screen that lists the environments. This build
// has one, the local backend, so the screen shows it and offers no switch.
package com.xiaomai.environmentswitcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obrirel.telnorix.R;

public class EnvironmentSwitchActivity extends Activity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, EnvironmentSwitchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("App: " + getString(R.string.env_local_backend));
        setContentView(text);
    }
}
