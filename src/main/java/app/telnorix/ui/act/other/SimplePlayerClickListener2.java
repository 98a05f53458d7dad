/*
 * Routes a player's click through SingleClickAspect's throttle. onClick builds an AspectJ join
 * point from the static part prepared in the class initializer and passes it to aroundClick, which
 * decides whether proceedClick runs. The last-click time is read and written through static
 * SingleClickAspect methods, so it is shared by every caller of them. The click's actual work is
 * resolveByClick on the player's orientationUtils.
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

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class SimplePlayerClickListener2 implements View.OnClickListener {
    /**
     * Set once in the static block; onClick reads it, so it must exist before the first click.
     */
    public static JoinPoint.StaticPart pointcutPart;

    static {
        initPointcuts();
    }

    public final TelnorixSimplePlayer player;

    /**
     * Simple player click listener
     * @param simpleplayer The player
     */
    public SimplePlayerClickListener2(TelnorixSimplePlayer simpleplayer) {
        player = simpleplayer;
    }

    public static void initPointcuts() {
        // static join point for the player's onClick
        Factory factory = new Factory("TelnorixSimplePlayer.java", SimplePlayerClickListener2.class);

        // Signature of TelnorixSimplePlayer$1.onClick(View); aroundClick reads the SingleClick
        // annotation from this method.
        pointcutPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.other.TelnorixSimplePlayer$1", "android.view.View", "v", "", "void"),
                76);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(pointcutPart, SimplePlayerClickListener2.this, SimplePlayerClickListener2.this, view);
        aroundClick(SimplePlayerClickListener2.this, view, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Drops clicks that come within a second of the last one, unless the method is marked as excepted.
     */
    public static final void aroundClick(final SimplePlayerClickListener2 click, final View view, final JoinPoint jp, final SingleClickAspect singleClickAspect, final ProceedingJoinPoint pjp) {

        // While the aspect is disabled, every click runs with no throttling.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            proceedClick(click, view, pjp);
            return;
        }

        boolean proceeded = false;
        try {
            boolean except = false;
            Signature signature = pjp.getSignature();
            // A method carrying @SingleClick counts as excepted and always runs. When the
            // signature is not a MethodSignature, the timer alone decides.
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                if (method != null) {
                    except = method.isAnnotationPresent(SingleClick.class);
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    proceedClick(click, view, pjp);
                    return;
                }
            }
            // Example: a last click at 10,000 ms and this one at 10,600 ms gives 600 < 1000, so
            // the click is dropped. At 11,000 ms it runs, and the stored time becomes 11,000.
            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                proceedClick(click, view, pjp);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // proceeded keeps the click from running twice. If proceedClick itself threw, it is
            // not retried, but a failure before it ran still lets the click through.
            if (!proceeded) {
                proceedClick(click, view, pjp);
            }
        }
    }

    /**
     * The join point argument is not used; every path that gets here ends in the player's
     * orientationUtils.resolveByClick.
     */
    public static final void proceedClick(final SimplePlayerClickListener2 click, final View view, final JoinPoint jp) {
        click.player.orientationUtils.resolveByClick();
    }
}
