/*
 * Close-button listener for VideoPlayFragment, behind the shared single-click throttle. onClick
 * builds an AspectJ join point from the static part set at class load and passes it to
 * aroundOnClick. aroundOnClick lets the click through when the aspect is off, when the method
 * carries @SingleClick, or when a second has passed since the last allowed click. The allowed
 * click reaches finishActivity, which finishes the fragment's host activity if the fragment is
 * still attached to one.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class VideoPlayFragmentCloseClick implements View.OnClickListener {

    public VideoPlayFragmentCloseClick(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Fragment whose host activity is finished; the reference is fixed at construction.
     */
    public final VideoPlayFragment fragment;
    @Override
    public void onClick(View v) {
        /** aspectj  点击事件拦截**/
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // Clicks reach finishActivity only through aroundOnClick, so the throttle always applies.
        VideoPlayFragmentCloseClick.aroundOnClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void finishActivity(app.telnorix.ui.home.listener.VideoPlayFragmentCloseClick videoPlayFragmentCloseClick, View view, JoinPoint proceedingJoinPoint) {
        // getActivity is null once the fragment is detached, and the check makes a late click do
        // nothing instead of failing.
        if (videoPlayFragmentCloseClick.fragment.getActivity() != null) {
            videoPlayFragmentCloseClick.fragment.getActivity().finish();
        }
    }


    static {
        initJoinPoints();
    }

    /**
     * Static part built once by the static block and shared by every click on this listener.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("VideoPlayFragment.java", app.telnorix.ui.home.listener.VideoPlayFragmentCloseClick.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment$3", "android.view.View", "v", "", "void"), 131);
    }

    public static final void aroundOnClick(app.telnorix.ui.home.listener.VideoPlayFragmentCloseClick e, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean except = false;
        // With the aspect disabled, every click tries to finish the activity.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            e.finishActivity(e, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // @SingleClick on the resolved method exempts it from the one-second window.
                if (!(method == null || method.getAnnotation(SingleClick.class) == null)) {
                    except = true;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    e.finishActivity(e, view, proceedingJoinPoint);
                    return;
                }
            }
            // Shared one-second window: a click 300 ms after any throttled click elsewhere is
            // dropped, while one at 1000 ms or later finishes the activity and becomes the new
            // reference time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                e.finishActivity(e, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // If the checks threw before the action ran, the activity is still finished. If
            // finishing was what threw, it is not called a second time.
            if (!proceeded) {
                e.finishActivity(e, view, proceedingJoinPoint);
            }
        }
    }
}
