/*
 * Handles taps on rows of the user-search result list. Each tap is wrapped in an AspectJ join
 * point, throttled through SingleClickAspect to one delivered tap per 1000 ms, and then opens the
 * tapped user's home page. The static block prepares a static part for an onItemClick(adapter,
 * view, position) method, and onItemClick boxes the three arguments into a per-tap join point.
 * aspectOnSearchItemClick decides delivery. onSearchItemClick reads the row from the screen's
 * adapter, takes its aid, opens the home page through LoginManager and records an analytics event.
 */
package app.telnorix.aop.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.ui.act.mvpa.settings.search.TelnorixSearch;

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

public class SearchItemClickListener implements BaseQuickAdapter.OnItemClickListener
{
    public static JoinPoint.StaticPart clickJoinPoint;

    static
    {
        // Runs at class load, so the static part exists before the first tap.
        initJoinPoints();
    }

    /**
     * 外部类引用
     */
    public final TelnorixSearch search;

    public SearchItemClickListener(TelnorixSearch search)
    {
        this.search = search;
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position)
    {
        // The int position is boxed with Conversions.intObject because join-point arguments are
        // passed as an Object array.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        aspectOnSearchItemClick(this, adapter, view, position, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static void initJoinPoints()
    {
        //只初始化一次连接点
        Factory factory = new Factory("TelnorixSearch.java", SearchItemClickListener.class);
        // Parameter types and names are colon-separated lists that match the three arguments boxed
        // in onItemClick.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.mvpa.settings.search.TelnorixSearch$5", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 150);
    }

    // 防抖：距上次点击不足 1000 ms 的点击被丢弃
    public static final void aspectOnSearchItemClick(SearchItemClickListener that, BaseQuickAdapter adapter,
                                                      View view, int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint point)
    {

        // With the aspect disabled, the page opens at once and the last-click time stays
        // unchanged.
        if (!SingleClickAspect.isEnabled(aspect))
        {
            onSearchItemClick(that, adapter, view, position, point);

            return;
        }

        // Marks that onSearchItemClick was reached, so the catch block cannot open the page twice.
        boolean proceeded = false;
        try
        {

            Signature signature = point.getSignature();
            if (signature instanceof MethodSignature)
            {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isExcept = false;

                if (method != null)
                {
                    // A SingleClick annotation on the resolved method bypasses the 1000 ms check.
                    if (method.isAnnotationPresent(SingleClick.class))
                    {
                        isExcept = true;
                    }
                }

                Logger.d("AOP", "the click method is except=" + isExcept);

                if (isExcept)
                {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;

                    onSearchItemClick(that, adapter, view, position, point);

                    return;
                }
            }

            // Example: taps arrive at 3,000, 3,500 and 4,100 ms, and the one at 3,000 is
            // delivered. The tap at 3,500 comes 500 ms later and is dropped. The tap at 4,100
            // comes 1,100 ms later and is delivered. The timestamp is shared with the other
            // throttled listeners.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L)
            {
                // kill click within 1000 ms
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onSearchItemClick(that, adapter, view, position, point);
            }
            else
            {
                Logger.d("AOP", "throttle the click event, view id = ");
            }

        }
        catch (Throwable e)
        {

            // On a Throwable raised before the action ran, the page is still opened.
            e.printStackTrace();

            // Errors thrown by onSearchItemClick itself end here and are not rethrown.
            Logger.d("AOP", e.getMessage());

            if (!proceeded)
            {
                onSearchItemClick(that, adapter, view, position, point);
            }

        }
    }

    public static final void onSearchItemClick(SearchItemClickListener that, BaseQuickAdapter adapter, View view,
                                                int position, JoinPoint joinPoint)
    {
        // A negative position, such as -1, returns before the adapter is read.
        if (position < 0)
        {
            return;
        }
        // The cast requires the adapter's item at this position to be a SingleChatBean. Any other
        // type throws ClassCastException.
        UserListResponse.SingleChatBean user = (UserListResponse.SingleChatBean) TelnorixSearch.getAdapter(that.search).getItem(position);

        String loginAid = user.aid;
        // Navigation happens before the analytics event, so the event is recorded only if opening
        // the home page returns normally.
        LoginManager.getInstance().openHomePageWithAid(that.search, loginAid);
        Analytics.getInstance().onEvent("user_list_item_click");

    }
}
