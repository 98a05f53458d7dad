/*
 * Opens the total ranking screen: the layout supplies a fragment container, initView fills it with
 * a new RankingTotalFragment, and the static startActivity launches the screen from a given
 * Context.
 */
package com.obrirel.telnorix.ui.act.mvpa.rank.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrirel.telnorix.R;
import com.gyf.immersionbar.ImmersionBar;

import app.rank.ui.tabs.RankingTotalFragment;
import app.session.ui.ToolbarActivity;

public class TelnorixRank extends ToolbarActivity {
  public static void startActivity(Context context){
    context.startActivity(new Intent(context, TelnorixRank.class));
  }

  @Override public void initImmersionBar() {
    // Applies ImmersionBar's default system-bar setup to this activity.
    ImmersionBar.with(this).init();
  }

  @Override public void initView(Bundle savedInstanceState) {
    Fragment rxf = RankingTotalFragment.newInstance();
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    // Replace clears any fragment already in the container, so only this ranking fragment is shown
    // there.
    ft.replace(R.id.fragment_container, rxf);
    ft.commit();
  }

  @Override public int getLayoutId() {
    return R.layout.act_telnorix_rank;
  }

  @Override public void initEvents() {

  }
}
