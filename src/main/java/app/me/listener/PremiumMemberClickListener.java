/*
 * Opens the premium membership screen from the fragment, passing the tag "nav_click", behind a
 * one-second throttle. onClick turns each click into a join point from the static part prepared at
 * class load and routes it through aroundClick, and only that method decides whether handleClick
 * runs. The last-click stamp is read and written through static SingleClickAspect calls rather
 * than held per listener.
 */
package app.me.listener;

import android.view.View;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class PremiumMemberClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final MeFragment fragment;

    public PremiumMemberClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Lets the click through at most once per second; methods annotated with SingleClick are never throttled.
    public static final void aroundClick(PremiumMemberClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Disabled aspect: the click goes straight through, skipping the annotation check and
        // leaving the stamp untouched.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(listener, v, proceedingJoinPoint);
            return;
        }
        // Guards the catch block: once true, a throwable from handleClick is logged and swallowed
        // instead of running the click a second time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleClick(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            long currentClickTimeMillis = System.currentTimeMillis();
            long lastClickTimeMillis = SingleClickAspect.getLastClickTime();
            long tval = currentClickTimeMillis - lastClickTimeMillis;
            // Example: stamp 5,000 and click at 5,999 gives 999, so it is dropped; at 6,000 it
            // gives 1,000 and passes.
            if (tval >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick(listener, v, proceedingJoinPoint);
                return;
            }

            // Reached only for a throttled click, which ends here without running handleClick.
            Logger.d("AOP", "throttle the click event, view id = " + "");
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                handleClick(listener, v, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", PremiumMemberClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$13", "android.view.View", "v", "", "void"), 272);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // The same object is passed as this and target, with v as the single argument; the cast
        // assumes the runtime join point also implements ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void handleClick(PremiumMemberClickListener listener, View v, JoinPoint joinPoint) {
        // With no context the fragment is not attached, and the click does nothing.
        if (listener.fragment.getContext() != null) {
            LiLePremiumMember.startActivity(listener.fragment.getContext(), "nav_click");
        }
    }
}
