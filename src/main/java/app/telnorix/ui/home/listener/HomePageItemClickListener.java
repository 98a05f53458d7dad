/*
 * Handles taps on the home page's video list. onItemClick wraps the tap in an AspectJ join point,
 * onItemClickAround applies the once-per-second throttle shared through SingleClickAspect, and
 * onItemClickBody records a call scene and opens the paged video player at the tapped position.
 * Unlike the banner listener, an error thrown by the body after it has started is passed on to the
 * caller instead of being swallowed.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlayViewPager;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.account.AccountManager2;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class HomePageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Set once in the static initializer; every instance reuses it when building a join point.
     */
    public static JoinPoint.StaticPart joinPointStaticPart;
    public final TelnorixHomePage page;

    static {
        initStaticPart();
    }

    public HomePageItemClickListener(TelnorixHomePage page) {
        this.page = page;
    }

    // Lets one click through per second unless the method carries SingleClick
    public static final void onItemClickAround(HomePageItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled, the body runs immediately, with no throttle check and no
        // update of the shared time.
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
                // A SingleClick annotation on the resolved method exempts it from the throttle,
                // and the exempt path does not refresh the last-click time. A null method counts
                // as not exempt.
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
            // With the last pass recorded at 5,000 ms, a tap at 5,400 ms gives a gap of 400 and is
            // dropped; at 6,000 ms the gap is exactly 1000 and the tap passes. The time is read
            // again for the stored value, so that value may be a few ms past the one compared.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Only errors raised before the body ran are absorbed and followed by running the
            // body, so a failure in the throttle never loses a click. An error from the body
            // itself is rethrown without being logged here.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("TelnorixHomePage.java", HomePageItemClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage$1",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                        "void"), 260);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The int position is boxed into the argument array because join point arguments are
        // Objects.
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAround(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void onItemClickBody(HomePageItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint) {
        // The view is recorded before playback starts. position is passed unchanged to launch
        // together with the page's video list.
        AccountManager2.getInstance().reportCallScene(2, TelnorixHomePage.getAid(listener.page));
        TelnorixHomePage page = listener.page;
        TelnorixVideoPlayViewPager.launch(page, TelnorixHomePage.getVideoList(page), position);
    }

}
