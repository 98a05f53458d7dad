/*
 * Handles a tap on a row of the money detail list: when the row's bean carries a non-empty aid, it
 * logs an analytics event and opens that aid's home page through LoginManager. onItemClick boxes
 * the position into an AspectJ join point built from the static part prepared at class load and
 * passes it to onItemClickAroundAdvice, which either runs onItemClickBody or drops the tap. Taps
 * share the one-second window kept through SingleClickAspect with the other click listeners shown
 * here.
 */
package app.me.wallet;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.response.MoneyDetailResponse;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.TelnorixMoneyDetail;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class MoneyDetailItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Set once in the static block; every tap builds a new join point from it.
     */
    public static JoinPoint.StaticPart onItemClickStaticPart;
    public final TelnorixMoneyDetail detail;

    static {
        initJoinPoints();
    }

    public MoneyDetailItemClickListener(TelnorixMoneyDetail detail) {
        this.detail = detail;
    }

    /* Woven click advice: methods marked with SingleClick pass straight through, others at most once per second */
    public static final void onItemClickAroundAdvice(MoneyDetailItemClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled the tap goes straight to the body, skipping the throttle.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // A null method, or one without SingleClick, goes on to the time check below.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // Worked case: last tap stored at 5,000 ms; a tap at 5,400 gives 400 and is ignored,
            // one at 6,200 gives 1,200, stores 6,200 and runs.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // A failure before the body still runs it once; an exception thrown by the body itself
            // is only logged here and swallowed, so the tap is not repeated.
            if (!proceeded) {
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixMoneyDetail.java", MoneyDetailItemClickListener.class);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.obrirel.telnorix.ui.act.mvp.me.wallet.TelnorixMoneyDetail$1",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 66);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAroundAdvice(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void onItemClickBody(MoneyDetailItemClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint) {
        // Skips positions past the end of the adapter's current data, e.g. position 5 with only 5
        // items; the adapter is fetched through TelnorixMoneyDetail.getAdapter on each call rather
        // than kept here.
        if (position < TelnorixMoneyDetail.getAdapter(listener.detail).getData().size()) {
            MoneyDetailResponse.MoneyDetailBean item = TelnorixMoneyDetail.getAdapter(listener.detail).getData().get(position);
            String aid = item.aid;
            // Rows with a null or empty aid do nothing, not even the analytics event.
            if (!TextUtils.isEmpty(aid)) {
                Analytics.getInstance().onEvent("money_detail_item_click");
                LoginManager.getInstance().openHomePageWithAid(listener.detail, aid);
            }
        }
    }
}
