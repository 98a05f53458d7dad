/*
 * Handles a tap on a dialog button by dismissing the dialog and opening SignInActivity through an
 * explicit Intent built from the stored context. onClick wraps the tap in a join point and passes
 * it to the advice method, which runs the body now or drops it. Time-based throttling uses a
 * last-click time that SingleClickAspect shares with the other listeners.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.mvp.prizewheel.SignInActivity;
import app.util.log.Logger;

    public final class StartActivityClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0;
        public final Context val$context;
        public final AlertDialog val$dialog;
        static {
            ajc$preClinit();
        }
        /**
         * Takes the dialog first and the context second, which is the reverse of the field order
         * used by some of the other listeners.
         */
        public StartActivityClickListener(AlertDialog dialog, Context context) {
            this.val$dialog = dialog;
            this.val$context = context;
        }
        public static void ajc$preClinit() {
            Factory factory = new Factory("DialogFactory.java", StartActivityClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$31", "android.view.View", "v", "", "void"), 990);
        }
        public static final void onClick_aroundBody0(StartActivityClickListener startActivityClickListener, View v, JoinPoint thisJoinPoint) {
            // Dismissing first means the dialog closes even if starting the activity throws. The
            // error is then only logged by the advice.
            startActivityClickListener.val$dialog.dismiss();
            Context context = startActivityClickListener.val$context;
            // The same context is used both to build the Intent and to start it.
            context.startActivity(new Intent(context, SignInActivity.class));
        }
        // Runs the click body at most once per second unless the clicked method carries SingleClick.
        public static final void onClick_aroundBody1$advice(StartActivityClickListener startActivityClickListener, View v, JoinPoint thisJoinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint joinPoint) {
            if (!SingleClickAspect.isEnabled(aspectOf)) {
                onClick_aroundBody0(startActivityClickListener, v, joinPoint);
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
                        onClick_aroundBody0(startActivityClickListener, v, joinPoint);
                        return;
                    }
                }
                // Uses wall-clock time, so a backward change to the system clock makes the
                // difference negative and drops taps until the clock passes the stored value plus
                // 1,000 ms.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClick_aroundBody0(startActivityClickListener, v, joinPoint);
                    return;
                }
                Logger.d("AOP", "throttle the click event, view id = ");
            } catch (Throwable th) {
                th.printStackTrace();
                Logger.d("AOP", th.getMessage());
                if (!proceeded) {
                    // Runs the body when a failure happened before it started, so a tap is not
                    // lost because of a reflection error.
                    onClick_aroundBody0(startActivityClickListener, v, joinPoint);
                }
            }
        }
        
        @SingleClick
        @Override
        public void onClick(View v) {
            // The listener is both the executing object and the target, and v is the only
            // argument. The cast needs the returned object to also implement ProceedingJoinPoint.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
            onClick_aroundBody1$advice(this, v, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
        }
    }
