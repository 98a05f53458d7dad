/*
 * Handles a tap on a "not enough gold" dialog button by logging an analytics event, dismissing the
 * dialog and then sending the user to the store through LoginManager. onClick packs the tap into a
 * join point, and the advice method uses it to choose whether the body runs. When the body does
 * run, it runs at most once per tap. Time-based throttling reads and updates a click time shared
 * through SingleClickAspect.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.obrirel.telnorix.login.LoginManager;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;
import app.analytics.Analytics;

    public final class GoldChargeClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0;
        public final FragmentActivity val$context;
        public final AlertDialog dialog;
        /**
         * Passed to LoginManager.toStore unchanged. It is stored here so the body can reach it
         * after the dialog is gone.
         */
        public final boolean fromChat;
        static {
            ajc$preClinit();
        }
        public GoldChargeClickListener(AlertDialog dialog, FragmentActivity context, boolean fromChat) {
            this.dialog = dialog;
            this.val$context = context;
            this.fromChat = fromChat;
        }
        public static void ajc$preClinit() {
            Factory factory = new Factory("DialogFactory.java", GoldChargeClickListener.class);
            // The factory records a method named onClick that takes one View named v and returns
            // void. The declaring type string and the final number are passed to it exactly as
            // written.
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$1", "android.view.View", "v", "", "void"), 166);
        }
        public static final void onClick_aroundBody0(GoldChargeClickListener goldChargeClickListener, View v, JoinPoint thisJoinPoint) {
            Analytics.getInstance().onEvent("chat_gold_not_enough_charge");
            // The dialog is dismissed before the store is opened, so a failure inside toStore
            // still leaves the dialog closed.
            goldChargeClickListener.dialog.dismiss();
            LoginManager.getInstance().toStore(goldChargeClickListener.val$context, goldChargeClickListener.fromChat);
        }
        // Runs the click body at most once per second unless the clicked method carries SingleClick.
        public static final void onClick_aroundBody1$advice(GoldChargeClickListener goldChargeClickListener, View v, JoinPoint thisJoinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint joinPoint) {
            if (!SingleClickAspect.isEnabled(aspectOf)) {
                onClick_aroundBody0(goldChargeClickListener, v, joinPoint);
                return;
            }
            boolean proceeded = false;
            try {
                Signature signature = joinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", "the click method is except=" + isExcept);
                    if (isExcept) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        onClick_aroundBody0(goldChargeClickListener, v, joinPoint);
                        return;
                    }
                }
                // The clock is read twice: once for the check and once for the stored value. The
                // saved time can therefore be a few milliseconds later than the one that passed
                // the check.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClick_aroundBody0(goldChargeClickListener, v, joinPoint);
                    return;
                }
                Logger.d("AOP", "throttle the click event, view id = ");
            } catch (Throwable th) {
                th.printStackTrace();
                Logger.d("AOP", th.getMessage());
                // Reached only when the failure happened before the body started, for example
                // while reading the signature. The tap is then still handled once instead of being
                // lost.
                if (!proceeded) {
                    onClick_aroundBody0(goldChargeClickListener, v, joinPoint);
                }
            }
        }
        
        @SingleClick
        @Override
        public void onClick(View v) {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
            onClick_aroundBody1$advice(this, v, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
        }
    }
