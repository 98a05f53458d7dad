/*
 * Shows the app name with a fixed version string and three rows that each open a web page in
 * TelnorixWeb with a title and URL. Each row click enters onClick, which builds a join point for
 * the onClick execution and hands it to guardClick. guardClick checks the last-click time kept in
 * SingleClickAspect to decide whether openPolicyPage runs. initEvents finds the views and
 * registers the listeners, and initView fills versionText, so initView needs initEvents to have
 * run first.
 */
package com.obrirel.telnorix.ui.act.mvpa.settings.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrirel.telnorix.ui.act.other.TelnorixWeb;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import tv.danmaku.ijk.media.exo.R;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.session.ui.ToolbarActivity;
import app.util.log.Logger;

/**
 * Shows the app version and opens the policy pages in TelnorixWeb. Clicks go through the
 * single-click throttle.
 */
public class TelnorixAbout extends ToolbarActivity implements View.OnClickListener {
    /**
     * Built once in the static initializer and reused for every click; it describes onClick(View),
     * which guardClick reads the SingleClick annotation from.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public TextView versionText;

    static {
        initStaticParts();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("TelnorixAbout.java", TelnorixAbout.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixAbout",
                        "android.view.View", "v", "", "void"), 62);
    }

    @Override
    public int getLayoutId() {
        return 2131493026;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        guardClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 状态栏
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(2131099699)
                .init();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // versionText is assigned only in initEvents, so that must have run before this line or
        // versionText is still null.
        versionText.setText(getResources().getString(R.string.app_name) + " V1.0.3");
    }

    @Override
    public void initEvents() {
        setTitle(2131755817);
        // The action bar is used without a null check here, so this screen relies on having one.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(com.obrirel.telnorix.R.id.item_privacy_policy).setOnClickListener(this);
        findViewById(com.obrirel.telnorix.R.id.item_user_term).setOnClickListener(this);
        findViewById(com.obrirel.telnorix.R.id.item_quality_list).setOnClickListener(this);
        versionText = findViewById(com.obrirel.telnorix.R.id.layout_version_name);
    }

    // Drops clicks that follow the previous one within a second, unless the method is marked as excepted.
    public static final void guardClick(TelnorixAbout telnorixAbout, View view, JoinPoint joinPoint,
            SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect turned off, every click goes straight to openPolicyPage.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            openPolicyPage(telnorixAbout, view, proceedingJoinPoint);
            return;
        }
        // proceeded records whether openPolicyPage has already run, so the catch block runs it
        // only when the failure came earlier, and one click never opens two pages.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A click method carrying the SingleClick annotation bypasses the one-second
                // check.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openPolicyPage(telnorixAbout, view, proceedingJoinPoint);
                    return;
                }
            }
            // With the last click at 5000 ms, a click at 5600 ms is dropped because 600 < 1000,
            // while one at 6000 ms runs and moves the mark to 6000 ms.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openPolicyPage(telnorixAbout, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                openPolicyPage(telnorixAbout, view, proceedingJoinPoint);
            }
        }
    }

    public static final void openPolicyPage(TelnorixAbout telnorixAbout, View view, JoinPoint joinPoint) {
        int resId = view.getId();
        String url;
        int titleResId;
        // item_quality_list and item_user_term both load url_terms under different titles, and any
        // other view id, including item_privacy_policy, falls to url_privacy.
        if (resId == com.obrirel.telnorix.R.id.item_quality_list) {
            titleResId = 2131755747;
            url = telnorixAbout.getString(R.string.url_terms);
        } else if (resId == com.obrirel.telnorix.R.id.item_user_term) {
            titleResId = 2131755555;
            url = telnorixAbout.getString(R.string.url_terms);
        } else {
            titleResId = 2131755407;
            url = telnorixAbout.getString(R.string.url_privacy);
        }
        // TelnorixWeb receives the resolved title text and the URL under the extras "title" and
        // "url".
        Intent intent = new Intent(telnorixAbout, TelnorixWeb.class);
        intent.putExtra("title", telnorixAbout.getResources().getString(titleResId));
        intent.putExtra("url", url);
        telnorixAbout.startActivity(intent);
    }
}
