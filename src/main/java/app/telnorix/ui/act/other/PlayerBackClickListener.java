/*
 * Back-button click handler for a simple player that sends each click through the shared
 * single-click aspect before the player's onBackPressed runs. onClick wraps the click in a join
 * point built from clickJoinPoint and passes it to onClick_aroundBody2, which decides whether
 * onClick_aroundBody0, the back action, runs. The last-click time lives in SingleClickAspect, so
 * the 1000 ms window is shared with every listener that reads and writes it there.
 */
package app.telnorix.ui.act.other;

import android.view.View;

import com.obrirel.telnorix.ui.act.other.TelnorixSimplePlayer;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public class PlayerBackClickListener implements View.OnClickListener {

    /**
     * Set once by ajc$preClinit from the static block, before any instance can handle a click;
     * every click's join point is built from it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final TelnorixSimplePlayer player;

    static {
        ajc$preClinit();
    }

    public PlayerBackClickListener(TelnorixSimplePlayer simplePlayer) {
        this.player = simplePlayer;
    }

    /**
     * Runs the click unless it follows the previous one within 1000 ms;
     * methods annotated with SingleClick are exempt.
     */
    public static final void onClick_aroundBody2(
            PlayerBackClickListener c,
            View view,
            JoinPoint joinPoint,
            SingleClickAspect aspect,
            ProceedingJoinPoint link) {
        // With the aspect disabled the back action runs at once, without throttling, logging or
        // the catch below.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClick_aroundBody0(c, view, link);
            return;
        }
        // Marks that the back action has started, so the catch block never starts it a second
        // time.
        boolean proceeded = false;
        try {
            Signature signature = link.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClick_aroundBody0(c, view, link);
                    return;
                }
            }
            // Example: previous click at 5000 ms and this one at 5600 ms gives 600, under 1000, so
            // it is dropped; at 6000 ms the gap is 1000 and it runs. The time is saved before the
            // action, so even a failing action opens a new window.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClick_aroundBody0(c, view, link);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any Throwable raised in the try is printed and logged, and back is then run only if
            // the throw came before back started.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                // A throw from this retried back action is not caught here and reaches the caller.
                onClick_aroundBody0(c, view, link);
            }
        }
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("TelnorixSimplePlayer.java", PlayerBackClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.other.TelnorixSimplePlayer$2", "android.view.View", "v", "", "void"), 85);
    }

    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, view);
        onClick_aroundBody2(this, view, jp, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    public static final void onClick_aroundBody0(PlayerBackClickListener c, View view, JoinPoint joinPoint) {
        c.player.onBackPressed();
    }
}
