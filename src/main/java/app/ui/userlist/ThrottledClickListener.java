/*
 * Runs a click on the empty-list view through the SingleClickAspect throttle before starting an
 * activity from the owning fragment's context. onClick builds an AspectJ join point from the
 * static part that initJoinPoints creates at class load. It then passes that join point, with the
 * aspect instance, to throttleClick. throttleClick decides whether to call performClick: it always
 * calls it when the aspect is disabled or the method carries @SingleClick. Otherwise it calls it
 * at most once per second, using a last-click time kept in SingleClickAspect, so every click
 * routed through that aspect shares it.
 */
package app.ui.userlist;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvpa.rank.rank.TelnorixRank;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class ThrottledClickListener implements View.OnClickListener {

    /**
     * Owning fragment; its context is read on each click, so a click while the fragment has no
     * context does nothing.
     */
    public final UserListFragment fragment;

    /**
     * Starts the activity through the imported rank class only when the fragment currently has a
     * context; the view and join point arguments are not read here.
     */
    public static final void performClick(ThrottledClickListener listeningInstance, View v, JoinPoint jp) {
        if(null != listeningInstance.fragment.getContext()) {
            TelnorixRank.startActivity(listeningInstance.fragment.getContext());
        }
    }

    /**
     * Runs the click directly when the aspect is disabled. Otherwise it runs the click if the
     * method is annotated or enough time has passed, and drops it if not.
     */
    public static final void throttleClick(ThrottledClickListener listeningInstance, View v, JoinPoint jp, SingleClickAspect aspectOf,
        ProceedingJoinPoint pjp) {
        boolean enabled = SingleClickAspect.isEnabled(aspectOf);
        if (!enabled) {
            performClick(listeningInstance, v, pjp);
        } else {
            boolean proceeded = false;
            try {
                boolean isExcept = false;
                // Only a MethodSignature exposes the Method, so any other signature kind leaves
                // isExcept false and falls through to the time check.
                for (Signature sig : new Signature[]{pjp.getSignature()}) {
                    if (sig instanceof MethodSignature) {
                        MethodSignature mSig = (MethodSignature) sig;
                        Method method = mSig.getMethod();
                        isExcept = null != method && method.isAnnotationPresent(SingleClick.class);
                        Logger.d("AOP", "the click method is except=" + isExcept);
                    }
                }
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    // Set before the call so the catch block does not run the click a second time
                    // if performClick itself throws.
                    proceeded = true;
                    performClick(listeningInstance, v, pjp);
                    return;
                }


                long currentTime = System.currentTimeMillis();
                long lastClickTime = SingleClickAspect.getLastClickTime();

                long elapsedTime = currentTime - lastClickTime;
                // Example: last click at 10000 ms and now 10600 ms gives 600, so the click is
                // dropped; at 11000 ms it gives 1000, so the click runs and 11000 becomes the new
                // last-click time.
                if (elapsedTime >= 1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    performClick(listeningInstance, v, pjp);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                if (!proceeded) {
                    performClick(listeningInstance, v, pjp);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // clickJoinPoint must already be set by the static initializer; the join point is cast to
        // ProceedingJoinPoint because throttleClick needs it in both forms.
        JoinPoint mjp = Factory.makeJP(clickJoinPoint, this, this, v);
        throttleClick(this, v, mjp, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) mjp);
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join-point part once per class load; onClick reuses it for every click.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("UserListFragment.java", ThrottledClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", 
            factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.anchors.other.UserListFragment$2", "android.view.View", "v", "", "void"), 129);
    }

    public ThrottledClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }
}
