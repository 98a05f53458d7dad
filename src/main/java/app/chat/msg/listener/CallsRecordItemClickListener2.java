/*
 * Handles taps on call-record list items. onItemClick wraps the adapter, view and position in an
 * AspectJ join point and hands it to aroundClickLogic, which either passes the tap to
 * openCallRecord or drops it. The throttle window reads and writes the last-click time held
 * statically by SingleClickAspect, so it is shared with every other listener that uses those
 * calls. openCallRecord logs an analytics event and opens the home page for the record's aid
 * through the owning TelnorixCallsRecord.
 */
package app.chat.msg.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.response.CallsRecordResponse;
import com.obrirel.telnorix.ui.act.mvp.msg.other.TelnorixCallsRecord;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.analytics.Analytics;

public class CallsRecordItemClickListener2 implements BaseQuickAdapter.OnItemClickListener {
    public static JoinPoint.StaticPart itemClickStaticPart;
    public final TelnorixCallsRecord outer;

    static {
        // Runs when the class loads, so itemClickStaticPart is set before any onItemClick builds a
        // join point from it.
        initStaticParts();
    }

    public CallsRecordItemClickListener2(TelnorixCallsRecord self) {
        outer = self;
    }

    // Drops clicks that follow the previous one within a second, unless the method is marked as exempt
    public static final void aroundClickLogic(CallsRecordItemClickListener2 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint point) {
        // With the aspect switched off, every tap goes straight through, with no throttling and no
        // logging.
        if (!SingleClickAspect.isEnabled(aspect)) {
            openCallRecord(listener, adapter, view, position, point);
            return;
        }
        try {
            Signature signature = point.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isAnnotationPresent = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isAnnotationPresent);
                if (isAnnotationPresent) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    openCallRecord(listener, adapter, view, position, point);
                    return;
                }
            }
            // Example: the last accepted tap was at 5000 ms. A tap at 5600 gives 600 and is
            // dropped; a tap at 6000 gives 1000 and passes, moving the stored time to 6000.
            // Dropped taps never move the stored time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                openCallRecord(listener, adapter, view, position, point);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Any Throwable inside the try is logged and the record is opened anyway, so a failure
            // in the checks does not swallow the tap.
            openCallRecord(listener, adapter, view, position, point);
        }
    }

    public static void initStaticParts() {
        Factory factory = new Factory("TelnorixCallsRecord.java", CallsRecordItemClickListener2.class);
        itemClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.mvp.msg.other.TelnorixCallsRecord$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 69);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is boxed into the argument array. The same join point is passed both plain
        // and cast to ProceedingJoinPoint, and the around logic inspects its signature.
        JoinPoint joinPoint = Factory.makeJP(itemClickStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        aroundClickLogic(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void openCallRecord(CallsRecordItemClickListener2 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        // Uses the adapter owned by outer, not the adapter argument; only positions below its data
        // size trigger the event and the navigation.
        if (position < TelnorixCallsRecord.getAdapter(listener.outer).getData().size()) {
            Analytics.getInstance().onEvent("call_records_item_click");
            LoginManager.getInstance().openHomePageWithAid(listener.outer, ((CallsRecordResponse.CallsRecord) TelnorixCallsRecord.getAdapter(listener.outer).getData().get(position)).aid);
        }
    }
}
