/*
 * Sends taps on user-list items to the fragment's onUserItemClick, dropping taps that follow an
 * accepted one within a second. onItemClick wraps the tap in an AspectJ join point and hands it,
 * with the SingleClickAspect instance, to aroundItemClick. That method runs onItemClickAction at
 * once, drops the tap, or stores the tap time and then runs it.
 */
package app.ui.userlist;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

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

public class UserListItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final UserListFragment fragment;

    public UserListItemClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        aroundItemClick(this, adapter, view, position, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onItemClickAction(UserListItemClickListener anchorItemClickListener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        // Passes the tapped item view and adapter position; the child-click listener sends its
        // ivCall taps to this same fragment method.
        anchorItemClickListener.fragment.onUserItemClick(view, position);
    }

    public static JoinPoint.StaticPart pointcut;

    static {
        // Runs on class load so pointcut is non-null when onItemClick first calls makeJP.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("UserListFragment.java", UserListItemClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick",
                "com.obrirel.telnorix.ui.act.mvp.main.anchors.other.UserListFragment$3",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int",
                "adapter:view:position", "", "void"), 139);
    }

    // Drops a click that comes less than a second after the last accepted one.
    public static final void aroundItemClick(UserListItemClickListener anchorItemClickListener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The aspect's enabled state is read on every tap; when it is off, the tap runs with no
        // time check.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onItemClickAction(anchorItemClickListener, adapter, view, position, proceedingJoinPoint);
            return;
        }

        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            boolean isException = false;
            // Only a method signature is checked for the SingleClick annotation; a method that has
            // it bypasses the time check.
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                if (method != null && method.isAnnotationPresent(SingleClick.class))
                    isException = true;
                Logger.d("AOP", "the click method is except=" + isException);
            }

            if (isException) {
                Logger.d("AOP", "the click method is except, so proceed it");
                proceeded = true;
                onItemClickAction(anchorItemClickListener, adapter, view, position, proceedingJoinPoint);
                return;
            }
            // The stored time is read and written through static SingleClickAspect calls that the
            // other click listeners here use too, so an accepted tap on the reload button or an
            // ivCall child also blocks an item tap for a second. Example: a gap of 300 ms is
            // dropped, and a gap of 1,500 ms runs.
            long delta = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            if (delta >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // Set before the call so a Throwable from onUserItemClick is not followed by a
                // second call in the catch.
                proceeded = true;
                onItemClickAction(anchorItemClickListener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // On a Throwable before the action runs, the click still goes through after logging.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onItemClickAction(anchorItemClickListener, adapter, view, position, proceedingJoinPoint);
            }
        }
    }
}
