/*
 * Throttles the confirm button of the language chooser. When a click gets through, it asks the
 * chooser's presenter to set the chooser's current language code. The static initializer builds
 * one static join-point part, and onClick wraps each click in a join point. aspectOnConfirmClick
 * then applies the aspect switch, the SingleClick exemption and the 1000 ms gap kept in
 * SingleClickAspect's shared last-click time. Unlike the dialog listener, delivery here neither
 * stores the language in UserManager nor dismisses anything.
 */
package app.language.mvp;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvpa.settings.language.TelnorixLanguageChoose;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

/**
 * Confirm-button handler for TelnorixLanguageChoose. It uses the same throttle as the other click
 * listeners before onConfirmClick runs.
 */
public class TelnorixLanguageClickListener implements View.OnClickListener
{

    public static JoinPoint.StaticPart clickJoinPoint;

    static
    {
        // Runs at class load, so clickJoinPoint exists before the first onClick.
        initJoinPoints();
    }

    /**
     * Describes the intercepted method as a void onClick taking one View. Calling it again
     * replaces the static part used by later clicks.
     */
    public static void initJoinPoints()
    {
        //只初始化一次连接点
        Factory factory = new Factory("TelnorixLanguageChoose.java", TelnorixLanguageClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvpa.settings.language.TelnorixLanguageChoose$1", "android.view.View", "v", "", "void"), 89);
    }

    /**
     * 外部类引用
     */
    public final TelnorixLanguageChoose chooser;

    public TelnorixLanguageClickListener(TelnorixLanguageChoose chooser)
    {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View view)
    {
        // Builds one join point per click, carrying this listener and the clicked view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aspectOnConfirmClick(this, view, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // 防抖：距上次点击不足 1000 ms 的点击被丢弃
    public static final void aspectOnConfirmClick(TelnorixLanguageClickListener that, View v,
                                       JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint point)
    {

        // With the aspect disabled, the click is delivered at once and the last-click time is left
        // untouched.
        if (!SingleClickAspect.isEnabled(aspect))
        {
            onConfirmClick(that, v, point);

            return;
        }

        // Becomes true just before onConfirmClick is called, so the catch block never runs the
        // handler twice.
        boolean proceeded = false;
        try
        {
            Signature signature = point.getSignature();
            if (signature instanceof MethodSignature)
            {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isExcept = false;

                // Only a resolved method that carries SingleClick skips the time check. An
                // unresolved method falls through to the 1000 ms test.
                if (method != null)
                {
                    /**
                     * 根据 SingleClickAspect 里面的注解适配情况 isExcept = true
                     */
                    if (method.isAnnotationPresent(SingleClick.class))
                    {
                        isExcept = true;
                    }
                }

                Logger.d("AOP", "the click method is except=" + isExcept);

                if (isExcept)
                {
                    Logger.d("AOP", "the click method is except, so proceed it");

                    proceeded = true;
                    onConfirmClick(that, v, point);

                    return;
                }
            }

            // Example: with the last delivered click at 5,000 ms, a click at 5,999 is dropped and
            // one at 6,000 is delivered. Only delivered clicks reset the time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L)
            {
                // kill click within 1000 ms
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onConfirmClick(that, v, point);
            }
            else
            {
                Logger.d("AOP", "throttle the click event, view id = ");
            }

        }
        catch (Throwable e)
        {

            // Errors from onConfirmClick itself are logged and swallowed here rather than
            // rethrown.
            e.printStackTrace();

            Logger.d("AOP", e.getMessage());

            // On any Throwable before the handler ran, the click is still delivered.
            if (!proceeded)
            {
                onConfirmClick(that, v, point);
            }

        }
    }

    public static final void onConfirmClick(TelnorixLanguageClickListener that, View v, JoinPoint point)
    {
        // Delivers the chooser's current language code to its presenter, and nothing else happens
        // on confirm.
        TelnorixLanguageChoose.getPresenter(that.chooser).setLanguage(TelnorixLanguageChoose.getLanguageCode(that.chooser));
    }
}
