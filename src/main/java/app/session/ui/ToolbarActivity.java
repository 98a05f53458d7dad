/*
 * Template base activity whose onCreate runs a fixed setup after SessionActivity's: set the
 * subclass layout, bind the toolbar and title view, style the status bar, then call initEvents and
 * initView. Title setters write to the custom title view, because initToolbar turns off the action
 * bar's own title.
 */
package app.session.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.obrirel.telnorix.R;
import com.gyf.immersionbar.ImmersionBar;

public abstract class ToolbarActivity extends SessionActivity {
    //layout中Toolbar的ID为@+id/toolbar
    public Toolbar toolbar;

    //layout中Toolbar上的标题ID为@+id/tv_title
    public TextView titleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 or less skips setContentView; initToolbar then tolerates missing views
        // and leaves the action bar unset.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        initToolbar();
        initImmersionBar();
        // Runs before initView, so a subclass's initEvents must not depend on work done in
        // initView.
        initEvents();
        initView(savedInstanceState);
    }

    public final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tv_title);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }

    public void initImmersionBar() {
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimeryGray)
                .init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //返回事件处理
        if (id == android.R.id.home) {
            // The Up button closes the screen, and the call still falls through to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(int titleId) {
        // Without a tv_title view, title calls do nothing, since the action bar title is disabled.
        if (titleView != null) {
            titleView.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        // textColor is a color resource id, not a color value, because it is resolved through
        // getResources().getColor.
        if (titleView != null) {
            titleView.setTextColor(getResources().getColor(textColor));
        }
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initEvents();
}
