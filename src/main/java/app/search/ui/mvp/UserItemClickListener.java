/*
 * Handles taps on a user in the search results. Once the shared click throttle lets a tap through,
 * it reads that user from the activity's adapter, opens their home page through LoginManager and
 * logs an analytics event. onItemClick packs the adapter, view and position into a join point
 * built from the static part prepared at class load, and throttleOnItemClick decides whether
 * openUserChat runs. The last-click time is kept in SingleClickAspect and shared with the search
 * and retry listeners, so a tap within a second of any accepted click among them is dropped.
 */
package app.search.ui.mvp;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.login.LoginManager;
import com.obrirel.telnorix.model.UserListResponse;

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

public class UserItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Created by initJoinPoints in the static initializer, describing onItemClick with its three
     * parameters.
     */
    public static JoinPoint.StaticPart joinPoint;
    public final SearchActivity activity;

    public static void initJoinPoints() {
        Factory factory = new Factory("LiLeSearch.java", UserItemClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.obrirel.telnorix.ui.act.mvp.settings.search.LiLeSearch$5", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 141);
    }

    static {
        initJoinPoints();
    }

    public UserItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls openUserChat at most once per tap. A disabled aspect or a method carrying SingleClick
     * skips the time check. Otherwise the tap needs a gap of a second or more since the last
     * accepted click.
     */
    public static final void throttleOnItemClick(UserItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            openUserChat(listener, adapter, view, position, proceedingPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // Methods carrying the annotation are exempt from throttling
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
                    openUserChat(listener, adapter, view, position, proceedingPoint);
                    return;
                }
            }
            // Example: with the last accepted click at 10000 ms, a tap at 10400 is dropped, while
            // one at 11000 opens the user and sets the time to about 11000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openUserChat(listener, adapter, view, position, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // The flag prevents opening the user twice when openUserChat itself threw after being
            // started.
            if (!proceeded) {
                openUserChat(listener, adapter, view, position, proceedingPoint);
            }
        }
    }

    public static final void openUserChat(UserItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint point) {
        // A negative position is ignored before any lookup.
        if (position < 0) return;
        // The item is read from the activity's adapter, not the adapter argument, and is cast to a
        // SingleChatBean; its aid picks the home page to open.
        UserListResponse.SingleChatBean item = (UserListResponse.SingleChatBean) SearchActivity.getAdapter(listener.activity).getItem(position);
        LoginManager.getInstance().toHomePageById(listener.activity, item.aid);
        Analytics.getInstance().onEvent("user_list_item_click");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The int position is boxed for the join point's Object argument array, while
        // throttleOnItemClick receives it unboxed.
        JoinPoint joinPoint = Factory.makeJP(UserItemClickListener.joinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        throttleOnItemClick(this, adapter, view, position, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
