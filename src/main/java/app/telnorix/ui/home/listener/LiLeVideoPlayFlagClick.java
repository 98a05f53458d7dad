/*
 * Click listener that runs LiLeVideoPlay.praiseWith(play, true) behind a one-second click
 * throttle. onClick wraps the click in an AspectJ join point built from the static part made once
 * in the class initializer, then aroundOnClick decides whether doClick runs. It always runs when
 * the aspect is disabled or the described method has @SingleClick, and otherwise only if at least
 * 1000 ms have passed since the last admitted click. That last-click time lives in static
 * SingleClickAspect state, so every other listener using it shares it.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class LiLeVideoPlayFlagClick implements View.OnClickListener {

    public final LiLeVideoPlay play;

    static {
        // Runs before any instance exists, so clickPointcut is set before the first onClick builds
        // a join point from it.
        initPointcut();
    }

    public LiLeVideoPlayFlagClick(LiLeVideoPlay play) {
        this.play = play;
    }

    public static JoinPoint.StaticPart clickPointcut;

    public static void initPointcut(){
        Factory factory = new Factory("LiLeVideoPlay.java",LiLeVideoPlayFlagClick.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay$5", "android.view.View", "v", "", "void"), 139);
    }


    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut,this,this,v);
        aroundOnClick(this,v,joinPoint,SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void aroundOnClick(LiLeVideoPlayFlagClick liLeVideoPlayFlagClick, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if(!SingleClickAspect.isEnabled(aspect)){
            doClick(liLeVideoPlayFlagClick,v,proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if(signature instanceof MethodSignature){
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except="+isExcept);
                if(isExcept){
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    doClick(liLeVideoPlayFlagClick,v,proceedingJoinPoint);
                    return;
                }
            }
            // Worked example: the last admitted click at 5000 ms and now 5600 gives 600, so the
            // click is dropped; at 6000 it gives 1000, passes, and 6000 becomes the new last time.
            long interval = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            if(interval >= 1000L){
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                doClick(liLeVideoPlayFlagClick,v,proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // proceeded stops a second run when doClick itself threw; if the failure came before
            // doClick, the click still goes through rather than being lost.
            if (!proceeded) {
                doClick(liLeVideoPlayFlagClick,v,proceedingJoinPoint);
            }
        }
    }

    public static final void doClick(LiLeVideoPlayFlagClick liLeVideoPlayFlagClick, View v, JoinPoint joinPoint) {
        LiLeVideoPlay.praiseWith(liLeVideoPlayFlagClick.play,true);
    }
}
