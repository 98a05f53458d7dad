/*
 * Handles the buy button on TelnorixVideoPlay. doClick logs an analytics event, then asks the
 * presenter to report the video when the user's gold covers the video's price, or sends the user
 * to the store through LoginManager. onClick wraps each click in a join point from the static part
 * built at class load and passes it to aroundOnClick. aroundOnClick gates doClick behind the
 * @SingleClick exception and the 1000 ms interval kept in SingleClickAspect.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.user.manager.UserManager;
import app.util.log.Logger;

/**
 * Buy-button listener for TelnorixVideoPlay. Purchases go through the shared one-second throttle.
 */
public class TelnorixVideoPlayBuyClick implements View.OnClickListener {

    public final TelnorixVideoPlay play;

    static {
        initPointcut();
    }

    public TelnorixVideoPlayBuyClick(TelnorixVideoPlay play) {
        this.play = play;
    }

    public static JoinPoint.StaticPart clickPointcut;

    public static void initPointcut(){
        Factory factory = new Factory("TelnorixVideoPlay.java",TelnorixVideoPlayBuyClick.class);
        // Signature of the onClick in TelnorixVideoPlay$8, which is used for the SingleClick
        // lookup.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay$8", "android.view.View", "view", "", "void"), 176);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut,this,this,v);
        aroundOnClick(this,v,joinPoint,SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void aroundOnClick(TelnorixVideoPlayBuyClick videoPlayBuyClick, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if(!SingleClickAspect.isEnabled(aspect)){
            doClick(videoPlayBuyClick,v,proceedingJoinPoint);
            return;
        }
        boolean clicked = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if(signature instanceof MethodSignature){
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except="+isExcept);
                if(isExcept){
                    Logger.d("AOP", "the click method is except, so proceed it");
                    clicked = true;
                    doClick(videoPlayBuyClick,v,proceedingJoinPoint);
                    return;
                }
            }
            long interval = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            // The interval is measured against the last click admitted by any listener sharing
            // SingleClickAspect, so a buy tap within a second of, say, a close tap is dropped.
            if(interval >= 1000L){
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                clicked = true;
                doClick(videoPlayBuyClick,v,proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // clicked keeps a purchase from running twice when doClick itself threw after being
            // admitted.
            if(!clicked){
                doClick(videoPlayBuyClick,v,proceedingJoinPoint);
            }
        }
    }

    public static final void doClick(TelnorixVideoPlayBuyClick videoPlayBuyClick, View v, JoinPoint joinPoint) {
        // Buy this
        Analytics.getInstance().onEvent("private_video_play_click");
        // A null video info and gold below the price both lead to the store. For example, gold 40
        // against price 50 opens the store, while gold 50 reports the video, since the test is >=.
        if(TelnorixVideoPlay.getVideoInfo(videoPlayBuyClick.play) != null && UserManager.getManager().getGold() >= TelnorixVideoPlay.getVideoInfo(videoPlayBuyClick.play).price){
            // reportVideo gets the video info's aid and the video id; what that request does is up
            // to the presenter.
            TelnorixVideoPlay.getPresenter(videoPlayBuyClick.play).reportVideo(TelnorixVideoPlay.getVideoInfo(videoPlayBuyClick.play).aid,TelnorixVideoPlay.getVideoId(videoPlayBuyClick.play));
        } else {
            LoginManager.getInstance().toStore(videoPlayBuyClick.play);
        }
    }
}
