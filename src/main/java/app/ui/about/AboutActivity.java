/*
 * Shows the About screen: a version line and three rows that each open a legal page in
 * WebViewActivity. initEvents makes this activity the click listener for the rows and looks up the
 * version TextView, which initView then fills. A click goes from onClick into throttleClick.
 * throttleClick checks SingleClickAspect and a shared last-click timestamp before it calls
 * openPolicyPage. openPolicyPage picks a title and URL from the clicked view's id and launches the
 * page.
 */
package app.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrirel.telnorix.R;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.telnorix.ui.act.other.WebViewActivity;
import app.session.ui.ToolbarActivity;
import app.util.log.Logger;

public class AboutActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Static join point description for onClick(View), built once in the static initializer and
     * reused for every click.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    /**
     * Set in initEvents from the tv_appV view; initView reads it, so it is null until initEvents
     * has run.
     */
    public TextView versionText;

    static {
        initStaticParts();
    }

    public static void initStaticParts() {
        Factory fac = new Factory("LiLeAbout.java", AboutActivity.class);
        clickStaticPart = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.settings.about.LiLeAbout", "android.view.View", "v", "", "void"), 53);
    }

    @Override
    public int getLayoutId() {
        return 2131493015;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        throttleClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView textView = this.versionText;
        StringBuilder sb = new StringBuilder();
        // The shown text is the localized label followed by the fixed suffix " V1.0.0".
        sb.append(getResources().getString(2131755036));
        sb.append(" V1.0.0");
        textView.setText(sb.toString());
    }

    @Override
    public void initEvents() {
        setTitle(2131755755);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // All three rows share this listener; openPolicyPage tells them apart by view id.
        findViewById(R.id.terms_of_service_container).setOnClickListener(this);
        findViewById(R.id.privacy_policy_container).setOnClickListener(this);
        findViewById(R.id.rules_container).setOnClickListener(this);
        this.versionText = (TextView) findViewById(R.id.tv_appV);
    }

    /**
     * Privacy opens the policy page; rules and any other id, including terms_of_service_container,
     * open the terms page.
     */
    public static final void openPolicyPage(AboutActivity aboutActivity, View view, JoinPoint joinPoint) {
        String url = "https://legal.example/Terms.html";
        int titleId = 2131755380;
        // Example: a rules tap keeps url at the terms address but swaps titleId, so the terms page
        // opens under the rules title.
        switch (view.getId()) {
            case R.id.privacy_policy_container /*2131297064*/:
                titleId = 2131755507;
                url = "https://legal.example/policy.html";
                break;
            case R.id.rules_container /*2131297065*/:
                titleId = 2131755694;
                break;
            default:
                break;
        }
        Intent webview = new Intent(aboutActivity, WebViewActivity.class);
        webview.putExtra("title", aboutActivity.getResources().getString(titleId));
        webview.putExtra("url", url);
        aboutActivity.startActivity(webview);
    }

    public static final void throttleClick(AboutActivity aboutActivity, View view, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        ProceedingJoinPoint proceedingJoinPoint2 = proceedingJoinPoint;
        // With the aspect switched off, clicks skip the timing check.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            openPolicyPage(aboutActivity, view, proceedingJoinPoint2);
            return;
        }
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
                    openPolicyPage(aboutActivity, view, proceedingJoinPoint2);
                    return;
                }
            }
            // A click passes if it comes at least 1000 ms after the last accepted one, and it
            // restarts the window. With the last at 5000, a click at 5600 is dropped, and one at
            // 6000 passes and stores 6000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                openPolicyPage(aboutActivity, view, proceedingJoinPoint2);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable ex) {
            ex.printStackTrace();
            Logger.d("AOP", ex.getMessage());
            openPolicyPage(aboutActivity, view, proceedingJoinPoint2);
        }
    }
}
