/*
 * Handles the submit button of the language dialog. Each click is wrapped in an AspectJ join point
 * and passed through a 1000 ms throttle before onSubmitClick runs. The static initializer builds
 * the static join-point part once, onClick builds a per-click join point from it, and
 * aspectOnSubmitClick decides whether to deliver the click. A delivered click records an analytics
 * event, saves the chosen code and name to UserManager, asks the dialog's presenter to apply the
 * code, and dismisses the dialog. The last-click time is read and written through
 * SingleClickAspect's static accessors, so it is shared with the other throttled listeners that
 * use them.
 */
package app.language.mvp;

import android.text.TextUtils;
import android.view.View;

import com.obrirel.telnorix.ui.act.mvpa.settings.language.LanguageChooseDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.user.manager.UserManager;
import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

/**
 * Holds the dialog it was created for, and every delivered click acts on that dialog through its
 * static accessors.
 */
public class LanguageChooseClickListener implements View.OnClickListener
{
    /**
     *  类原始的属性和方法调用符号的声明
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    /**
     * 外部类引用
     */
    public final LanguageChooseDialog dialog;

    public LanguageChooseClickListener(LanguageChooseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Builds a fresh join point for this click from the static part, with this listener as
        // both this and target and the clicked view as the only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // The same join point is passed twice, once as a JoinPoint and once cast to
        // ProceedingJoinPoint, and the throttle reads the method signature from the cast one.
        aspectOnSubmitClick(this,v,joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Creates the static part describing the intercepted void onClick(View) method. Any later call
     * replaces clickJoinPoint for the clicks that follow.
     */
    public static void initJoinPoints()
    {
        // 只初始化一次连接点
        Factory factory = new Factory("LanguageChooseDialog.java", LanguageChooseClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvpa.settings.language.LanguageChooseDialog$1",
                        "android.view.View", "v", "", "void"), 53);
    }

    /**
     * Runs once when the class is loaded, so clickJoinPoint is set before any onClick can build a
     * join point from it.
     */
    static
    {
        initJoinPoints();
    }

    // 防抖：距上次点击不足 1000 ms 的点击被丢弃
    public static final void aspectOnSubmitClick(LanguageChooseClickListener that, View v,
                                                  JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint point)
    {
        // With the aspect disabled, the click goes straight through without reading or updating
        // the last-click time.
        if (!SingleClickAspect.isEnabled(aspect))
        {
            onSubmitClick(that, v, point);

            return;
        }

        // Set just before the handler is invoked, so the catch block can tell whether the click
        // already reached onSubmitClick.
        boolean delivered = false;
        try
        {
            Signature signature = point.getSignature();
            if (signature instanceof MethodSignature)
            {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isExcept = false;

                // A null method, or a signature that is not a MethodSignature, skips the
                // annotation check and falls through to the time throttle.
                if (method != null)
                {
                    /**
                     * 根据 SingleClickAspect 里面的注解适配情况 isExcept = true
                     */
                    if (method.isAnnotationPresent(SingleClick.class))
                    {
                        //存在就是不防抖
                        isExcept = true;
                    }
                }

                Logger.d("AOP", "the click method is except=" + isExcept);

                if (isExcept)
                {
                    Logger.d("AOP", "the click method is except, so proceed it");

                    delivered = true;
                    onSubmitClick(that, v, point);

                    return;
                }
            }

            // Example: the last delivered click was at 10,000 ms. A click at 10,600 gives a gap of
            // 600 and is dropped. One at 11,000 gives 1000, is delivered and becomes the new last
            // time. Dropped clicks do not move the timestamp, so rapid tapping cannot keep
            // extending the window.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L)
            {
                // kill click within 1000 ms
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                delivered = true;
                onSubmitClick(that, v, point);
            }
            else
            {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        }
        catch (Throwable e)
        {
            // On a Throwable before delivery the click is still delivered.
            e.printStackTrace();

            Logger.d("AOP", e.getMessage());

            // A Throwable thrown by onSubmitClick itself is only logged here, and the handler is
            // not run a second time.
            if (!delivered)
            {
                onSubmitClick(that, v, point);
            }
        }
    }

    /**
     * The analytics event is sent for every delivered click, before any of the checks below.
     */
    public static final void onSubmitClick(LanguageChooseClickListener that, View v, JoinPoint joinPoint)
    {
        Analytics.getInstance().onEvent("language_choose_submit");
        // Saving and applying the language need both a presenter and a non-empty code. Otherwise
        // nothing is stored, and only the dismiss below happens.
        if (LanguageChooseDialog.getPresenter(that.dialog) != null && !TextUtils.isEmpty(LanguageChooseDialog.getLanguageCode(that.dialog)))
        {
            // UserManager is updated before the presenter request is issued, so the stored code
            // and name change as soon as the click is handled.
            UserManager.getManager().setLanguageCode(LanguageChooseDialog.getLanguageCode(that.dialog));
            UserManager.getManager().setLanguage(LanguageChooseDialog.getLanguageName(that.dialog));
            LanguageChooseDialog.getPresenter(that.dialog).setLanguage(LanguageChooseDialog.getLanguageCode(that.dialog));
        }

        // The dialog is dismissed on every delivered click, whether or not a language was applied.
        that.dialog.dismiss();
    }
}
