/*
 * Handles taps on album items by opening the album browser at the tapped position with a scale-up
 * animation, behind a one-second click throttle. onItemClick wraps its arguments in a join point
 * built from the static part made at class load, then hands everything to onItemClickAround, which
 * decides whether onItemClickBody runs. The last-click time lives in SingleClickAspect, so
 * BlockRecordItemClickListener reads and writes the same value, and a tap in either list can
 * throttle the other.
 */
package app.album.mvp;

import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.ui.act.mvp.album.TelnorixAlbum;
import com.obrirel.telnorix.ui.act.mvp.album.TelnorixAlbumBrowser;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class AlbumItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Static description of the intercepted onItemClick, made once and reused for each join point.
     */
    public static JoinPoint.StaticPart staticPart;
    public final TelnorixAlbum album;

    static {
        // Runs at class load, so staticPart is set before the first onItemClick builds a join
        // point from it.
        initStaticPart();
    }

    public AlbumItemClickListener(TelnorixAlbum album) {
        super();
        this.album = album;
    }

    // Click throttling: runs the click body at most once per second unless the method is marked as excepted
    public static final void onItemClickAround(AlbumItemClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled the click runs at once and the last-click time is left
        // unchanged.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        // Set just before each call to the body, so the catch can tell whether the body already
        // started.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                // A method carrying SingleClick skips the time check and runs at once, without
                // updating the last-click time.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last click at 10,000 ms and now 10,999 ms gives 999, under 1000, so the tap
            // is dropped; at 11,000 ms the gap is exactly 1000, so the tap runs and 11,000 becomes
            // the new last-click time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // The time is stored before the body runs, so a body that throws still counts as a
                // click for the throttle.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // If this block throws before the click body was started, the catch still runs it.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            }
        }
    }

    /**
     * Describes public void onItemClick(BaseQuickAdapter, View, int) for the join point: declaring
     * type, parameter types and names, and return type, with the source line as the last argument.
     */
    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("TelnorixAlbum.java", AlbumItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.mvp.album.TelnorixAlbum$1",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 63);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The int position is boxed so the join point carries all three arguments.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        // The same join point object is passed twice, once as a plain join point and once cast so
        // the around logic can read its signature.
        onItemClickAround(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void onItemClickBody(AlbumItemClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint) {
        // The animation grows from the centre of the tapped view from zero size: a 200 by 100 view
        // starts at offset 100, 50.
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
        TelnorixAlbum album = listener.album;
        // The browser opens at the tapped adapter position, with the user info that
        // TelnorixAlbum.getUserInfo returns for this album.
        TelnorixAlbumBrowser.start(album, TelnorixAlbum.getUserInfo(album), position, options);
    }

}
