/*
 * Login screen offering Google, Facebook, phone and skip entries, acting as the view of a
 * LoginPresenter. Every click goes onClick, then onClickAround, a one-second throttle using a
 * static last-click time on SingleClickAspect, then onClickBody, which dispatches by view id and
 * sets clickLocked. The lock is released by showLoggedIn, onRequestComplete or the loading
 * dialog's listener. initView reads skipText, which only initEvents assigns, so initEvents must
 * run first. The presenter field is filled only through setPresenter, so every presenter call
 * depends on that callback having happened.
 */
package com.obrirel.telnorix.login.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvpa.settings.language.TelnorixLanguageChoose;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import tv.danmaku.ijk.media.exo.R;

import app.analytics.Analytics;
import app.aspect.ClickThrottleExempt;
import app.aspect.SingleClickAspect;
import app.data.entity.LoginUser;
import app.ui.widget.DialogHelper;
import app.ui.login.LoginPresenter;
import app.ui.login.LoginPresenterImpl;
import app.ui.login.LoginView;
import app.login.thirdparty.FacebookLogin;
import app.login.thirdparty.GoogleLogin;
import app.user.manager.UserManager;
import app.session.ui.ToolbarActivity;
import app.ui.util.ViewUtils;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.Toaster;
import app.util.log.Logger;

public class TelnorixLogin extends ToolbarActivity implements LoginView, View.OnClickListener {
    /**
     * Static descriptor of the onClick(View) execution, built once in the static initializer and
     * reused for every click.
     */
    public static JoinPoint.StaticPart clickJoinPointPart;
    public final String TAG = TelnorixLogin.class.getName();
    public LoginPresenter presenter;
    public DialogFragment loadingDialog;
    /**
     * Tells the loading dialog's listener whether the dialog closed because the request completed
     * (true) or some other way (false).
     */
    public boolean dialogDismissed = false;
    /**
     * While true, onClickBody ignores every click; it is set after handled clicks and cleared by
     * showLoggedIn, onRequestComplete or the dialog listener.
     */
    public boolean clickLocked = false;

    static {
        initJoinPoints();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TelnorixLogin.class);
        context.startActivity(intent);
    }
    public TextView skipText;
    public boolean isSkip = false;

    // Join point metadata for the onClick(View) execution
    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixLogin.java", TelnorixLogin.class);
        clickJoinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.login.login.TelnorixLogin",
                        "android.view.View", "v", "", "void"), 78);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The created object is not stored here; calls on presenter rely on it having called
        // setPresenter.
        new LoginPresenterImpl(this, this);
        isSkip = getIntent().getBooleanExtra("isSkip", false);
        // Logs "login_enter_event" when skipping is allowed and "login_enter_event_1" otherwise.
        Analytics.getInstance().onEvent("login_enter_event"  + (isSkip ? "" : "_1"));
        skipText.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the skip label's layout space when skipping is not
        // offered.
        skipText.setVisibility(isSkip ? View.VISIBLE : View.INVISIBLE);
        // Html.fromHtml renders the <u> tags, so the label shows underlined.
        skipText.setText(Html.fromHtml("<u>" + getResources().getString(R.string.skip) + "</u>"));
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initEvents() {
        ImmersionBar.with(this).reset().init();
        findViewById(R.id.v_google_login).setOnClickListener(this);
        findViewById(R.id.v_facebook_login).setOnClickListener(this);
        ViewUtils.setClickListener(findViewById(R.id.v_phone_login), this);
        // The only assignment of skipText; initView throws NullPointerException if it runs before
        // this.
        skipText = ((TextView) findViewById(R.id.tv_skip));
        ((TextView) findViewById(R.id.tv_agreement)).setText(getString(R.string.policy_summary, getString(R.string.app_name)));
    }

    @Override
    public void showLoggedIn(LoginUser loggedInUser) {
        clickLocked = false;
        // Copies uid, name, gold and session into UserManager and resets the "is_skip" preference
        // that skipToMain sets to true.
        UserManager.getManager().setUid(loggedInUser.uid);
        UserManager.getManager().setUserName(loggedInUser.name);
        UserManager.getManager().setGold(loggedInUser.gold);
        PrefsUtil.putBoolean(TelnorixLogin.this, "is_skip", false);
        UserManager.getManager().setSession(loggedInUser.session);
        // needInfo 0 goes straight to the main screen; any other value opens the language chooser
        // first.
        if(loggedInUser.needInfo==0) {
            startActivity(new Intent(TelnorixLogin.this, TelnorixMain.class));
        } else {
            TelnorixLanguageChoose.start(TelnorixLogin.this, 1, 1001, "en-us");
        }
        // Finishing in both branches drops the login screen from the back stack.
        finish();
    }

    public final void skipToMain() {
        Analytics.getInstance().onEvent("login_skip_click_event");
        PrefsUtil.putBoolean(TelnorixLogin.this, "is_skip", true);
        startActivity(new Intent(TelnorixLogin.this, TelnorixMain.class));
        finish();
    }

    public final void onPhoneLoginClick() {
        // Only logs an event; no login is started, and onClickBody returns before locking, so
        // phone clicks never set clickLocked.
        Analytics.getInstance().onEvent("login_phone_click");
    }

    public final void onFacebookLoginClick() {
        Analytics.getInstance().onEvent("login_facebook_click");
        // Facebook uses login type 2 and Google type 1; the presenter receives the matching
        // provider object.
        presenter.login(2, new FacebookLogin(this));
    }

    public final void onGoogleLoginClick() {
        Analytics.getInstance().onEvent("login_google_click");
        presenter.login(1, new GoogleLogin(this));
    }

    @Override
    public void onClick(View v) {
        // The same join point object is passed twice, once cast to ProceedingJoinPoint, together
        // with the SingleClickAspect instance.
        JoinPoint point = Factory.makeJP(clickJoinPointPart, this, this, v);
        onClickAround(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Drops clicks arriving within a second of the last accepted one, unless the method is exempt
    public static final void onClickAround(TelnorixLogin login, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // With throttling off, every click runs directly and the last-click time is not updated.
        if (!SingleClickAspect.isThrottleOn(aspect)) {
            onClickBody(login, view, proceedingPoint);
            return;
        }
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // Methods annotated ClickThrottleExempt skip the time check and leave the shared
                // last-click time unchanged.
                boolean exempt = method != null && method.isAnnotationPresent(ClickThrottleExempt.class);
                Logger.d("AOP", "the click method is except=" + exempt);
                if (exempt) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    onClickBody(login, view, proceedingPoint);
                    return;
                }
            }
            // Example: if the last accepted click was at 10,000 ms, one at 10,600 is dropped (600
            // < 1000), while one at 11,000 is accepted and becomes the new reference time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onClickBody(login, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(login, view, proceedingPoint);
        }
    }

    public static final void onClickBody(TelnorixLogin login, View view, JoinPoint point) {
        if (login.clickLocked) {
            return;
        }

        switch (view.getId()) {
            case R.id.v_google_login:
                login.onGoogleLoginClick();
                break;
            case R.id.v_facebook_login:
                login.onFacebookLoginClick();
                break;
            case R.id.v_phone_login:
                login.onPhoneLoginClick();
                // Returns instead of breaking so phone login skips the lock below.
                return;
            case R.id.tv_skip:
                login.skipToMain();// skip login
                break;
        }
        // Locks after any handled click except phone login, including ids not matched above.
        login.clickLocked = true;
    }

    @Override
    public void onError(int code, String info) {
        // Unlocks clicks and hides the loader first; a null or empty info shows no toast.
        onRequestComplete();
        if (!TextUtils.isEmpty(info)) {
            Toaster.showToast(info);
        }
    }

    @Override
    public void onRequestStart() {
        // Reset so a dismissal during this request counts as not completed.
        dialogDismissed = false;
        if (loadingDialog == null) {
            // Created once and reused; when the listener runs while dialogDismissed is false, it
            // unlocks clicks and shows a request-failed toast, and after onRequestComplete it does
            // nothing.
            loadingDialog = DialogHelper.showLoadingDialogWithListener(this, true, () -> {
                if (dialogDismissed) {
                    return;
                }

                clickLocked = false;
                Toaster.showToastResOnMainThread(R.string.request_failed);
            });
        } else if (!loadingDialog.isAdded()) {
            // Shown again only if not already added, since adding an attached fragment twice
            // throws IllegalStateException.
            loadingDialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void onRequestComplete() {
        clickLocked = false;
        // Set before dismiss so the listener, if the dismissal triggers it, treats the request as
        // completed.
        dialogDismissed = true;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the presenter after the base class has handled it.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on presenter having been set; a null presenter would throw here.
        presenter.onDestroy();
    }
}
