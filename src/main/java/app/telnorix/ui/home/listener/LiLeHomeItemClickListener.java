/*
 * Handles taps on the LiLe home page's video list. onItemClick wraps the tap in an AspectJ join
 * point, onItemClickAround applies the once-per-second throttle shared through SingleClickAspect,
 * and onItemClickBody reports a call scene for the page's aid and starts LiLeVideoPlay for the
 * tapped video. Only the video id is passed to the player, not the list or the position.
 */
package app.telnorix.ui.home.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.UserVideoResponse;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeHomePage;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay;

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

public class LiLeHomeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public static JoinPoint.StaticPart joinPointStaticPart;
    /**
     * The listener reads its aid and video list from this page on every tap, and the page is also
     * the Context used to start the player.
     */
    public final LiLeHomePage page;

    static {
        initStaticPart();
    }

    public LiLeHomeItemClickListener(LiLeHomePage page) {
        this.page = page;
    }

    // Lets one click through per second unless the method carries SingleClick
    public static final void onItemClickAround(LiLeHomeItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is off, every tap reaches the body and the shared last-click time is not
        // touched.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        // Set just before the body runs, so the catch block can tell a body failure from a
        // throttle failure.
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
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // Taps closer than 1000 ms to the last accepted click anywhere that uses
            // SingleClickAspect are dropped. After a pass at 2,000 ms, a tap at 2,700 ms is
            // ignored and one at 3,100 ms passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // A throttle failure still runs the body once. A body failure is printed and logged
            // only, so the adapter never sees it.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("LiLeHomePage.java", LiLeHomeItemClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeHomePage$1",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                        "void"), 226);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAround(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void onItemClickBody(LiLeHomeItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint) {
        // The call scene is reported before the player starts, and it stays reported even if the
        // list lookup below then fails.
        AccountManager2.getInstance().reportCallScene(2, LiLeHomePage.getAid(listener.page));
        Intent intent = new Intent(listener.page, LiLeVideoPlay.class);
        // position must be a valid index into the page's current video list. The element is cast
        // to UserVideoResponse, and only its vid travels in the intent.
        intent.putExtra("intent_video_bean",
                ((UserVideoResponse) LiLeHomePage.getVideoList(listener.page).get(position)).vid);
        listener.page.startActivity(intent);
    }
}
