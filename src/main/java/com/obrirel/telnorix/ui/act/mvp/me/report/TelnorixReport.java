/*
 * Shows a login-gated two-page report: startActivity opens the screen only for a logged-in user
 * and otherwise hands control to LoginManager. initEvents fills the viewPager field with two
 * IncomeFragment pages, built with 0 and 1, and binds a MagicIndicator tab strip to it; initView
 * then selects the page named by the "title" extra, so it depends on initEvents having assigned
 * viewPager beforehand. The menu item opens a one-button dialog worded for the visible page, with
 * a TelnorixReportDismissListener on its button.
 */
package com.obrirel.telnorix.ui.act.mvp.me.report;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.login.annotation.MethodMarker;
import app.session.ui.ToolbarActivity;
import app.client.core.ui.common.adapter.WatchlistPagerAdapter;
import app.income.view.IncomeFragment;
import app.income.view.TelnorixReportDismissListener;
import app.income.view.ReportTitleAdapter;
import app.income.view.ReportTitles;
import app.ui.widget.DialogHelper;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.login.logina.LoginManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class TelnorixReport extends ToolbarActivity {

    public MagicIndicator magicIndicator;
    /**
     * Null until initEvents runs; initView, onOptionsItemSelected and getViewPager all dereference
     * it.
     */
    public ViewPager viewPager;
    /**
     * Starting page index, 0 for the deposit fragment and 1 for the payout fragment.
     */
    public int currentPage = 0;



    @MethodMarker(userDefine = 1)
    public static void startActivity(Context context) {
        // A logged-out user gets no activity; handleUserDefine(1) is called instead.
        if (LoginManager.getInstance().isLoggedIn()) {
            // No extras are put on the Intent, so the screen opens on page 0.
            context.startActivity(new Intent(context, TelnorixReport.class));
        } else {

            LoginManager.getInstance().handleUserDefine(1);

        }
    }

    @Override
    public int getLayoutId() {
        return 2131493051;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if(getIntent() != null) {
            // Missing extra defaults to 0, selecting the first page.
            currentPage = getIntent().getIntExtra("title",0);
            viewPager.setCurrentItem(currentPage);
        }
    }

    @Override
    public void initEvents() {
        setTitle(R.string.telnorix_report);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        magicIndicator = findViewById(R.id.magic_indicator1);
        viewPager = findViewById(R.id.telnorix_report_viewPager);

        ReportTitles reportTitles = new ReportTitles(this);

        // Order matters: onOptionsItemSelected maps pager position 0 to deposit wording and 1 to
        // payout wording.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(IncomeFragment.newInstance(0));
        fragmentList.add(IncomeFragment.newInstance(1));

        viewPager.setAdapter(new WatchlistPagerAdapter(getSupportFragmentManager(),fragmentList));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new ReportTitleAdapter(this,reportTitles));
        // Equal-width tabs that do not scroll, with the indicator following the finger while
        // swiping.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setFollowTouch(true);
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager's scroll and selection events so the highlighted tab
        // follows the visible page.
        ViewPagerHelper.bindIndicator(magicIndicator,viewPager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_report_deposit_payout, menu);
        return true;
    }

    /**
     * Returns today's date in the default time zone as year-month-day separated by hyphens, using
     * English locale so digits are ASCII; it is used as the second argument of the dialog message.
     */
    public static String getCurrentDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DATE);
        calendar.set(Calendar.DATE, date);
        return sdf.format(calendar.getTime());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles just this item id and passes every other id to the superclass. Both branches
        // build the dialog the same way, differing only in the title string, which also becomes
        // the first format argument of the message resource.
        if (item.getItemId() == 2131296312) {
            TelnorixReportDismissListener listener = new TelnorixReportDismissListener(this);
            if (getViewPager(this).getCurrentItem() == 0) {
                DialogHelper.showButtonDialog(this, new DialogInterface.OnClickListener[]{listener},new String[]{getResources().getString(android.R.string.ok)},
                    getString(R.string.telnorix_deposit_dismiss)
                    , getString(2131755315, getString(R.string.telnorix_deposit_dismiss), getCurrentDate()), true);

            }else{
                // For any page index besides 0 and 1 nothing is shown.
                if (getViewPager(this).getCurrentItem() == 1){
                   DialogHelper.showButtonDialog(this, new DialogInterface.OnClickListener[]{listener},new String[]{getResources().getString(android.R.string.ok)},
                    getString(R.string.telnorix_payout_dismiss)
                    , getString(2131755315, getString(R.string.telnorix_payout_dismiss), getCurrentDate()), true);
                }
            }
            // Reports the click as consumed even if no dialog opened.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static helper reading the public field; yields null before initEvents.
     */
    public static ViewPager getViewPager(TelnorixReport provider) {
        return provider.viewPager;
    }


}
