/*
 * Handles the language dialog's click by building an AspectJ join point by hand and routing it
 * through SingleClickAspect's throttle before switchLanguage runs. When the chosen code differs
 * from the stored one, it is saved to preferences and the app restarts via SplashActivity;
 * otherwise the dialog just closes. The join-point descriptor is built once when the class loads
 * and is shared by every instance.
 */
package app.settings.ui;

import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.obrirel.telnorix.ui.act.mvpa.settings.setting.SettingLanguageDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;
import app.telnorix.ui.act.other.SplashActivity;
import app.ui.util.SpUtils;

public class LanguageDialogClickListener implements View.OnClickListener {

    static {
        // onClick builds its join point from clickPointcut, so it has to exist before the first
        // click.
        initPointcuts();
    }

    // Stores the chosen language and restarts the app so it takes effect.
    public static final void switchLanguage(LanguageDialogClickListener languageDialogClickListener, View view, JoinPoint joinPoint) {
        String string = SpUtils.getString("setting_language_code", (String) null);
        // TextUtils.equals treats two nulls as equal, so with nothing stored and nothing selected
        // the dialog just closes.
        if (TextUtils.equals(SettingLanguageDialog.getSelectedLanguage(languageDialogClickListener.dialog), string)) {
            languageDialogClickListener.dialog.dismiss();
            return;
        }
        Analytics.getInstance().onEvent("click_switch_" + SettingLanguageDialog.getSelectedLanguage(languageDialogClickListener.dialog));
        // The Arabic flag is rewritten on every switch: choosing "ar" sets it true, and any other
        // code, such as "en", sets it false.
        SpUtils.putBoolean("is_ar", TextUtils.equals("ar", SettingLanguageDialog.getSelectedLanguage(languageDialogClickListener.dialog)));
        SpUtils.putString("setting_language_code", SettingLanguageDialog.getSelectedLanguage(languageDialogClickListener.dialog));
        Intent intent = new Intent(languageDialogClickListener.dialog.getContext(), SplashActivity.class);
        intent.setFlags(268468224);
        languageDialogClickListener.dialog.getContext().startActivity(intent);
        // The splash activity is launched first and then this process is killed, so the app comes
        // back up reading the newly stored code.
        Process.killProcess(Process.myPid());
        System.exit(0);
        languageDialogClickListener.dialog.dismiss();
    }
    public final SettingLanguageDialog dialog;
    /**
     * Describes the dialog's onClick so the aspect can look up its method signature; set only by
     * initPointcuts.
     */
    public static JoinPoint.StaticPart clickPointcut;

    public static void initPointcuts() {
        Factory factory = new Factory("SettingLanguageDialog.java", LanguageDialogClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.settings.SettingLanguageDialog$1", "android.view.View", "v", "", "void"), 48);
    }

    public LanguageDialogClickListener(SettingLanguageDialog settingLanguageDialog) {
        this.dialog = settingLanguageDialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPointCompose = Factory.makeJP(clickPointcut, this, (Object) this, (Object) v);
        SingleClickAspect aspectOf = SingleClickAspect.getInstance();
        handleThrottledClick(this, v, (JoinPoint) joinPointCompose, aspectOf, (ProceedingJoinPoint) joinPointCompose);
    }

    // Ignores repeated clicks within a second unless the method is exempt from throttling.
    public static final void handleThrottledClick(final LanguageDialogClickListener languageDialogClickListener, final View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every click runs at once, with no annotation check and no
        // throttling.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            switchLanguage(languageDialogClickListener, view, (JoinPoint) proceedingJoinPoint);
            return;
        }
        // Marks that switchLanguage has started, so the catch block does not run it a second time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    isExcept = true;
                } else {
                    isExcept = false;
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    switchLanguage(languageDialogClickListener, view, (JoinPoint) proceedingJoinPoint);
                    return;
                }
            }
            // Example: last accepted click at 10,000 ms; a click at 10,600 gives 600 < 1000 and is
            // dropped, while one at 11,000 gives 1000, runs, and becomes the new timestamp.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = ");
            } else {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                switchLanguage(languageDialogClickListener, view, (JoinPoint) proceedingJoinPoint);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // A failure before the switch started still lets the click through, so an error in the
            // throttle logic does not swallow it.
            if (!proceeded) {
                switchLanguage(languageDialogClickListener, view, (JoinPoint) proceedingJoinPoint);
            }
        }
    }
}
