/*
 * Watch-button listener for LiLeVideoPlay: it records a watch_video_free analytics event, then
 * starts playback for premium or VIP users and shows the not-premium dialog to everyone else. The
 * click passes through the same one-second throttle as the other listeners. onClick builds a join
 * point from the static part prepared in the class initializer and hands it to aroundOnClick.
 * aroundOnClick calls doClick directly when the aspect is off or the described method has
 * @SingleClick.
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

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.dialog.DialogUtils;
import app.user.manager.UserManager;
import app.util.log.Logger;

public class LiLeVideoPlayWatchClick implements View.OnClickListener {

    public final LiLeVideoPlay play;

    static {
        initPointcut();
    }

    public LiLeVideoPlayWatchClick(LiLeVideoPlay play) {
        this.play = play;
    }

    public static JoinPoint.StaticPart clickPointcut;

    public static void initPointcut(){
        Factory factory = new Factory("LiLeVideoPlay.java",LiLeVideoPlayWatchClick.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay$9", "android.view.View", "v", "", "void"), 187);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut,this,this,v);
        // The cast relies on the runtime join point from Factory.makeJP also implementing
        // ProceedingJoinPoint; aroundOnClick needs that type to read the signature.
        aroundOnClick(this,v,joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void aroundOnClick(LiLeVideoPlayWatchClick liLeVideoPlayWatchClick, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if(!SingleClickAspect.isEnabled(aspect)){
            doClick(liLeVideoPlayWatchClick,v,proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if(signature instanceof MethodSignature){
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // A null method counts as not excepted, so the click falls through to the time
                // check.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except="+isExcept);
                if(isExcept){
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    doClick(liLeVideoPlayWatchClick,v,proceedingJoinPoint);
                    return;
                }
            }
            long interval = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            if(interval >= 1000L){
                // The new time is stored before doClick, so even if doClick throws, clicks in the
                // next second are still dropped.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                doClick(liLeVideoPlayWatchClick,v,proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // A failure in the throttle logic, such as reading the signature, still lets the click
            // through once.
            if (!proceeded) {
                doClick(liLeVideoPlayWatchClick,v,proceedingJoinPoint);
            }
        }
    }

    public static final void doClick(LiLeVideoPlayWatchClick liLeVideoPlayWatchClick, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("watch_video_free");
        // Analytics is sent before this check, so the event is counted for non-premium users too,
        // even though they only see the dialog.
        if(UserManager.getManager().isPremium() || UserManager.getManager().isVip()){
            LiLeVideoPlay.startPlayFor(liLeVideoPlayWatchClick.play);
        } else {
            DialogUtils.showNotPremiumDialog(liLeVideoPlayWatchClick.play,2131755518,2131755619);
        }
    }
}
