/*
 * Opens the link of a tapped official message in WebViewActivity. onItemClick packs the adapter,
 * view and position into an AspectJ join point and hands it, with the aspect singleton, to
 * onItemClickAround. That method either runs onItemClickBody, drops the tap, or runs it after a
 * failed check. The last click time sits behind static SingleClickAspect methods that
 * CallsRecordItemClickListener also uses, so a tap in either list can hold back a tap in the other
 * for up to a second.
 */
package app.chat.msg.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.response.Officialbean;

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
import app.telnorix.ui.act.other.WebViewActivity;
import app.common.log.LogUtils;

/**
 * Opens the link of a clicked official message; clicks are throttled by {@link SingleClickAspect}.
 */
public class OfficialItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Built once in the static initializer; onItemClick creates a fresh join point from it for
     * each tap.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    public final OfficialActivity activity;

    static {
        initStaticParts();
    }

    public OfficialItemClickListener(OfficialActivity activity) {
        this.activity = activity;
    }

    public static final void onItemClickBody(OfficialItemClickListener listener, BaseQuickAdapter adapter, View view,
            final int position, JoinPoint joinPoint) {
        // The analytics event is sent before any check, so it is counted even for negative
        // positions and for rows without a link.
        Analytics.getInstance().onEvent("official_list_click");

        if (position < 0) {
            return;
        }
        Officialbean officialbean = OfficialActivity.getAdapter(listener.activity).getItem(position);
        final String url = officialbean.url;
        // Rows with a null or empty url open nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(listener.activity, WebViewActivity.class);
        // WebViewActivity receives the row's title and link under the extras "title" and "url".
        intent.putExtra("title", officialbean.title);
        intent.putExtra("url", url);
        listener.activity.startActivity(intent);
    }

    public static void initStaticParts() {
        Factory factory;
        clickStaticPart = (factory = new Factory("LiLeOfficial.java", OfficialItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.mvp.msg.other.LiLeOfficial$1",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 56);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // The boxed position travels in the join point's arguments alongside adapter and view.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAround(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs the click unless another click came less than a second before, or the method is marked as an exception.
     */
    public static final void onItemClickAround(OfficialItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // If the aspect is switched off, each tap runs at once without reading or setting the last
        // click time.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        // Records whether the body has begun. Once it is set, an exception from the body is only
        // logged, so the tap is not handled twice.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // An IgnoreSingleClick annotation exempts the method from throttling, and such
                // taps leave the last click time unchanged.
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
            // A gap of exactly 1000 ms is allowed. With the last tap at 5,000 ms, a tap at 6,000
            // runs and stores 6,000, while one at 5,999 is dropped.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                LogUtils.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any throwable in this block is logged. The body is then run only if the throw came
            // before the body started, so a failing check never swallows a click.
            e.printStackTrace();
            LogUtils.d("AOP", e.getMessage());
            if (!proceeded) {
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            }
        }
    }
}
