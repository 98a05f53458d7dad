/*
 * Confirms a six-checkbox dialog: on an accepted click it joins the labels of the checked boxes
 * and, if any text results, dismisses the dialog and passes that text to the report callback. The
 * click first goes through a one-second throttle driven by onClick and the advice method, with the
 * last-click time shared through static SingleClickAspect methods. An empty selection shows a
 * toast and keeps the dialog open.
 */
package app.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;
import app.ui.helper2.Toaster;

public final class MultiChoiceConfirmListener implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * The six boxes are read in this order, which sets the order of labels in the result.
     */
    public final CheckBox firstBox;
    public final CheckBox secondBox;
    public final CheckBox thirdBox;
    public final CheckBox fourthBox;
    public final CheckBox fifthBox;
    public final CheckBox sixthBox;
    /**
     * Used only to look up the toast text for an empty selection.
     */
    public final FragmentActivity context;
    public final AlertDialog dialog;
    public final DialogHelper.ReportListener resultCallback;

    static {
        ajc$preClinit();
    }

    public MultiChoiceConfirmListener(CheckBox firstBox, CheckBox secondBox, CheckBox thirdBox, CheckBox fourthBox, CheckBox fifthBox, CheckBox sixthBox, FragmentActivity context, AlertDialog dialog, DialogHelper.ReportListener resultCallback) {
        this.firstBox = firstBox;
        this.secondBox = secondBox;
        this.thirdBox = thirdBox;
        this.fourthBox = fourthBox;
        this.fifthBox = fifthBox;
        this.sixthBox = sixthBox;
        this.context = context;
        this.dialog = dialog;
        this.resultCallback = resultCallback;
    }

    // Lets a click through at most once a second, unless the click method carries the exception annotation
    public static final void onClick_aroundBody1$advice(MultiChoiceConfirmListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled the selection is confirmed at once, without any time check.
        if (!SingleClickAspect.isEnabled(aspect)) {
            confirmSelection(listener, view, proceedingJoinPoint);
            return;
        }
        // Keeps the catch block from confirming twice.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    confirmSelection(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // The time is stored before the selection is checked, so an empty selection that only
            // shows a toast still starts a new one-second window: a retry 600 ms later is dropped.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                confirmSelection(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // An error raised before confirming still confirms; one from confirmSelection itself,
            // such as the callback throwing, is logged and swallowed.
            if (!proceeded) {
                confirmSelection(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("DialogFactory.java", MultiChoiceConfirmListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$62",
                "android.view.View", "v", "", "void"), 1860);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void confirmSelection(MultiChoiceConfirmListener listener, View v, JoinPoint point) {
        // Labels are appended with no separator; e.g. with only the second and fifth boxes checked
        // and labels "Spam" and "Abuse", the result is "SpamAbuse".
        StringBuilder sb = new StringBuilder();
        if (listener.firstBox.isChecked()) {
            sb.append(listener.firstBox.getText());
        }
        if (listener.secondBox.isChecked()) {
            sb.append(listener.secondBox.getText());
        }
        if (listener.thirdBox.isChecked()) {
            sb.append(listener.thirdBox.getText());
        }
        if (listener.fourthBox.isChecked()) {
            sb.append(listener.fourthBox.getText());
        }
        if (listener.fifthBox.isChecked()) {
            sb.append(listener.fifthBox.getText());
        }
        if (listener.sixthBox.isChecked()) {
            sb.append(listener.sixthBox.getText());
        }
        // A checked box with empty text adds nothing, so if every checked box has an empty label
        // this counts as no selection.
        if (TextUtils.isEmpty(sb.toString())) {
            Toaster.showToast(listener.context.getString(2131755780));
            return;
        }
        // Dismissal comes before onReport, which receives the joined labels in box order.
        listener.dialog.dismiss();
        listener.resultCallback.onReport(sb.toString());
    }
}
