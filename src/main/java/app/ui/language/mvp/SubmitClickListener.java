/*
 * Handles the submit button of LanguageChooseDialog. Each click is wrapped as a join point and
 * passed to throttleClick. throttleClick lets it through when the aspect is off, when the click
 * method carries SingleClick, or when 1000 ms have passed since the last accepted click.
 * handleSubmit then records an analytics event, saves the dialog's language in UserManager, asks
 * the dialog's presenter to send it, and closes the dialog.
 */
package app.ui.language.mvp;

import android.text.TextUtils;
import android.view.View;

import com.obrirel.telnorix.ui.act.mvpa.settings.language.LanguageChooseDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.user.manager.UserManager;
import app.analytics.Analytics;
import app.util.log.Logger;

public class SubmitClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickStaticPart;
    /**
     * The dialog whose language choice and presenter are read on submit, and which is dismissed
     * afterwards.
     */
    public final LanguageChooseDialog dialog;

    static {
        initStaticParts();
    }

    public SubmitClickListener(LanguageChooseDialog dialog) {
        this.dialog = dialog;
    }

    public static void initStaticParts() {
        Factory fac = new Factory("LanguageChooseDialog.java", SubmitClickListener.class);
        clickStaticPart = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.settings.language.LanguageChooseDialog$1", "android.view.View", "v", "", "void"), 53);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        throttleClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void handleSubmit(SubmitClickListener submitClickListener, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("language_choose_submit");
        // Saving and sending happen only when the dialog has a presenter and a non-empty code;
        // otherwise the click just closes the dialog.
        if (!(LanguageChooseDialog.getPresenter(submitClickListener.dialog) == null || TextUtils.isEmpty(LanguageChooseDialog.getLanguageCode(submitClickListener.dialog)))) {
            // The choice is stored before the request goes out, so it stays saved even if the
            // request then fails.
            UserManager.getManager().setLanguageCode(LanguageChooseDialog.getLanguageCode(submitClickListener.dialog));
            UserManager.getManager().setLanguage(LanguageChooseDialog.getLanguageName(submitClickListener.dialog));
            LanguageChooseDialog.getPresenter(submitClickListener.dialog).setLanguage(LanguageChooseDialog.getLanguageCode(submitClickListener.dialog));
        }
        submitClickListener.dialog.dismiss();
    }

    public static final void throttleClick(SubmitClickListener submitClickListener, View v, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        ProceedingJoinPoint proceedingJoinPoint2 = proceedingJoinPoint;
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            handleSubmit(submitClickListener, v, proceedingJoinPoint2);
            return;
        }
        // Set just before handleSubmit runs, so an exception thrown from inside handleSubmit does
        // not make the catch block submit a second time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            boolean isExcept = false;
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    isExcept = true;
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleSubmit(submitClickListener, v, proceedingJoinPoint2);
                    return;
                }
            }
            // The same 1000 ms window as in AboutActivity. The timestamp goes through
            // SingleClickAspect's static accessors, so a recent click on the About rows also drops
            // a submit here.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleSubmit(submitClickListener, v, proceedingJoinPoint2);
                return;
            }
            // A throttled click is only logged; the dialog stays open.
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable ex) {
            ex.printStackTrace();
            Logger.d("AOP", ex.getMessage());
            // A failure before any handler ran still submits, so the click is not lost.
            if (!proceeded) {
                handleSubmit(submitClickListener, v, proceedingJoinPoint2);
            }
        }
    }
}
