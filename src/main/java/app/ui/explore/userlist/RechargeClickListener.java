/*
 * Opens either the recharge screen or the store when the recharge entry on the video chat page is
 * clicked, behind the same one-second click throttle held on SingleClickAspect. onClick wraps the
 * click in an AspectJ join point built from the static part made at class load. onClickAround then
 * chooses whether to proceed, and onClickBody picks the destination from the user's state in
 * UserManager.
 */
package app.ui.explore.userlist;

import android.view.View;

import com.obrirel.telnorix.login.logina.LoginManager;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.user.manager.UserManager;
import app.common.log.LogUtils;

/**
 * 充值入口点击事件
 */
public class RechargeClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Owning page; its activity is the context passed to LoginManager for navigation.
     */
    public final VideoChatFragment fragment;

    static {
        initJoinPoint();
    }

    public RechargeClickListener(VideoChatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 点击节流：带 SingleClick 注解的方法直接执行，否则 1 秒内只执行一次
     */
    public static final void onClickAround(RechargeClickListener listener, View v, JoinPoint joinPoint,
                                           SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            onClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // An exempt method skips the timing check and leaves the last click time
                // unchanged.
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                LogUtils.d("AOP", "the click method is except=" + except);
                if (except) {
                    LogUtils.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // The last click time is read through the same static accessor that the tab and
            // explore listeners use, so any of their clicks less than a second earlier also blocks
            // this one.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, v, proceedingJoinPoint);
            } else {
                LogUtils.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Runs the body without the throttle only if the throw came before the body started.
            e.printStackTrace();
            LogUtils.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("VideoChatFragment.java", RechargeClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.other.VideoChatFragment$2",
                        "android.view.View", "v", "", "void"), 157);
    }

    @Override
    public void onClick(View v) {
        // The listener is passed as both this and target, with the clicked view as the only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(RechargeClickListener listener, View v, JoinPoint joinPoint) {
        // For a gclid user, the same test the fragment uses to choose the icon applies: not yet
        // over 24 opens the recharge screen with true, and over 24 opens the store.
        if (UserManager.getManager().isGclid()) {
            if (!UserManager.getManager().isOver24()) {
                LoginManager.getInstance().toRecharge(listener.fragment.getActivity(), true);
            } else {
                LoginManager.getInstance().toStore(listener.fragment.getActivity());
            }
        } else {
            // Without gclid, only a first recharge opens the recharge screen, with false; any
            // other user goes to the store.
            if (UserManager.getManager().isFirstRecharge()) {
                LoginManager.getInstance().toRecharge(listener.fragment.getActivity(), false);
            } else {
                LoginManager.getInstance().toStore(listener.fragment.getActivity());
            }
        }
    }
}
