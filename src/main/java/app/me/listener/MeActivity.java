/*
 * Shows a MeFragment on its own screen. startActivity launches this activity from any caller's
 * context, and initView places a new MeFragment into the single-fragment layout's container.
 */
package app.me.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;

import app.session.ui.ToolbarActivity;

public class MeActivity extends ToolbarActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MeActivity.class);
        // The Intent carries no extras or flags, so the caller's context decides which task the
        // activity joins.
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        MeFragment fragment = MeFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in lyt_container before adding the new one.
        transaction.replace(R.id.lyt_container, fragment);
        // commit schedules the transaction, so the fragment is attached after initView returns,
        // not during it.
        transaction.commit();
    }

}
