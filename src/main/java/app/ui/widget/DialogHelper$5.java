/*
 * Handles a confirm click on an AlertDialog: it closes the dialog and then passes the click on to
 * a caller-supplied listener. onClick builds an AspectJ join point from onClickStaticPart and
 * passes it to onClickAdvice. onClickAdvice consults SingleClickAspect and the shared last-click
 * time before it calls onConfirm.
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

public final class DialogHelper$5 implements View.OnClickListener {

	public final AlertDialog dialog;
	/**
	 * Gets the same view that was clicked here. It is called without a null check, so it must be
	 * non-null.
	 */
	public final View.OnClickListener listener;

	public DialogHelper$5(AlertDialog dialog, View.OnClickListener ok) {
		this.dialog = dialog;
		this.listener = ok;
	}

	@Override
	@SingleClick
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
		// SingleClickAspect.aspectOf() supplies the aspect instance. onClickAdvice reads only its
		// enabled flag; the timing state is read through static calls.
		onClickAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	// Woven click throttling: exempt methods always run, others at most once per second.
	public static final void onClickAdvice(DialogHelper$5 listener, View view, JoinPoint joinPoint,
			SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// If the aspect is disabled, every click confirms, including rapid repeats. The stored
		// click time is left unchanged.
		if (!SingleClickAspect.isEnabled(aspect)) {
			onConfirm(listener, view, proceedingJoinPoint);
			return;
		}
		boolean confirmed = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			if (signature instanceof MethodSignature) {
				Method method = ((MethodSignature) signature).getMethod();
				// A null reflected method is treated as not exempt, so the click goes on to the
				// time check.
				boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
				Logger.d("AOP", "the click method is except=" + except);
				if (except) {
					Logger.d("AOP", "the click method is except, so proceed it");
					confirmed = true;
					onConfirm(listener, view, proceedingJoinPoint);
					return;
				}
			}
			// Example: last accepted click at 5,000 ms and now 5,999 gives 999 < 1000, so the
			// click is dropped and the dialog stays open. At 6,000 the click confirms, and 6,000
			// becomes the new reference time.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				confirmed = true;
				onConfirm(listener, view, proceedingJoinPoint);
			} else {
				Logger.d("AOP", "throttle the click event, view id = ");
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.d("AOP", e.getMessage());
			// After a Throwable, the confirm path runs once it is logged, unless it already ran.
			if (!confirmed) {
				onConfirm(listener, view, proceedingJoinPoint);
			}
		}
	}


	public static final void onConfirm(DialogHelper$5 this_dialog_5_listener,View view,JoinPoint joinPoint) {
		// The dialog is dismissed before the listener runs. The listener therefore works after the
		// dialog has been asked to close, and it gets the original view.
		this_dialog_5_listener.dialog.dismiss();
		this_dialog_5_listener.listener.onClick(view);
	}


	/**
	 * Set once by the static block below. Every click reuses it to build a fresh join point.
	 */
	public static JoinPoint.StaticPart onClickStaticPart;

    static {
		ajc$preClinit();
	}

	/**
	 * The signature names a void onClick(View v) method on the given type. This is the method that
	 * onClickAdvice reflects on.
	 */
	public static void ajc$preClinit() {
		Factory factory = new Factory("DialogFactory.java", DialogHelper$5.class);
		onClickStaticPart = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig("1", "onClick",
								"com.obrirel.telnorix.widgets.widgetsa.DialogFactory$17",
								"android.view.View", "v", "", "void"), 640);
	}
}
