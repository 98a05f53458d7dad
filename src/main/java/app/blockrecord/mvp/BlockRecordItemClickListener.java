/*
 * Opens a blocked user's home page when a row in BlockRecordActivity is tapped, behind a
 * one-second throttle. onItemClick builds a join point from the static part made at class load and
 * passes it to onItemClickAround, which runs onItemClickBody at once, drops the tap, or runs the
 * body after an early error. The last-click time is kept in SingleClickAspect and shared with
 * AlbumItemClickListener.
 */
package app.blockrecord.mvp;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeHomePage;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class BlockRecordItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Static description of the intercepted onItemClick, made once and reused for each join point.
     */
    public static JoinPoint.StaticPart staticPart;
    public final BlockRecordActivity activity;

    static {
        // Runs at class load, so staticPart exists before the first tap builds a join point from
        // it.
        initStaticPart();
    }

    public BlockRecordItemClickListener(BlockRecordActivity activity) {
        super();
        this.activity = activity;
    }

    // Click throttling: runs the click body at most once per second unless the method is marked as excepted
    public static final void onItemClickAround(BlockRecordItemClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled the tap runs at once and the shared last-click time is not
        // touched.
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
                // A method carrying SingleClick skips the time check and runs without updating the
                // last-click time.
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
            // A gap of exactly 1000 ms passes: last click at 5,000 ms and now 6,000 ms runs the
            // tap, while 5,999 ms drops it.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // Stored before the body runs, so a tap whose body throws still blocks taps for
                // the next second.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // The catch runs the click body only if the throw came before the body started.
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
        staticPart = (factory = new Factory("LiLeBlockRecord.java", BlockRecordItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.obrirel.telnorix.ui.act.mvp.me.other.block.LiLeBlockRecord$1",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 72);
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

    public static final void onItemClickBody(BlockRecordItemClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint) {
        // A position past the adapter's rows does nothing: with five rows, indices go up to 4, so
        // a tap reporting 5 opens nothing.
        if (position < BlockRecordActivity.getAdapter(listener.activity).getData().size()) {
            // The analytics event is logged only when the position is in range and the page will
            // open.
            Analytics.getInstance().onEvent("block_go_homepage");
            Intent intent = new Intent(listener.activity, LiLeHomePage.class);

            // The tapped row's uid goes in as the "aid" extra for the home page.
            intent.putExtra("aid", BlockRecordActivity.getAdapter(listener.activity).getData().get(position).uid);
            listener.activity.startActivity(intent);
        }

    }
}
