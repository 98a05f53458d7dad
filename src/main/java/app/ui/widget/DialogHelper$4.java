/*
 * Closes an AlertDialog when a view is clicked, with the click passed through SingleClickAspect
 * before anything happens. onClick wraps the call in an AspectJ join point built from
 * onClickStaticPart, which the static block sets up when the class is loaded. onClickAdvice then
 * decides whether onDismiss runs for this click.
 */
package app.ui.widget;

import android.view.View;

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

public final class DialogHelper$4 implements View.OnClickListener {

	public final AlertDialog dialog;

	public DialogHelper$4(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	@SingleClick
	public void onClick(View view) {
		// The listener is both the this and the target object of the join point, and the clicked
		// view is its only argument. The cast to ProceedingJoinPoint assumes Factory.makeJP
		// returns an object of that type.
		JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
		onClickAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	// Woven click throttling: exempt methods always run, others at most once per second.
	public static final void onClickAdvice(DialogHelper$4 listener, View view, JoinPoint joinPoint,
			SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// When the aspect is disabled, the dismiss runs straight away. The exemption check, the
		// timer and the stored click time are all skipped.
		if (!SingleClickAspect.isEnabled(aspect)) {
			onDismiss(listener, view, proceedingJoinPoint);
			return;
		}
		boolean proceeded = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			if (signature instanceof MethodSignature) {
				Method method = ((MethodSignature) signature).getMethod();
				// Exemption depends only on the reflected method carrying @SingleClick. A null
				// method counts as not exempt and falls through to the timer.
				boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
				Logger.d("AOP", "the click method is except=" + except);
				if (except) {
					Logger.d("AOP", "the click method is except, so proceed it");
					proceeded = true;
					onDismiss(listener, view, proceedingJoinPoint);
					return;
				}
			}
			// The last click time is a static value in SingleClickAspect, so every listener that
			// uses it shares one window. Example: last accepted click at 10,000 ms and now 10,600
			// gives 600 < 1000, so the click is dropped. At 11,000 the gap is exactly 1000, so the
			// click runs and 11,000 is stored.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				onDismiss(listener, view, proceedingJoinPoint);
			} else {
				// A dropped click leaves the dialog open and does not change the stored time. The
				// window is therefore counted from the last accepted click.
				Logger.d("AOP", "throttle the click event, view id = ");
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.d("AOP", e.getMessage());
			// After a Throwable is logged, the dismiss runs only if the throw came before it
			// started.
			if (!proceeded) {
				onDismiss(listener, view, proceedingJoinPoint);
			}
		}
	}

	public static final void onDismiss(DialogHelper$4 this_dialog_4_dialog,View view,JoinPoint joinPoint) {
		this_dialog_4_dialog.dialog.dismiss();
	}

	/**
	 * makeJP reads this field on every click, so it must be set before onClick is first called.
	 * The static block below sets it when the class is initialised.
	 */
	public static JoinPoint.StaticPart onClickStaticPart;

    static{
		ajc$preClinit();
	}

	public static void ajc$preClinit() {
		Factory factory = new Factory("DialogFactory.java", DialogHelper$4.class);
		onClickStaticPart = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig("1", "onClick",
								"com.obrirel.telnorix.widgets.widgetsa.DialogFactory$16",
								"android.view.View", "v", "", "void"), 611);
	}
}
