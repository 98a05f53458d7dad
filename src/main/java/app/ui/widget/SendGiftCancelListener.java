/*
 * Handles the cancel button of a send-gift AlertDialog: it records an analytics event and closes
 * the dialog. onClick builds an AspectJ join point from onClickStaticPart and calls onClickAdvice.
 * onClickAdvice checks SingleClickAspect's enabled flag, the @SingleClick exemption and the shared
 * one-second window before running onCancelSendGift.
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
import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public final class SendGiftCancelListener implements View.OnClickListener{
	public final AlertDialog dialog;
	public SendGiftCancelListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
		// The join point records this listener as both the this and the target object, with the
		// clicked view as its argument. The cast assumes makeJP returns a ProceedingJoinPoint.
		onClickAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	// Woven click throttling: exempt methods always run, others at most once per second.
	public static final void onClickAdvice(SendGiftCancelListener listener, View view, JoinPoint joinPoint,
			SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// With the aspect disabled, every click records the event and dismisses, and the stored
		// click time stays as it was.
		if (!SingleClickAspect.isEnabled(aspect)) {
			onCancelSendGift(listener, view, proceedingJoinPoint);
			return;
		}
		boolean proceeded = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			if (signature instanceof MethodSignature) {
				Method method = ((MethodSignature) signature).getMethod();
				// Whether a click is exempt is read by reflection from the signature built in
				// ajc$preClinit. A null method is not exempt.
				boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
				Logger.d("AOP", "the click method is except=" + except);
				if (except) {
					Logger.d("AOP", "the click method is except, so proceed it");
					proceeded = true;
					onCancelSendGift(listener, view, proceedingJoinPoint);
					return;
				}
			}
			// The stored time is static and shared. Example: a click accepted on another dialog at
			// 8,000 ms followed by this one at 8,500 gives 500 < 1000, so this cancel is dropped.
			// At 9,000 it goes through.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				onCancelSendGift(listener, view, proceedingJoinPoint);
			} else {
				// A dropped cancel sends no event and leaves the dialog showing.
				Logger.d("AOP", "throttle the click event, view id = ");
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.d("AOP", e.getMessage());
			// After a Throwable, the cancel path runs once it is logged, only if the throw came before
			// it started.
			if (!proceeded) {
				onCancelSendGift(listener, view, proceedingJoinPoint);
			}
		}
	}

	public static final void onCancelSendGift(SendGiftCancelListener these, View view, JoinPoint joinPoint){
		// The event is recorded before the dismiss. If recording throws, the dialog stays open for
		// this click.
		Analytics.getInstance().onEvent("dialog_cancel_send_gift");
		these.dialog.dismiss();
	}

	/**
	 * Set by the static block before any instance can receive a click.
	 */
	public static JoinPoint.StaticPart onClickStaticPart;

    static {
		ajc$preClinit();
	}

	public static void ajc$preClinit() {
		Factory factory = new Factory("DialogFactory.java",
				SendGiftCancelListener.class);
		// The signature below describes a void onClick(View v) and is registered as a
		// "method-execution" join point.
		onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", "onClick",
				"com.obrirel.telnorix.widgets.widgetsa.DialogFactory$43",
				"android.view.View", "v", "", "void"), 1249);
	}
}
