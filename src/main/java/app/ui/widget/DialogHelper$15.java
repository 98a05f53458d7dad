/*
 * Handles a click by launching an installed app with a fixed package name, or by opening that
 * app's store page through AppStoreOpener when no launch intent is available. onClick packs each
 * click into a join point for aroundClick$0. That method lets the click through when the aspect is
 * off, when the method is exempt, or when at least 1000 ms have passed since the last accepted
 * click, using a time shared through static SingleClickAspect methods. A proceeded flag makes sure
 * one click never launches twice, even when the launch throws.
 */
package app.ui.widget;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.ui.helper2.AppStoreOpener;
import app.util.log.Logger;

public final class DialogHelper$15 implements View.OnClickListener {
    /**
     * Set by initClickPoint in the static block. Every onClick builds its join point from it.
     */
    public static JoinPoint.StaticPart clickPoint$0;
    /**
     * Activity used both to query the package manager and to start the app or the store page.
     */
    public final FragmentActivity val$context;

    static {
        initClickPoint();
    }

    public DialogHelper$15(FragmentActivity fragmentActivity) {
        this.val$context = fragmentActivity;
    }

    @Override // android.view.View.OnClickListener
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickPoint$0, this, this, view);
        aroundClick$0(this, view, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }

    // Lets a click through at most once per second, unless the aspect is off or the method is exempt.
    public static final void aroundClick$0(DialogHelper$15 dialogHelper$15, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect runs the launch on every click.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            launchVideoChatApp(dialogHelper$15, view, proceedingJoinPoint);
            return;
        }
        // Set right before the launch. If launching throws, the catch sees true and does not try
        // again.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean z = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + z);
                if (z) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    launchVideoChatApp(dialogHelper$15, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last accepted click at 8,000 ms, a click at 8,500 ms (gap 500) is
            // dropped. A click at 9,100 ms (gap 1100) passes and becomes the new last click.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                launchVideoChatApp(dialogHelper$15, view, proceedingJoinPoint);
                return;
            }
            // Throttled clicks only log and launch nothing.
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            if (!proceeded) {
                // Launches from here only when the failure came before the launch was attempted.
                launchVideoChatApp(dialogHelper$15, view, proceedingJoinPoint);
            }
        }
    }

    // Opens the video chat app if installed, otherwise its store page.
    public static final void launchVideoChatApp(DialogHelper$15 dialogHelper$15, View view, JoinPoint joinPoint) {
        // getLaunchIntentForPackage returns null when no installed package with that name has a
        // launcher entry, which selects the store branch.
        Intent launchIntentForPackage = dialogHelper$15.val$context.getPackageManager().getLaunchIntentForPackage("com.chacha.videochat");
        if (launchIntentForPackage != null) {
            dialogHelper$15.val$context.startActivity(launchIntentForPackage);
        } else {
            // Passes the same package name, so the store page matches the app checked above.
            AppStoreOpener.openAppStore(dialogHelper$15.val$context, "com.chacha.videochat");
        }
    }

    public static void initClickPoint() {
        Factory factory = new Factory("DialogFactory.java", DialogHelper$15.class);
        // Builds the static part for a public void onClick taking one View.
        clickPoint$0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$51", "android.view.View", "v", "", "void"), 1437);
    }
}
