package com.obrirel.telnorix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.obrirel.telnorix.login.login.TelnorixLogin;
import com.obrirel.telnorix.ui.act.mvp.main.home.comments.TelnorixCommentsDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.account.AccountManager2;
import app.chat.base.router.MessageRouter;
import app.user.manager.UserManager;

import local.backend.LocalBackend;
import local.im.ImServer;
import local.storage.LocalStorage;

/**
 * Starts the stand-in backend, IM server and storage on the ports the app's settings name, grants the
 * runtime permissions a user would grant, and waits for the app's network answers.
 */
public abstract class AppTestSupport {

    public static final String[] PERMISSIONS = {
            android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void startServers() throws Exception {
        LocalBackend.start(18080);
        ImServer.start(18081);
        LocalStorage.start(18082);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        startWorkManager(new Configuration.Builder());
        // FileProvider keeps the folders it hands files out of for the process, but each test
        // has folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Sets WorkManager up as its test support does (work-testing is not served): a fresh
     * in-memory instance for each test, whose work runs on the test's thread as the main looper
     * turns, not in the background.
     */
    public static void startWorkManager(Configuration.Builder builder) {
        Configuration configuration = builder.setDefaultProcessName(RuntimeEnvironment.getApplication().getPackageName())
                .setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    /** The screens a test opened; they are closed after it, as the app's statics outlive a test. */
    public static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void stopServers() throws Exception {
        Collections.reverse(opened);
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // Already finished by the app.
            }
        }
        opened.clear();
        // A process's App registers its IM listeners once, but each test makes a new App: the
        // router, a static, forgets the last one's, as in a new process.
        Field listeners = MessageRouter.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(MessageRouter.getInstance())).clear();
        // Nor does a new process keep the last one's bus subscribers, such as a call screen's
        // presenter still waiting for its rating answer.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Nor the call it last rated: each test's backend numbers its calls from the start.
        TelnorixCommentsDialog.shownCid = null;
        AccountManager2.getInstance().logout();
        UserManager.getManager().logout();
        ImServer.stop();
        LocalBackend.stop();
        LocalStorage.stop();
    }

    /** Opens a screen as the system does and keeps it for closing after the test. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /**
     * Signs in on the login screen with the Google sign-in stand-in: taps the Google option, picks
     * the offered account (or cancels) and hands the result back, as the platform does.
     */
    public static TelnorixLogin signInWithGoogle(String name, boolean cancel) throws InterruptedException {
        TelnorixLogin login = open(TelnorixLogin.class, null);
        tap(login.findViewById(R.id.v_google_login));
        org.robolectric.shadows.ShadowActivity.IntentForResult request =
                shadowOf(login).getNextStartedActivityForResult();
        SignInHubActivity.accountName = name;
        SignInHubActivity hub = open(SignInHubActivity.class, request.intent);
        hub.findViewById(cancel ? android.R.id.button2 : android.R.id.button1).performClick();
        shadowOf(login).receiveResult(request.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        return login;
    }

    /** A person's tap, a while after the last one (the app drops taps within a second). */
    public static void tap(android.view.View view) {
        app.aspect.SingleClickAspect.setLastClickTime(0);
        view.performClick();
    }

    /** Builds and shows the activity that the given activity started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but started " + intent);
        }
        return open(type, intent);
    }
}
