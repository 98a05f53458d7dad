/*
 * Handles the charge button on an AlertDialog: it records an analytics event, closes the dialog
 * and opens the store through LoginManager. The activity and a fromCharge flag are kept to pass on
 * to LoginManager. Each click goes from onClick into onClickAdvice with a join point built from
 * onClickStaticPart. The advice consults SingleClickAspect and lets onChargeClick run at most once
 * per accepted click.
 */
package app.ui.widget;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.obrirel.telnorix.login.logina.LoginManager;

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

public final class DialogHelper$7 implements View.OnClickListener {

	/**
	 * This reference to the activity lasts as long as the listener, which is attached to the
	 * dialog.
	 */
	public final FragmentActivity context;
	/**
	 * Passed unchanged to LoginManager.toStore, which decides what it means.
	 */
	public final boolean fromCharge;
	public final AlertDialog dialog;

	public DialogHelper$7(AlertDialog dialog, FragmentActivity context, boolean fromCharge) {
		this.dialog = dialog;
		this.context = context;
		this.fromCharge = fromCharge;
	}

	@Override
	@SingleClick
	public void onClick(final View v) {
		JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
		// The join point records this listener as both the this and the target object, with the
		// clicked view as its argument.
		onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	// Woven click throttling: exempt methods always run, others at most once per second.
	public static final void onClickAdvice(DialogHelper$7 listener, View v, JoinPoint joinPoint,
			SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// A disabled aspect sends every click, including quick repeats, straight to the store.
		if (!SingleClickAspect.isEnabled(aspect)) {
			onChargeClick(listener, v, proceedingJoinPoint);
			return;
		}
		boolean charged = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			if (signature instanceof MethodSignature) {
				Method method = ((MethodSignature) signature).getMethod();
				// Exemption depends only on @SingleClick being present on the reflected method. A
				// null method falls through to the time check.
				boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
				Logger.d("AOP", "the click method is except=" + except);
				if (except) {
					Logger.d("AOP", "the click method is except, so proceed it");
					charged = true;
					onChargeClick(listener, v, proceedingJoinPoint);
					return;
				}
			}
			// The window is shared with every other listener that uses SingleClickAspect. Example:
			// last accepted click at 20,000 ms and now 20,400 gives 400 < 1000, so no event is
			// sent and the store does not open. At 21,000 the click is accepted.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				charged = true;
				onChargeClick(listener, v, proceedingJoinPoint);
			} else {
				Logger.d("AOP", "throttle the click event, view id = ");
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.d("AOP", e.getMessage());
			// After a Throwable raised before the charge path started, it still runs once it is logged.
			if (!charged) {
				onChargeClick(listener, v, proceedingJoinPoint);
			}
		}
	}

	public static final void onChargeClick(DialogHelper$7 this_dialog_7,View v,JoinPoint joinPointsss){
		// The event, the dismiss and the store call run in this order. If an earlier step throws,
		// the later ones are skipped.
		Analytics.getInstance().onEvent("chat_gold_not_enough_charge");
		this_dialog_7.dialog.dismiss();
		// The dialog is closed before navigation starts.
		LoginManager.getInstance().toStore(this_dialog_7.context, this_dialog_7.fromCharge);
	}


	/**
	 * Set when the class is initialised. Every click reuses it.
	 */
	public static JoinPoint.StaticPart onClickStaticPart;

    static {
		ajc$preClinit();
	}

	public static void ajc$preClinit() {
		// The signature below describes a void onClick(View v). onClickAdvice reflects on it to
		// check for @SingleClick.
		Factory factory = new Factory("DialogFactory.java",
				DialogHelper$7.class);
		onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", "onClick",
				"com.obrirel.telnorix.widgets.widgetsa.DialogFactory$2",
				"android.view.View", "v", "", "void"), 194);
	}
}
