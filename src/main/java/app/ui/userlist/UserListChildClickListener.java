/*
 * Handles taps on child views inside user-list items, sending taps on the ivCall view to the
 * fragment's user item handler and dropping taps that follow an accepted one within a second.
 * onItemChildClick wraps the tap in an AspectJ join point and hands it, with the SingleClickAspect
 * instance, to aroundItemChildClick, which decides whether onItemChildClickAction runs. The static
 * pointcut is set on class load.
 */
package app.ui.userlist;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.R;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class UserListChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final UserListFragment fragment;

    public UserListChildClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // One join point per tap, carrying the adapter, the child view and the boxed position.
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        aroundItemChildClick(this, adapter, view, position, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onItemChildClickAction(UserListChildClickListener anchorItemClickListener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        // The id check happens after the throttle, so a tap on any other child of the item still
        // stores the tap time and can block an ivCall tap that comes within the next second.
        if (view.getId() == R.id.ivCall) {
            anchorItemClickListener.fragment.onUserItemClick(view, position);
        }
    }

    public static JoinPoint.StaticPart pointcut;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("UserListFragment.java", UserListChildClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick",
                "com.obrirel.telnorix.ui.act.mvp.main.anchors.other.UserListFragment$4",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int",
                "adapter:view:position", "", "void"), 146);
    }

    // Drops a click that comes less than a second after the last accepted one.
    public static final void aroundItemChildClick(UserListChildClickListener anchorItemClickListener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // If the aspect is off, every child tap goes straight to the action with no time check.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onItemChildClickAction(anchorItemClickListener, adapter, view, position, proceedingJoinPoint);
            return;
        }

        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            boolean isException = false;
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // A method carrying SingleClick is exempt from the one-second rule.
                if (method != null && method.isAnnotationPresent(SingleClick.class))
                    isException = true;
                Logger.d("AOP", "the click method is except=" + isException);
            }

            if (isException) {
                Logger.d("AOP", "the click method is except, so proceed it");
                // Marked before the call so a Throwable thrown by the handler does not make the
                // catch run it a second time.
                proceeded = true;
                onItemChildClickAction(anchorItemClickListener, adapter, view, position, proceedingJoinPoint);
                return;
            }
            // Example: with the last accepted tap at 5,000 ms, a tap at 5,999 gives 999 and is
            // dropped, while one at 6,000 gives 1,000 and runs; a clock set back gives a negative
            // gap, which is also dropped.
            long delta = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            if (delta >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemChildClickAction(anchorItemClickListener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any Throwable is logged; the child click is handled only if the throw came before its
            // handling started.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onItemChildClickAction(anchorItemClickListener, adapter, view, position, proceedingJoinPoint);
            }
        }
    }
}
