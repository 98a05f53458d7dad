/*
 * Turns a tap on a popup row into a selection. It reports the clicked view's tag as an Integer to
 * the stored listener and then closes the popup. onClick routes each tap through a join point into
 * the advice method, which runs the body immediately or drops it. Time-based throttling shares its
 * last-click time with the other listeners through SingleClickAspect.
 */
package app.dialog;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

    public final class PopupItemClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0;
        public final DialogUtils.ItemSelectListener val$result;
        /**
         * Dismissed only after a listener has received the selection.
         */
        public final Popup val$popup;
        static {
            ajc$preClinit();
        }
        public PopupItemClickListener(DialogUtils.ItemSelectListener itemSelectListener, Popup popup) {
            this.val$result = itemSelectListener;
            this.val$popup = popup;
        }
        public static void ajc$preClinit() {
            Factory factory = new Factory("DialogFactory.java", PopupItemClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$29", "android.view.View", "v", "", "void"), 917);
        }
        public static final void onClick_aroundBody0(PopupItemClickListener popupItemClickListener, View v, JoinPoint thisJoinPoint) {
            // With no listener, the tap does nothing at all and the popup stays open.
            if (popupItemClickListener.val$result != null) {
                // The tag comes from the tapped view v. It must be an Integer or null. Any other
                // type throws ClassCastException, which the advice catches, so the popup stays
                // open.
                popupItemClickListener.val$result.onItemSelected((Integer) v.getTag());
                popupItemClickListener.val$popup.dismiss();
            }
        }
        // Runs the click body at most once per second unless the clicked method carries SingleClick.
        public static final void onClick_aroundBody1$advice(PopupItemClickListener popupItemClickListener, View v, JoinPoint thisJoinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint joinPoint) {
            if (!SingleClickAspect.isEnabled(aspectOf)) {
                onClick_aroundBody0(popupItemClickListener, v, joinPoint);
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
                        onClick_aroundBody0(popupItemClickListener, v, joinPoint);
                        return;
                    }
                }
                // Taps within the same second of the last accepted click, on any listener sharing
                // this time, are dropped. Example: a gap of 999 ms drops the tap; a gap of 1,000
                // ms lets it run.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClick_aroundBody0(popupItemClickListener, v, joinPoint);
                    return;
                }
                Logger.d("AOP", "throttle the click event, view id = ");
            } catch (Throwable th) {
                th.printStackTrace();
                Logger.d("AOP", th.getMessage());
                // The proceeded check keeps a body that has already run, and then failed, from
                // being run a second time here.
                if (!proceeded) {
                    onClick_aroundBody0(popupItemClickListener, v, joinPoint);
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
