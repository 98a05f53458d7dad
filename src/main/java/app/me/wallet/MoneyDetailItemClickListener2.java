/*
 * Handles taps on money detail rows. onItemClick packs the call into a join point and passes it to
 * the around-advice method. That method either runs the row handler at once or drops the tap when
 * it comes within a second of the previous accepted click. The row handler reads the tapped row's
 * aid from the activity's adapter and opens that home page. The static block must fill ajc$tjp_0
 * through ajc$preClinit before any click builds a join point.
 */
package app.me.wallet;

import android.text.TextUtils;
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
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class MoneyDetailItemClickListener2 implements BaseQuickAdapter.OnItemClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0;

    public final MoneyDetailActivity activity;

    static {
        ajc$preClinit();
    }

    public MoneyDetailItemClickListener2(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The arguments are stored in the join point so the advice can see them; the int position
        // is boxed through Conversions.intObject.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        MoneyDetailItemClickListener2.openMoneyDetail_aroundBody1$advice(this, adapter, view, position, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void openMoneyDetail_aroundBody0(MoneyDetailItemClickListener2 this_, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {

        // Guards against a position past the adapter's current data, such as a tap on a row that
        // is no longer in the list.
        if (position < MoneyDetailActivity.getAdapter(this_.activity).getData().size()) {
            String aid = MoneyDetailActivity.getAdapter(this_.activity).getData().get(position).aid;

            // Rows without an aid do nothing and log no event.
            if (!TextUtils.isEmpty(aid)) {
                Analytics.getInstance().onEvent("money_detail_item_click");
                LoginManager.getInstance().toHomePageById(this_.activity, aid);
            }

        }
    }

    // Throttles repeated clicks unless the clicked method is marked as excepted
    public static final void openMoneyDetail_aroundBody1$advice(MoneyDetailItemClickListener2 this_, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint aj$tjp) {
        // With the aspect disabled, every tap runs straight through with no throttling.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            openMoneyDetail_aroundBody0(this_, adapter, view, position, aj$tjp);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = aj$tjp.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A method counts as excepted when it carries the SingleClick annotation; a null
                // method counts as not excepted.
                boolean isExcept = (method == null || !method.isAnnotationPresent( SingleClick.class)) ? false : true;
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openMoneyDetail_aroundBody0(this_, adapter, view, position, aj$tjp);
                    return;
                }
            }
            // Example: if the last accepted click was at 5000 ms, a tap at 5600 ms gives 600 <
            // 1000 and is dropped. A tap at 6000 ms gives exactly 1000, so it runs and stores 6000
            // as the new time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openMoneyDetail_aroundBody0(this_, adapter, view, position, aj$tjp);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // proceeded keeps a failure from running the handler twice. An error before the
            // handler still lets the tap through, but an error thrown by the handler itself does
            // not rerun it.
            if (!proceeded) {
                openMoneyDetail_aroundBody0(this_, adapter, view, position, aj$tjp);
            }
        }
    }

    public static void ajc$preClinit() {
        // Builds the static part describing onItemClick's signature, argument types and names,
        // which is what getSignature on the join point returns.
        Factory factory = new Factory("LiLeMoneyDetail.java", MoneyDetailItemClickListener2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.mvp.me.wallet.LiLeMoneyDetail$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 62);
    }
}
