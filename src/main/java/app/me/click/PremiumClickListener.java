/*
 * Handles the premium entry on the Me fragment by logging an analytics event and then branching on
 * the fragment's VIP flag. VIP users are taken to a text chat with the account held in
 * customIdResponse, and other users get the subscription dialog. onClick wraps each click in a
 * join point from the static part prepared at class load. aroundClick applies SingleClickAspect's
 * one-second throttle, shared through its static last-click time, before handleClick runs.
 */
package app.me.click;

import android.view.View;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.response.CustomIdResponse;
import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class PremiumClickListener implements View.OnClickListener {

    /**
     * Gives uid, name and head for the chat opened on the VIP path, so it must be non-null
     * whenever that path runs.
     */
    public final CustomIdResponse customIdResponse;
    /**
     * Read for its VIP flag, its context and its hosting activity.
     */
    public final MeFragment fragment;

    public PremiumClickListener(MeFragment f, CustomIdResponse customIdResponse) {
        this.fragment = f;
        this.customIdResponse = customIdResponse;
    }

    public static JoinPoint.StaticPart jp$ = null;

    static {
        // Sets jp$ once at class load, ahead of every onClick.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory jp = new Factory("MeFragment.java", PremiumClickListener.class);
        jp$ = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$25", "android.view.View", "v", "", "void"), 624);
    }

    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(jp$, this, this, view);
        // The cast view of the join point is what aroundClick inspects for the SingleClick
        // annotation.
        aroundClick(this, view, jp, SingleClickAspect.getInstance(), (ProceedingJoinPoint) jp);
    }

    // Runs the click unless it follows the previous one within a second; methods marked with SingleClick are never throttled.
    public static final void aroundClick(PremiumClickListener th, View view, JoinPoint joinPoint, SingleClickAspect voidClick, ProceedingJoinPoint jp) {
        // A disabled aspect sends the click straight through without updating the last-click time.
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
                // A null method is treated like an unannotated one and stays throttled.
                aBoolean = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + aBoolean);
            }
            if (aBoolean) {
                Logger.d("AOP", "the click method is except, so proceed it");
                proceeded = true;
                handleClick(th, view, jp);
            } else {
                long interval = 1000L;
                // Example: a premium click 400 ms after a click on any other throttled listener
                // here is dropped, because all of them share SingleClickAspect's static time.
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
            // A failure before the click ran still lets it run once; after that point, the failure
            // is only logged.
            if (!proceeded) {
                handleClick(th, view, jp);
            }
        }
    }

    public static final void handleClick(final PremiumClickListener th, View view, JoinPoint jp) {
        // The analytics event fires on both branches, before the VIP check.
        Analytics.getInstance().onEvent("nav_premium_service_click");
        // VIP users go straight into a chat built from customIdResponse; everyone else is offered
        // the subscription dialog.
        if (MeFragment.isVipFlag(th.fragment)) {
            LoginManager.getInstance()
                    .textChat(th.fragment.getContext(), true, th.customIdResponse.uid, th.customIdResponse.name, th.customIdResponse.head, 2);
        } else {
            // getActivity is null once the fragment is detached, and then only the analytics event
            // remains.
            if (th.fragment.getActivity() != null) {
                TelnorixSubscriptionDialog.launch(th.fragment.getActivity(), 4);
            }
        }
    }

}
