/*
 * Handles a click in the language dialog behind a one-second single-click throttle. onClick builds
 * a join point from the static part prepared at class load and passes it to the advice method. The
 * advice decides whether handleClick_aroundBody0 runs. If the chosen language is already stored,
 * the body just dismisses the dialog; otherwise it stores the choice and restarts the app. The
 * last click time lives in SingleClickAspect, not in this listener.
 */
package app.core.module.ui.mvp.settings.page.presenter;

import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.obrirel.telnorix.ui.act.mvpa.settings.setting.SettingLanguageDialog;
import com.obrirel.telnorix.ui.act.other.TelnorixSplash;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.ClickThrottleExempt;
import app.aspect.SingleClickAspect;
import app.analytics.Analytics;
import app.ui.helper2.PrefsUtil;

public class ThrottledClickListener implements View.OnClickListener {

    /**
     * Describes the onClick execution; it is set by ajc$preClinit in the static initializer and
     * must exist before the first click.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;

    public final SettingLanguageDialog dialog;

    static {
        ajc$preClinit();
    }

    public ThrottledClickListener(SettingLanguageDialog dialog) {
        this.dialog = dialog;
    }

    public static final void handleClick_aroundBody0(ThrottledClickListener $this, View view, JoinPoint point) {
        String languageCode = PrefsUtil.getString("setting_language_code", null);
        // With no stored code the default is null, so the dialog is only dismissed when its own
        // code is also null.
        if (TextUtils.equals(SettingLanguageDialog.getLanguageCode($this.dialog), languageCode)) {
            $this.dialog.dismiss();
            return;
        }
        // The event name carries the new code, for example "click_switch_ar".
        Analytics.getInstance().onEvent("click_switch_" + SettingLanguageDialog.getLanguageCode($this.dialog));
        // is_ar is true only when the new code is exactly "ar".
        PrefsUtil.putBoolean("is_ar", TextUtils.equals("ar", SettingLanguageDialog.getLanguageCode($this.dialog)));
        PrefsUtil.putString("setting_language_code", SettingLanguageDialog.getLanguageCode($this.dialog));
        // Both preferences are written before the restart; a new task then replaces the activity
        // stack and the process ends.
        Intent i = new Intent($this.dialog.getContext(), TelnorixSplash.class);
        i.setFlags(i.FLAG_ACTIVITY_NEW_TASK | i.FLAG_ACTIVITY_CLEAR_TASK);
        $this.dialog.getContext().startActivity(i);
        Process.killProcess(Process.myPid());
        System.exit(0);
        $this.dialog.dismiss();
    }

    /**
     * Builds the static part for the dialog's onClick(View) method, with its declaring type,
     * parameter name and void return, for the advice to use.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("SettingLanguageDialog.java", ThrottledClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvpa.settings.setting.SettingLanguageDialog$1", "android.view.View", "v", "", "void"), 48);
    }

    @Override
    public void onClick(View view) {
        // Each click gets a new join point whose target is this listener and whose argument is the
        // view; the same object is passed as both JoinPoint and ProceedingJoinPoint.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        handleClick_aroundBody1$advice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Drops clicks that come within a second of the previous one, unless the method is marked as excepted.
    public static final void handleClick_aroundBody1$advice(ThrottledClickListener $this, View view, JoinPoint point,
                                                            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // With throttling off in the aspect, every click runs the body at once.
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            handleClick_aroundBody0($this, view, joinPoint);
            return;
        }
        // Records whether the body already ran, so the catch block does not run it a second time.
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // A method carrying ClickThrottleExempt skips the time check.
                if (method != null && method.isAnnotationPresent(ClickThrottleExempt.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleClick_aroundBody0($this, view, joinPoint);
                    return;
                }
            }
            // For example, a last click at 10000 ms and a click now at 10800 ms give a gap of 800,
            // so the click is dropped. At 11000 ms the gap is exactly 1000, so the click runs and
            // becomes the new last time. Dropped clicks do not move that time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick_aroundBody0($this, view, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // An error thrown before the body ran still lets the click through.
            if (!proceeded) {
                handleClick_aroundBody0($this, view, joinPoint);
            }
        }
    }
}
