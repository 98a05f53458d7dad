/*
 * Handles the unlock button on LiLeVideoPlay. onClick wraps the click in an AspectJ join point,
 * onClickAround applies the once-per-second throttle shared through SingleClickAspect, and
 * onClickBody decides between buying the current video and sending the user to the store. That
 * decision reads the player's video info, the user's gold balance from UserManager and the
 * player's presenter, all at click time.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.login.LoginManager;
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
import app.user.manager.UserManager;
import app.util.log.Logger;

public class VideoPurchaseClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart joinPointStaticPart;
    public final LiLeVideoPlay play;

    static {
        initStaticPart();
    }

    public VideoPurchaseClickListener(LiLeVideoPlay play) {
        this.play = play;
    }

    // Lets one click through per second unless the method carries SingleClick
    public static final void onClickAround(VideoPurchaseClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, the body runs on every click, so each click can issue a
        // buyVideo call.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                // Exempt methods run without the time check and leave the shared last-click time
                // as it was.
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Two taps 600 ms apart issue at most one buyVideo call. For example, after a pass at
            // 1,000 ms, a repeat at 1,600 ms is ignored.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // A failure before the body ran still processes the click once. A failure in the
            // purchase path is logged only.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("LiLeVideoPlay.java", VideoPurchaseClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay$8", "android.view.View", "view", "",
                        "void"), 175);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(VideoPurchaseClickListener listener, View view, JoinPoint joinPoint) {
        // Logged before any check, so every click that reaches the body is counted, including ones
        // that end in the store.
        Analytics.getInstance().onEvent("private_video_play_click");
        // 解锁当前视频，点击提交
        if (LiLeVideoPlay.getVideoInfo(listener.play) != null) {
            // 判断当前用户的金币是否充足，不足就去充值
            if (UserManager.getManager().getGold() >= LiLeVideoPlay.getVideoInfo(listener.play).price) {
                // The comparison is inclusive: gold 50 against price 50 buys, while gold 49 goes
                // to the store. The video info is fetched again for each use, so it must stay
                // non-null between the null check and this call.
                LiLeVideoPlay.getPresenter(listener.play).buyVideo(LiLeVideoPlay.getVideoInfo(listener.play).aid,
                        LiLeVideoPlay.getVideoId(listener.play));
            } else {
                LoginManager.getInstance().toStore(listener.play);
            }
        } else {
            // Missing video info also sends the user to the store rather than doing nothing.
            LoginManager.getInstance().toStore(listener.play);
        }
    }
}
