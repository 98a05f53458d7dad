/*
 * Close-button listener whose doClick finishes the TelnorixVideoPlay it was given. onClick turns
 * each click into an AspectJ join point from a static part set up once at class load.
 * aroundOnClick then runs doClick at once when the aspect is disabled or the described method has
 * @SingleClick. Otherwise it runs doClick after a 1000 ms interval check against the shared
 * last-click time, or drops the click.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay;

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
 * Close-button listener for TelnorixVideoPlay. finish runs only once the shared one-second throttle
 * admits the click.
 */
public class TelnorixVideoPlayCloseClick implements View.OnClickListener{

    public final TelnorixVideoPlay play;

    static {
        initPointcut();
    }

    public TelnorixVideoPlayCloseClick(TelnorixVideoPlay play) {
        this.play = play;
    }

    public static JoinPoint.StaticPart clickPointcut;

    public static void initPointcut(){
        Factory factory = new Factory("TelnorixVideoPlay.java",TelnorixVideoPlayCloseClick.class);
        // Describes the onClick of TelnorixVideoPlay$7; its parameter is named view, not v.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay$7", "android.view.View", "view", "", "void"), 169);
    }

    @Override
    public void onClick(View v) {
        // The join point's this and target are both the listener, with v as the only argument,
        // matching the described onClick(View).
        JoinPoint joinPoint = Factory.makeJP(clickPointcut,this,this,v);
        aroundOnClick(this,v,joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void aroundOnClick(TelnorixVideoPlayCloseClick videoPlayCloseClick, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if(!SingleClickAspect.isEnabled(aspect)){
            // With the aspect disabled, no timestamp is read or written, so these clicks don't
            // delay later clicks elsewhere either.
            doClick(videoPlayCloseClick,v,proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            // If the signature is not a MethodSignature, the annotation check is skipped and only
            // the interval decides.
            if(signature instanceof MethodSignature){
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except="+isExcept);
                if(isExcept){
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    doClick(videoPlayCloseClick,v,proceedingJoinPoint);
                    return;
                }
            }
            long interval = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            // Example: a close tap 400 ms after any admitted click is only logged, so the screen
            // stays open and the user must tap again once the second has passed.
            if(interval >= 1000L){
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                doClick(videoPlayCloseClick,v,proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // When the throttle code fails before doClick, closing still happens, so a failure in
            // the checks does not block this button.
            if (!proceeded) {
                doClick(videoPlayCloseClick,v,proceedingJoinPoint);
            }
        }
    }

    public static final void doClick(TelnorixVideoPlayCloseClick videoPlayCloseClick, View v, JoinPoint joinPoint) {
        videoPlayCloseClick.play.finish();
    }
}
