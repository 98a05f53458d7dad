/*
 * Handles taps on block-list rows. Each tap is wrapped in an AspectJ join point and passed through
 * a SingleClick throttle before openUserHomePage runs. The static join-point descriptor is built
 * once when the class loads and reused for every click. openUserHomePage reads the tapped entry
 * from the TelnorixBlockRecord adapter and starts TelnorixHomePage with that user's uid.
 */
package app.core.common.ui.mvp.module.me.settings.account.blocklist;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.response.BlockListResponse;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvp.me.other.other.block.TelnorixBlockRecord;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.analytics.Analytics;
import app.util.log.Logger;

public class BlockRecordItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Static descriptor shared by every instance. initJoinPoints sets it during class loading, so
     * it is in place before onItemClick runs.
     */
    public static JoinPoint.StaticPart onItemClickJoinPoint;
    public final TelnorixBlockRecord blockRecord;

    public BlockRecordItemClickListener(TelnorixBlockRecord blockRecord) {
        this.blockRecord = blockRecord;
    }

    static {
            // Runs once when the class is first loaded, which builds the descriptor before any
            // listener receives a click.
            initJoinPoints();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Packs the three click arguments into a join point that the throttle inspects, with
            // position boxed by Conversions.intObject.
            JoinPoint point = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
            BlockRecordItemClickListener.throttleClick(this, adapter, view, position, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)point);
    }


    public static void initJoinPoints() {
            Factory factory = new Factory("TelnorixBlockRecord.java", BlockRecordItemClickListener.class);
            // The signature describes onItemClick(adapter, view, position) on TelnorixBlockRecord$1
            // and must match it if that method changes.
            onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.mvp.me.other.other.block.TelnorixBlockRecord$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 72);
    }

    // Lets the click through at most once per second, unless throttling is off or the method is annotated with SingleClick.
    public static final void throttleClick(BlockRecordItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
            // With the aspect disabled the click goes straight through, and the stored last-click
            // time is left unchanged.
            if (!SingleClickAspect.isEnabled(aspect)) {
                    openUserHomePage(listener, adapter, view, position, proceedingPoint);
            } else {
                    boolean proceeded = false;
                    try {
                            Signature signature = proceedingPoint.getSignature();
                            // If the signature is not a method signature, the annotation check is
                            // skipped and only the time window decides.
                            if (signature instanceof MethodSignature) {
                                    MethodSignature methodSignature = (MethodSignature)signature;
                                    Method method = methodSignature.getMethod();
                                    boolean exempt;
                                    if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                                            exempt = true;
                                    } else {
                                            exempt = false;
                                    }

                                    Logger.d("AOP", "the click method is except=" + exempt);
                                    if (exempt) {
                                            Logger.d("AOP", "the click method is except, so proceed it");
                                            proceeded = true;
                                            openUserHomePage(listener, adapter, view, position, proceedingPoint);
                                            return;
                                    }
                            }

                            // Example: the last click was stored at 10000 ms. A tap at 10600 gives
                            // 600, which is under 1000, so it is dropped. A tap at 11000 gives
                            // 1000, so it proceeds and stores the new time. The time lives behind
                            // SingleClickAspect's static methods, not in the listener.
                            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                                    proceeded = true;
                                    openUserHomePage(listener, adapter, view, position, proceedingPoint);
                            } else {
                                    Logger.d("AOP", "throttle the click event, view id = ");
                            }
                    } catch (Throwable e) {
                            e.printStackTrace();
                            Logger.d("AOP", e.getMessage());
                            // A failure before the click proceeded still opens the page, so the
                            // tap is not lost. The flag stops a second run when the failure came
                            // from openUserHomePage itself.
                            if (!proceeded) {
                                    openUserHomePage(listener, adapter, view, position, proceedingPoint);
                            }
                    }

            }
    }

    public static final void openUserHomePage(BlockRecordItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint point) {
            // Positions at or past the adapter's current data size are ignored; with three rows,
            // position 3 does nothing.
            if (position < TelnorixBlockRecord.getAdapter(listener.blockRecord).getData().size()) {
                    Analytics.getInstance().onEvent("block_go_homepage");
                    Intent intent = new Intent(listener.blockRecord, TelnorixHomePage.class);
                    // The tapped entry is cast to BlockUserResponse, and its uid travels under the
                    // extra key aid.
                    intent.putExtra("aid",
                            ((BlockListResponse.BlockUserResponse) TelnorixBlockRecord.getAdapter(listener.blockRecord).getData().get(position)).uid);
                    listener.blockRecord.startActivity(intent);
            }
    }
}
