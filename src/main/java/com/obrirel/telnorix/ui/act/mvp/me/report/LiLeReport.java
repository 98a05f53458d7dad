/*
 * Shows a two-page report screen: a ViewPager holds two IncomeFragment instances, built with 0 and
 * 1, and a MagicIndicator tab strip is bound to it so swiping and tabs stay in step. initEvents
 * wires the views and adapters into the viewPager field, and initView then moves to the page index
 * passed in the "title" extra, so initView relies on initEvents having run first. The options menu
 * item opens a one-button dialog whose title and message depend on which page is showing, with a
 * LiLeReportDismissListener attached to its button.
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
import app.income.view.LiLeReportDismissListener;
import app.income.view.ReportTabAdapter;
import app.income.view.ReportTitleList;
import app.dialog.DialogUtils;
import com.obrirel.telnorix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class LiLeReport extends ToolbarActivity {

    public MagicIndicator magicIndicator;
    /**
     * Assigned in initEvents and read by initView, onOptionsItemSelected and getViewPager; any of
     * these throws NullPointerException if used before that assignment.
     */
    public ViewPager viewPager;
    /**
     * Page to open first; 0 selects the fragment built with 0 and 1 the fragment built with 1.
     */
    public int currentPage = 0;

    @MethodMarker(userDefine = 1)
    public static void startActivity(Context context) {
        // The Intent carries no "title" extra, so initView falls back to page 0.
        context.startActivity(new Intent(context, LiLeReport.class));
    }

    @Override
    public int getLayoutId() {
        return 2131493038;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if(getIntent() != null) {
            // getIntExtra yields 0 when the extra is absent, so a plain launch opens the first
            // page.
            currentPage = getIntent().getIntExtra("title",0);
            viewPager.setCurrentItem(currentPage);
        }
    }

    @Override
    public void initEvents() {
        setTitle(R.string.liLe_report);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        magicIndicator = findViewById(R.id.magic_indicator2);
        viewPager = findViewById(R.id.liLe_report_viewPager);

        ReportTitleList reportTitleList = new ReportTitleList(this);

        // List order fixes page meaning: position 0 is the deposit page and position 1 the payout
        // page, which onOptionsItemSelected relies on when choosing the dialog strings.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(IncomeFragment.newInstance(0));
        fragmentList.add(IncomeFragment.newInstance(1));

        viewPager.setAdapter(new WatchlistPagerAdapter(getSupportFragmentManager(),fragmentList));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new ReportTabAdapter(this,reportTitleList));
        // Adjust mode spreads the tabs evenly across the indicator width instead of letting them
        // scroll, and follow-touch moves the indicator with the finger during a swipe.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setFollowTouch(true);
        magicIndicator.setNavigator(commonNavigator);
        // Feeds the pager's scroll and selection callbacks to the indicator; without it the tab
        // highlight would not track page changes.
        ViewPagerHelper.bindIndicator(magicIndicator,viewPager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_report_deposit_payout, menu);
        return true;
    }

    /**
     * Formats the current moment in the default time zone as four-digit year, two-digit month and
     * two-digit day joined by hyphens; Locale.ENGLISH keeps the digits ASCII whatever the device
     * locale.
     */
    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DATE);
        calendar.set(Calendar.DATE, date);
        return sdf.format(calendar.getTime());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this one item id is handled here; every other id goes to the superclass. The dialog
        // title is the page's dismiss string and the message fills a format resource with that
        // same string plus today's date.
        if (item.getItemId() == 2131296313) {
            LiLeReportDismissListener listener = new LiLeReportDismissListener(this);
            if (getViewPager(this).getCurrentItem() == 0) {
                DialogUtils.showChoiceDialog(this, new DialogInterface.OnClickListener[]{listener},new String[]{getResources().getString(android.R.string.ok)},
                        getString(R.string.liLe_deposit_dismiss)
                        , getString(2131755290, getString(R.string.liLe_deposit_dismiss), getCurrentDate()), true);

            }else{
                // A current item other than 0 or 1 shows no dialog at all.
                if (getViewPager(this).getCurrentItem() == 1){
                    DialogUtils.showChoiceDialog(this, new DialogInterface.OnClickListener[]{listener},new String[]{getResources().getString(android.R.string.ok)},
                            getString(R.string.liLe_payout_dismiss)
                            , getString(2131755290, getString(R.string.liLe_payout_dismiss), getCurrentDate()), true);
                }
            }
            // The click counts as handled even when neither branch showed a dialog.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Static accessor over the public field; it returns null until initEvents has assigned it.
     */
    public static ViewPager getViewPager(LiLeReport provider) {
        return provider.viewPager;
    }
}
