/*
 * Opens the settings activity when the Me fragment's settings view is clicked, after logging an
 * analytics event, and ignores clicks that come within a second of the last accepted one. onClick
 * wraps the click in a join point from the static part set at class load. aroundClick applies
 * SingleClickAspect's throttle unless the method carries SingleClick, then calls handleClick.
 */
package app.me.click;

import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;
import com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixSettings;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class SettingsClickListener implements View.OnClickListener {

    /**
     * Provides both the context for the Intent and the startActivity call that launches settings.
     */
    public final MeFragment fragment;

    public SettingsClickListener(MeFragment f) {
        this.fragment = f;
    }

    public static JoinPoint.StaticPart jp$ = null;

    static {
        // Runs once per class load, so every onClick finds jp$ already built.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory jp = new Factory("MeFragment.java", SettingsClickListener.class);
        jp$ = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$14", "android.view.View", "v", "", "void"), 280);
    }

    @Override
    public void onClick(View view) {
        // Each click gets its own join point holding the listener and the clicked view.
        JoinPoint jp = Factory.makeJP(jp$, this, this, view);
        aroundClick(this, view, jp, SingleClickAspect.getInstance(), (ProceedingJoinPoint) jp);
    }

    // Runs the click unless it follows the previous one within a second; methods marked with SingleClick are never throttled.
    public static final void aroundClick(SettingsClickListener th, View view, JoinPoint joinPoint, SingleClickAspect voidClick, ProceedingJoinPoint jp) {
        // With the aspect disabled, the click is never throttled and no click time is saved.
        if (!SingleClickAspect.isEnabled(voidClick)) {
            handleClick(th, view, jp);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = jp.getSignature();
            boolean aBoolean = false;
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // Only a resolved method that carries SingleClick escapes the one-second window.
                aBoolean = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + aBoolean);
            }
            if (aBoolean) {
                Logger.d("AOP", "the click method is except, so proceed it");
                proceeded = true;
                handleClick(th, view, jp);
            } else {
                long interval = 1000L;
                // The window is shared with the other throttled Me fragment listeners through
                // SingleClickAspect's static time, so a settings click 300 ms after a following
                // click is dropped.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= interval) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    handleClick(th, view, jp);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // An error before handleClick still opens settings once; an error thrown by
            // handleClick is logged but not retried, because proceeded is already true.
            if (!proceeded) {
                handleClick(th, view, jp);
            }
        }
    }

    public static final void handleClick(SettingsClickListener th, View view, JoinPoint jp) {
        // The event is sent before the activity starts, so it is logged even if startActivity
        // throws.
        Analytics.getInstance().onEvent("nav_settings_click");
        // startActivity runs on the fragment, so the fragment must be attached when the click
        // arrives.
        th.fragment.startActivity(new Intent(th.fragment.getContext(), TelnorixSettings.class));
    }

}
