/*
 * Handles taps on home-page banner items. onItemClick wraps each tap in an AspectJ join point and
 * hands it to onItemClickAround, which applies a once-per-second throttle shared through
 * SingleClickAspect. Only a tap that passes reaches onItemClickBody, which either opens the album
 * screen or shows the tapped banner image full screen with a scale-up transition. The listener
 * reads the page, the item count and the banner list it was built with on every tap.
 */
package app.telnorix.ui.home.listener;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.bean.BannerListBean;
import com.obrirel.telnorix.ui.act.TelnorixPhoto;
import com.obrirel.telnorix.ui.act.mvp.album.TelnorixAlbum;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class HomeBannerClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Built once by the static initializer and shared by every instance; each click wraps it in a
     * fresh join point together with the clicked arguments.
     */
    public static JoinPoint.StaticPart joinPointStaticPart;
    public final List bannerList;
    public final int itemCount;
    public final TelnorixHomePage page;

    static {
        initStaticPart();
    }

    public HomeBannerClickListener(TelnorixHomePage page, int itemCount, List bannerList) {
        this.page = page;
        this.itemCount = itemCount;
        this.bannerList = bannerList;
    }

    // Lets one click through per second unless the method carries SingleClick
    public static final void onItemClickAround(HomeBannerClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect switched off, the body runs directly, so no click is dropped and the
        // shared last-click time is left unchanged.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        // Records whether the body has already run, so the catch block does not run it a second
        // time.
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
            // The window is shared through SingleClickAspect by every listener that uses it. With
            // the last pass at 10,000 ms, a tap at 10,999 ms (gap 999) is dropped, and one at
            // 11,000 ms passes and becomes the new reference time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // A failure before the body ran still lets the tap through. A failure thrown by the
            // body itself is only printed and logged, so it does not reach the adapter.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("TelnorixHomePage.java", HomeBannerClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage$6",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                        "void"), 730);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAround(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Position 2 opens the album only when more than three items exist; with three or fewer items,
     * position 2 is shown as an image like any other. The image branch reads bannerList at
     * position, so the list must hold that index.
     */
    public static final void onItemClickBody(HomeBannerClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint) {
        if (position == 2 && listener.itemCount > 3) {//动态
            TelnorixHomePage page = listener.page;
            TelnorixAlbum.start(page, TelnorixHomePage.getAid(page));
        } else {//图片
            Intent intent = new Intent(listener.page, TelnorixPhoto.class);
            intent.putExtra("URL", ((BannerListBean) listener.bannerList.get(position)).image);
            // The animation starts from the tapped view's centre at zero size, so a 300 by 200
            // view scales up from (150, 100).
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeScaleUpAnimation(view,
                    view.getWidth() / 2, view.getHeight() / 2, 0, 0);
            listener.page.startActivity(intent, compat.toBundle());
        }
    }
}
