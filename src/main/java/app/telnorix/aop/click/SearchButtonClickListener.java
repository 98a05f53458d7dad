/*
 * Throttles the search button on the user-search screen. A click that gets through shows the
 * warning view's loading state and reloads the first page of results. The static block builds one
 * static join-point part, and each onClick turns it into a per-click join point.
 * aspectOnSearchButtonClick then chooses between direct delivery, the SingleClick exemption and
 * the 1000 ms gap stored in SingleClickAspect. Because the last-click time goes through static
 * accessors, a recently delivered click on another throttled listener also counts against this
 * button.
 */
package app.telnorix.aop.click;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvpa.settings.search.TelnorixSearch;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

/**
 * Search-button handler for TelnorixSearch. It shows the warning view and reloads the first page,
 * subject to the shared 1000 ms click throttle.
 */
public class SearchButtonClickListener implements View.OnClickListener
{

    public static JoinPoint.StaticPart clickJoinPoint;

    static
    {
        // Class loading sets clickJoinPoint before any click can use it.
        initJoinPoints();
    }

    /**
     * 外部类引用
     */
    public final TelnorixSearch search;

    public SearchButtonClickListener(TelnorixSearch search)
    {
        this.search = search;
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view is the join point's only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aspectOnSearchButtonClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static void initJoinPoints()
    {
        //只初始化一次连接点
        Factory factory = new Factory("TelnorixSearch.java", SearchButtonClickListener.class);
        // The signature names a void onClick(View) method. A second call would replace the static
        // part for later clicks.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvpa.settings.search.TelnorixSearch$4", "android.view.View", "v", "", "void"), 141);
    }

    // 防抖：距上次点击不足 1000 ms 的点击被丢弃
    public static final void aspectOnSearchButtonClick(SearchButtonClickListener that, View v,
                                                        JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint point)
    {

        // With the aspect off, the search runs immediately and the last-click time is not updated.
        if (!SingleClickAspect.isEnabled(aspect))
        {
            onSearchButtonClick(that, v, point);

            return;
        }

        // Guards the catch block: once this is true, an exception does not cause a second search.
        boolean proceeded = false;
        try
        {

            Signature signature = point.getSignature();
            // Any signature other than a MethodSignature, or one whose method cannot be resolved,
            // goes straight to the time check.
            if (signature instanceof MethodSignature)
            {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isExcept = false;

                if (method != null)
                {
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
                    onSearchButtonClick(that, v, point);

                    return;
                }
            }

            // Example: the last delivered click was at 20,000 ms. A new click at 20,400 has a gap
            // of 400, which is under 1000, so it is dropped. A click at 21,200 has a gap of 1200,
            // so it is delivered and stored.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L)
            {
                // kill click within 1000 ms
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onSearchButtonClick(that, v, point);
            }
            else
            {
                Logger.d("AOP", "throttle the click event, view id = ");
            }

        }
        catch (Throwable e)
        {

            e.printStackTrace();

            Logger.d("AOP", e.getMessage());

            // A Throwable raised before delivery still runs the search, while one raised by the
            // search itself is only logged.
            if (!proceeded) {
                onSearchButtonClick(that, v, point);
            }

        }
    }

    /**
     * Loading is shown first, and then the first page is requested again.
     */
    public static final void onSearchButtonClick(SearchButtonClickListener that, View v, JoinPoint point)
    {
        TelnorixSearch.getWarningView(that.search).showLoading();

        TelnorixSearch.refreshFirstPage(that.search);
    }
}
