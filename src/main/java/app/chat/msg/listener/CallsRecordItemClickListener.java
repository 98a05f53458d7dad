/*
 * Opens the home page for the aid of a tapped call record, with taps throttled through
 * SingleClickAspect. onItemClick wraps the adapter, view and position in an AspectJ join point and
 * passes it, with the aspect singleton, to onItemClickAround, which decides whether
 * onItemClickBody runs. The last click time is read and written through static SingleClickAspect
 * methods, so it is shared with other listeners that use them, such as OfficialItemClickListener.
 * clickStaticPart is built once in the static initializer and reused for every tap.
 */
package app.chat.msg.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.login.LoginManager;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.IgnoreSingleClick;
import app.aspect.SingleClickAspect;
import app.common.log.LogUtils;

public class CallsRecordItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Describes the execution of onItemClick; because it is built once, each tap only creates a
     * new dynamic join point from it.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    public final CallsRecordActivity activity;

    static {
        initStaticParts();
    }

    public CallsRecordItemClickListener(CallsRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs the click unless another click came less than a second before, or the method is marked as an exception.
     */
    public static final void onItemClickAround(CallsRecordItemClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every tap runs at once and the last click time is neither read
        // nor changed.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        // Marks whether the body has started. Once it is set, an exception thrown by the body
        // itself is only logged, so the tap is never handled twice.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // Methods annotated with IgnoreSingleClick bypass throttling and do not update the
                // last click time.
                if (method != null && method.isAnnotationPresent(IgnoreSingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                LogUtils.d("AOP", "the click method is except=" + except);
                if (except) {
                    LogUtils.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // Example: the last click was at 10,000 ms. A tap at 10,600 gives a gap of 600 and is
            // dropped; a tap at 11,000 gives 1000, runs, and stores 11,000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                LogUtils.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // On a throwable, the click runs after logging only if the throw came before the
            // body started.
            e.printStackTrace();
            LogUtils.d("AOP", e.getMessage());
            if (!proceeded) {
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticParts() {
        Factory factory;
        clickStaticPart = (factory = new Factory("LiLeCallsRecord.java", CallsRecordItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.obrirel.telnorix.ui.act.mvp.msg.other.LiLeCallsRecord$1",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 69);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is boxed into the argument array that the join point carries, alongside
        // adapter and view.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAround(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void onItemClickBody(CallsRecordItemClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint) {
        // Positions at or past the end of the loaded rows are ignored, so a late tap after the
        // list shrank does nothing.
        if (position < CallsRecordActivity.getAdapter(listener.activity).getData().size()) {
            Analytics.getInstance().onEvent("call_records_item_click");
            // The aid of the tapped record selects which home page opens.
            LoginManager.getInstance().toHomePageById(listener.activity, CallsRecordActivity.getAdapter(listener.activity).getData().get(position).aid);
        }
    }
}
