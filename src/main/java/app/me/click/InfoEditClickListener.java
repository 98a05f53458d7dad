/*
 * Opens the profile-edit screen when the Me fragment's edit view is clicked, with repeat clicks
 * inside one second ignored. Each click becomes an AspectJ join point built from the static part
 * made at class load. aroundClick checks that join point for SingleClick and compares the time
 * against SingleClickAspect's last-click time. handleClick then calls LoginManager.goInfoEdit with
 * the fragment's context.
 */
package app.me.click;

import android.view.View;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class InfoEditClickListener implements View.OnClickListener {
    /**
     * Source of the context passed to goInfoEdit.
     */
    public final MeFragment fragment;

    public InfoEditClickListener(MeFragment f) {
        this.fragment = f;
    }

    public static JoinPoint.StaticPart jp$ = null;

    static {
        // Fills jp$ once per class load, before any click can be handled.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory jp = new Factory("MeFragment.java", InfoEditClickListener.class);
        jp$ = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$10", "android.view.View", "v", "", "void"), 247);
    }

    @Override
    public void onClick(View view) {
        // The join point records this listener as this and target, and the view as the argument.
        JoinPoint jp = Factory.makeJP(jp$, this, this, view);
        aroundClick(this, view, jp, SingleClickAspect.getInstance(), (ProceedingJoinPoint) jp);
    }

    // Runs the click unless it follows the previous one within a second; methods marked with SingleClick are never throttled.
    public static final void aroundClick(InfoEditClickListener th, View view, JoinPoint joinPoint, SingleClickAspect voidClick, ProceedingJoinPoint jp) {
        // With the aspect off, every click reaches handleClick and no timestamp is stored.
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
                // getMethod may return null, and that counts as not excepted.
                aBoolean = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + aBoolean);
            }
            if (aBoolean) {
                Logger.d("AOP", "the click method is except, so proceed it");
                proceeded = true;
                handleClick(th, view, jp);
            } else {
                long interval = 1000L;
                // The comparison uses >=, so a gap of exactly 1000 ms is allowed, while 999 ms is
                // dropped and only logged.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= interval) {
                    // Storing the time before handleClick means a click is counted as taken even
                    // if handleClick then throws.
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
            // The proceeded flag keeps a failure from running the click twice: a handleClick that
            // has already started is not repeated.
            if (!proceeded) {
                handleClick(th, view, jp);
            }
        }
    }

    public static final void handleClick(InfoEditClickListener th, View view, JoinPoint jp) {
        LoginManager.getInstance().goInfoEdit(th.fragment.getContext());
    }
}
