/*
 * Handles a click on one option row of an AlertDialog: it reports that option's tag to an
 * OptionListener and then closes the dialog. onClick builds an AspectJ join point from
 * onClickStaticPart and passes it to onClickAdvice. onClickAdvice applies SingleClickAspect's
 * enabled flag, the @SingleClick exemption and the shared one-second window before it calls
 * onOptionClick.
 */
package app.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public final class DialogHelper$9 implements View.OnClickListener {

	/**
	 * May be null. In that case a click only closes the dialog.
	 */
	public final DialogHelper.OptionListener result;
	/**
	 * Its tag supplies the option value and must be an Integer.
	 */
	public final TextView tagView;
	public final AlertDialog dialog;

	public DialogHelper$9(DialogHelper.OptionListener result, TextView tagView, AlertDialog dialog) {
		this.result = result;
		this.tagView = tagView;
		this.dialog = dialog;
	}

	@Override
	@SingleClick
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
		// The view passed to the advice is the one clicked. The option value comes from tagView,
		// not from this view.
		onClickAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	// Woven click throttling: exempt methods always run, others at most once per second.
	public static final void onClickAdvice(DialogHelper$9 listener, View view, JoinPoint joinPoint,
			SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// Without the aspect, each click reports the option and closes the dialog, with no time
		// check.
		if (!SingleClickAspect.isEnabled(aspect)) {
			onOptionClick(listener, view, proceedingJoinPoint);
			return;
		}
		boolean proceeded = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			if (signature instanceof MethodSignature) {
				Method method = ((MethodSignature) signature).getMethod();
				// A null reflected method is not exempt, so the click goes to the time check.
				boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
				Logger.d("AOP", "the click method is except=" + except);
				if (except) {
					Logger.d("AOP", "the click method is except, so proceed it");
					proceeded = true;
					onOptionClick(listener, view, proceedingJoinPoint);
					return;
				}
			}
			// Example: last accepted click at 3,000 ms and now 3,800 gives 800 < 1000, so nothing
			// is reported and the dialog stays open. At 4,000 the option is reported and 4,000 is
			// stored.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				onOptionClick(listener, view, proceedingJoinPoint);
			} else {
				Logger.d("AOP", "throttle the click event, view id = ");
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.d("AOP", e.getMessage());
			// After a Throwable, the option path runs once it is logged, only if the throw came before
			// it started.
			if (!proceeded) {
				onOptionClick(listener, view, proceedingJoinPoint);
			}
		}
	}

	public static final void onOptionClick(DialogHelper$9 dialog_9,View view,JoinPoint joinPoint){
		if (dialog_9.result != null) {
			// The cast throws ClassCastException for a tag that is not an Integer. In that case
			// the dismiss below is skipped. When the aspect is enabled, the exception is then
			// logged in onClickAdvice and not rethrown.
			dialog_9.result.onOptionSelected((Integer) dialog_9.tagView.getTag());
		}
		// The callback runs first, so it still sees the dialog open.
		dialog_9.dialog.dismiss();
	}


	/**
	 * Set by the static block, so it is ready before any click builds a join point.
	 */
	public static JoinPoint.StaticPart onClickStaticPart;

	static {
		ajc$preClinit();
	}

	public static void ajc$preClinit() {
		// The signature below describes a void onClick(View v). It is the basis for the
		// @SingleClick check.
		Factory factory = new Factory("DialogFactory.java", DialogHelper$9.class);
		onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
				"com.obrirel.telnorix.widgets.widgetsa.DialogFactory$28", "android.view.View",
				"v", "", "void"), 902);
	}
}
