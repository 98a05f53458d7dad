/*
 * Handles taps on the official list. onItemClick wraps the tap in an AspectJ join point,
 * aroundClickLogic throttles it against the last-click time shared through SingleClickAspect, and
 * handleItemClick opens the tapped entry's url in TelnorixWeb. Entries without a url open nothing.
 * The static initializer fills itemClickStaticPart before any tap can use it.
 */
package app.chat.msg.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.response.Officialbean;
import com.obrirel.telnorix.ui.act.mvp.msg.other.TelnorixOfficial;
import com.obrirel.telnorix.ui.act.other.TelnorixWeb;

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

public class OfficialItemClickListener2 implements BaseQuickAdapter.OnItemClickListener {
    public static JoinPoint.StaticPart itemClickStaticPart;
    public final TelnorixOfficial outer;

    static {
        initStaticParts();
    }

    public OfficialItemClickListener2(TelnorixOfficial self) {
        outer = self;
    }

    public static final void handleItemClick(OfficialItemClickListener2 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        // The event is logged before any check, so taps on negative positions or on entries
        // without a url are still counted.
        Analytics.getInstance().onEvent("official_list_click");
        if (position < 0) {
            return;
        }
        // The entry comes from the adapter held by the owning TelnorixOfficial, not from the
        // adapter argument.
        Officialbean bean = TelnorixOfficial.getAdapter(listener.outer).getItem(position);
        String url = bean.url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The owning TelnorixOfficial serves as the Context and starts the web screen, passing the
        // entry's title and url.
        Intent intent = new Intent(listener.outer, TelnorixWeb.class);
        intent.putExtra("title", bean.title);
        intent.putExtra("url", url);
        listener.outer.startActivity(intent);
    }

    public static void initStaticParts() {
        Factory factory = new Factory("TelnorixOfficial.java", OfficialItemClickListener2.class);
        itemClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.mvp.msg.other.TelnorixOfficial$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 56);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Boxes the position and passes one join point both as itself and cast to
        // ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(itemClickStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        aroundClickLogic(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops clicks that follow the previous one within a second, unless the method is marked as exempt
    public static final void aroundClickLogic(OfficialItemClickListener2 listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint point) {
        // When the aspect is off, taps are never throttled.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleItemClick(listener, adapter, view, position, point);
            return;
        }
        // proceeded marks that handleItemClick has been entered. After that point a Throwable is
        // only logged and is never followed by a second call.
        boolean proceeded = false;
        try {
            Signature signature = point.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isAnnotationPresent = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isAnnotationPresent);
                if (isAnnotationPresent) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleItemClick(listener, adapter, view, position, point);
                    return;
                }
            }
            // Example: with the stored time at 10000 ms, taps at 10400 and 10999 are dropped
            // without updating it, and a tap at 11000 passes and stores 11000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleItemClick(listener, adapter, view, position, point);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Only a failure before handling, such as in the signature lookup or the annotation
            // check, falls back to handling the tap.
            if (!proceeded) {
                handleItemClick(listener, adapter, view, position, point);
            }
        }
    }
}
