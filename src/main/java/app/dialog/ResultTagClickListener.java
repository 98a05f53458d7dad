/*
 * Reports the tag of a stored TextView to an optional selection listener and then dismisses the
 * dialog. onClick builds a join point for each tap and passes it to the advice method, which
 * decides whether the body runs. Throttled taps are measured against a last-click time kept in
 * SingleClickAspect and shared with other listeners.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

    public final class ResultTagClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0;
        public final AlertDialog val$dialog;
        public final DialogUtils.ItemSelectListener val$result;
        /**
         * The view whose tag is reported. It is fixed when the listener is built and does not
         * depend on which view was tapped.
         */
        public final TextView tagView;
        static {
            ajc$preClinit();
        }
        public ResultTagClickListener(DialogUtils.ItemSelectListener itemSelectListener, TextView textView, AlertDialog dialog) {
            this.val$result = itemSelectListener;
            this.tagView = textView;
            this.val$dialog = dialog;
        }
        public static void ajc$preClinit() {
            Factory factory = new Factory("DialogFactory.java", ResultTagClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$28", "android.view.View", "v", "", "void"), 883);
        }
        public static final void onClick_aroundBody0(ResultTagClickListener resultTagClickListener, View v, JoinPoint thisJoinPoint) {
            DialogUtils.ItemSelectListener itemSelectListener = resultTagClickListener.val$result;
            if (itemSelectListener != null) {
                // The tag is read from tagView, not from the clicked view v. It must be an Integer
                // or null, or the cast throws before dismiss runs.
                itemSelectListener.onItemSelected((Integer) resultTagClickListener.tagView.getTag());
            }
            // Runs even when no listener is set, unlike the popup listener. With a null listener,
            // a tap simply closes the dialog.
            resultTagClickListener.val$dialog.dismiss();
        }
        // Runs the click body at most once per second unless the clicked method carries SingleClick.
        public static final void onClick_aroundBody1$advice(ResultTagClickListener resultTagClickListener, View v, JoinPoint thisJoinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint joinPoint) {
            if (!SingleClickAspect.isEnabled(aspectOf)) {
                onClick_aroundBody0(resultTagClickListener, v, joinPoint);
                return;
            }
            boolean proceeded = false;
            try {
                Signature signature = joinPoint.getSignature();
                // If the signature is not a MethodSignature, the annotation check is skipped and
                // the tap goes straight to the time check.
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", "the click method is except=" + isExcept);
                    if (isExcept) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        onClick_aroundBody0(resultTagClickListener, v, joinPoint);
                        return;
                    }
                }
                // Example: last accepted click at 5,000 ms. A tap at 5,400 is dropped, while a tap
                // at 6,200 runs and stores roughly 6,200 as the new reference.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClick_aroundBody0(resultTagClickListener, v, joinPoint);
                    return;
                }
                Logger.d("AOP", "throttle the click event, view id = ");
            } catch (Throwable th) {
                // The stack trace and message are logged. The error does not reach the caller.
                th.printStackTrace();
                Logger.d("AOP", th.getMessage());
                if (!proceeded) {
                    onClick_aroundBody0(resultTagClickListener, v, joinPoint);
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
