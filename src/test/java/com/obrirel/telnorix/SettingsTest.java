/*
 * Reaches the settings screen through a signed-in main screen and works through its rows by type,
 * checking each against the local backend and the stored preferences. openSettings signs in, waits
 * for the Me tab's profile, opens settings and drains activities started earlier; row lays the
 * list out and maps a row type to its item view; fetch reads back pages the local server serves.
 * Tests whose tap makes the app restart go through tapAndStayAlive, which refuses the process exit
 * for that tap.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.bean.SettingsListBean;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvpa.settings.search.TelnorixSearch;
import com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixAbout;
import com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixSettings;
import com.obrirel.telnorix.ui.act.other.TelnorixFeedback;
import com.obrirel.telnorix.ui.act.other.TelnorixSplash;
import com.obrirel.telnorix.ui.act.other.TelnorixWeb;
import com.obrirel.telnorix.widgets.WarningView;
import com.obrirel.telnorix.widgets.easyrecyclerview.EasyRecyclerView;
import com.xiaomai.environmentswitcher.EnvironmentSwitchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import local.backend.BackendState;
import local.backend.LocalBackend;
import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * The settings screen reached from the Me tab, row by row: search, feedback, about and its web
 * pages, the app language, the host-call switch, rate us and the environment screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    /** Signs in, opens the main screen's Me tab and taps its settings entry. */
    public static TelnorixSettings openSettings(String name) throws Exception {
        // Sign-in finishes off the test thread, so the next line holds until the user manager
        // reports a login.
        signInWithGoogle(name, false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        // Set before the main screen is created, so that screen finds it when it starts.
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain main = open(TelnorixMain.class, null);
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(3, false);
        // Page 3 of the main pager is the Me tab; its settings entry exists only once the pager
        // has built that page.
        waitFor(() -> main.findViewById(R.id.ll_setting) != null);
        // A person goes on once the Me tab shows the profile it asked for (its status line): an
        // answer still on its way would put back what the settings then change.
        waitFor(() -> main.findViewById(R.id.tv_verify_status).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.ll_setting));
        TelnorixSettings settings = next(main, TelnorixSettings.class);
        // Screens started before (the new account's language step) are not the ones tested here.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        // The list fills after the screen starts, so row would find nothing before the adapter has
        // data.
        waitFor(() -> adapter(settings).getData().size() > 0);
        return settings;
    }

    /**
     * The wildcard types leave the items unchecked, which is why row casts each one to
     * SettingsListBean.
     */
    public static BaseQuickAdapter<?, ?> adapter(TelnorixSettings settings) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) settings.findViewById(R.id.recycler_view)).getAdapter();
    }

    /** The row of the given type, laid out, or null when the list leaves it out. */
    public static View row(TelnorixSettings settings, int type) {
        // Rows are matched by the type in their bean, not by position, so a number finds the same
        // row whether or not rows before it are left out.
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        // A RecyclerView makes view holders only during layout; without it
        // findViewHolderForAdapterPosition below would return null.
        layout(list);
        for (int i = 0; i < adapter(settings).getData().size(); i++) {
            if (((SettingsListBean) adapter(settings).getData().get(i)).type == type) {
                // This relies on the matched row lying inside the 4000-pixel frame that layout
                // gives the list.
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Reached when no item has the type, as for the type-5 row on the list opened after the
        // gender is set to 2.
        return null;
    }

    public static void layout(RecyclerView list) {
        // measure(0, 0) passes an unspecified spec of size zero both ways; layout then forces a
        // 1080 by 4000 frame, so the list binds its rows without a window.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
    }

    public static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read; the body is decoded as
        // UTF-8.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void searchFindsUsersByIdOrNameAndOpensTheProfile() throws Exception {
        // Two of the three hosts contain the search text in their names, so the first search must
        // give exactly two results; the third is found later by the ID it shows.
        BackendState.User maya = LocalBackend.state().addHost("Maya", 1, "IN");
        LocalBackend.state().addHost("Amaya", 1, "BR");
        BackendState.User zed = LocalBackend.state().addHost("Zed", 1, "US");
        TelnorixSettings settings = openSettings("Searcher");
        tap(row(settings, 2));
        TelnorixSearch search = next(settings, TelnorixSearch.class);

        ((EditText) search.findViewById(R.id.input_search_query)).setText("maya");
        tap(search.findViewById(R.id.action_search));
        // One adapter serves every search below, so each wait watches its data change size.
        BaseQuickAdapter<?, ?> results = TelnorixSearch.getAdapter(search);
        waitFor(() -> results.getData().size() == 2);
        // The backend records each request's query: the first search must send the typed text as
        // key and ask for page 1.
        assertEquals("maya", LocalBackend.requests("/user/search").get(0).query.get("key"));
        assertEquals("1", LocalBackend.requests("/user/search").get(0).query.get("page"));

        // The ID each account shows finds it.
        ((EditText) search.findViewById(R.id.input_search_query)).setText(String.valueOf(zed.rid));
        tap(search.findViewById(R.id.action_search));
        // An account's numeric rid matches only that account, leaving one result.
        waitFor(() -> results.getData().size() == 1);
        assertEquals("Zed", ((UserListResponse.SingleChatBean) results.getData().get(0)).name);

        ((EditText) search.findViewById(R.id.input_search_query)).setText("Maya");
        tap(search.findViewById(R.id.action_search));
        waitFor(() -> results.getData().size() == 2);
        // EasyRecyclerView wraps the real list, which needs the same forced layout before its view
        // holders exist.
        RecyclerView list = ((EasyRecyclerView) search.findViewById(R.id.recycler_view)).getRecyclerView();
        layout(list);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        // The tap only starts the profile screen, so its intent is read from the started list; its
        // aid extra must be the uid of the first result.
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(TelnorixHomePage.class.getName(), profile.getComponent().getClassName());
        assertEquals(maya.uid, profile.getStringExtra("aid"));
    }

    @Test
    public void emptySearchSendsNothingAndNoMatchShowsTheEmptyView() throws Exception {
        TelnorixSettings settings = openSettings("Searcher");
        tap(row(settings, 2));
        TelnorixSearch search = next(settings, TelnorixSearch.class);

        ((EditText) search.findViewById(R.id.input_search_query)).setText("   ");
        // Text of only spaces counts as empty: a toast shows and no request is sent.
        tap(search.findViewById(R.id.action_search));
        assertEquals(search.getString(R.string.toast_search_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(LocalBackend.requests("/user/search").isEmpty());

        ((EditText) search.findViewById(R.id.input_search_query)).setText("nobody here");
        tap(search.findViewById(R.id.action_search));
        WarningView warning = search.findViewById(R.id.warning_view);
        // Waiting on both the warning view and a recorded request ties the empty view to a search
        // that reached the backend.
        waitFor(() -> warning.getVisibility() == View.VISIBLE && !LocalBackend.requests("/user/search").isEmpty());
        assertTrue(TelnorixSearch.getAdapter(search).getData().isEmpty());
    }

    @Test
    public void feedbackReachesTheBackend() throws Exception {
        TelnorixSettings settings = openSettings("Writer");
        tap(row(settings, 3));
        TelnorixFeedback feedback = next(settings, TelnorixFeedback.class);
        ((EditText) feedback.findViewById(R.id.feedback_content_edit)).setText("Calls drop after a minute");
        ((EditText) feedback.findViewById(R.id.video_follow_button)).setText("writer@example.org");
        tap(feedback.findViewById(R.id.feedback_send_button));
        // The screen closes itself once the send succeeds; the toast and the stored feedback are
        // checked only after that.
        waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.toast_feedback_sent), ShadowToast.getTextOfLatestToast());
        BackendState.Feedback sent = LocalBackend.state().feedback.get(0);
        assertEquals("Calls drop after a minute", sent.content);
        assertEquals("writer@example.org", sent.contact);
        // The stored feedback carries the uid of the signed-in account that sent it.
        assertEquals(UserManager.getManager().getUserId(), sent.uid);
    }

    @Test
    public void feedbackWithoutTextOrContactIsRefused() throws Exception {
        TelnorixSettings settings = openSettings("Writer");
        tap(row(settings, 3));
        TelnorixFeedback feedback = next(settings, TelnorixFeedback.class);
        ((EditText) feedback.findViewById(R.id.video_follow_button)).setText("writer@example.org");
        tap(feedback.findViewById(R.id.feedback_send_button));
        // With a contact but no content, the refusal is the feedback hint formatted with the app
        // name.
        assertEquals(feedback.getString(R.string.feedback_hint_format, feedback.getString(R.string.app_name)),
                ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_content_edit)).setText("Good app");
        ((EditText) feedback.findViewById(R.id.video_follow_button)).setText(" ");
        // Content now present but the contact a single space: a blank contact is refused with its
        // own toast.
        tap(feedback.findViewById(R.id.feedback_send_button));
        assertEquals(feedback.getString(R.string.toast_feedback_contact_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // Neither refusal reached the feedback endpoint, and the screen stayed open.
        assertTrue(LocalBackend.requests("/user/feedback").isEmpty());
    }

    @Test
    public void aboutOpensTheTermsAndPrivacyPagesServedHere() throws Exception {
        // Put into the backend's pages before the screen opens, so the loaded address can be
        // fetched back and checked for this text.
        LocalBackend.state().pages.put("/policy/privacy_policy.html",
                new BackendState.Page("Privacy policy", "Kept on this machine only."));
        TelnorixSettings settings = openSettings("Reader");
        tap(row(settings, 1));
        TelnorixAbout about = next(settings, TelnorixAbout.class);
        assertTrue(((TextView) about.findViewById(R.id.layout_version_name)).getText().toString().endsWith("V1.0.3"));

        tap(about.findViewById(R.id.item_privacy_policy));
        TelnorixWeb web = next(about, TelnorixWeb.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page must come from the loopback host, where the local server runs.
        assertEquals("127.0.0.1", Uri.parse(url).getHost());
        assertTrue(fetch(url).contains("Kept on this machine only."));

        tap(about.findViewById(R.id.item_user_term));
        web = next(about, TelnorixWeb.class);
        url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(about.getString(R.string.terms_title), web.getIntent().getStringExtra("title"));
        // Only the privacy page was put in above; the terms text comes from what the local backend
        // serves on its own.
        assertTrue(fetch(url).contains("Terms and conditions"));
    }

    /** Taps, refusing the process end that the app's restart asks for, which would end the test run. */
    public static void tapAndStayAlive(View view) {
        SecurityManager system = System.getSecurityManager();
        // Installed only for the tap; the finally puts back the earlier manager even when the tap
        // throws something else.
        System.setSecurityManager(new LoginTest.NoExit());
        try {
            tap(view);
        } catch (SecurityException e) {
            // The restart's System.exit, refused.
        } finally {
            System.setSecurityManager(system);
        }
    }

    @Test
    public void pickedLanguageRestartsTheAppInIt() throws Exception {
        TelnorixSettings settings = openSettings("Speaker");
        // Type 4 is the language row; its arrow text names the current language, English before
        // any pick.
        assertEquals(settings.getString(R.string.moduleLanguageEn),
                ((TextView) row(settings, 4).findViewById(R.id.iv_arrow)).getText().toString());
        tap(row(settings, 4));
        // The language picker is the latest dialog that the tap showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView languages = dialog.findViewById(R.id.rc_language);
        layout(languages);
        // The third entry is Arabic.
        tap(languages.findViewHolderForAdapterPosition(2).itemView);
        layout(languages);
        // OK saves the pick and restarts the app, whose exit is refused here.
        tapAndStayAlive(dialog.findViewById(R.id.btn_ok));
        // Both the language code and the right-to-left flag are stored before the restart.
        assertEquals("ar", PrefsUtil.getString("setting_language_code", null));
        assertTrue(PrefsUtil.getBoolean("is_ar", false));

        // The restart starts the splash screen from settings; its configuration carries the Arabic
        // locale and the right-to-left direction.
        TelnorixSplash splash = next(settings, TelnorixSplash.class);
        assertEquals("ar", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, splash.getResources().getConfiguration().getLayoutDirection());
        // A freshly opened settings screen reads the stored code, so its language row now names
        // Arabic.
        TelnorixSettings again = open(TelnorixSettings.class, null);
        waitFor(() -> adapter(again).getData().size() > 0);
        assertEquals(again.getString(R.string.moduleLanguageAr),
                ((TextView) row(again, 4).findViewById(R.id.iv_arrow)).getText().toString());
    }

    @Test
    public void pickingTheCurrentLanguageOnlyClosesTheDialog() throws Exception {
        // The stored code is already en, so OK with no new pick changes nothing: the dialog closes
        // and no restart screen starts.
        PrefsUtil.putString("setting_language_code", "en");
        TelnorixSettings settings = openSettings("Speaker");
        tap(row(settings, 4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        layout(dialog.findViewById(R.id.rc_language));
        tapAndStayAlive(dialog.findViewById(R.id.btn_ok));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void hostCallSwitchReachesTheBackendAndMeReportsIt() throws Exception {
        TelnorixSettings settings = openSettings("Host caller");
        String uid = UserManager.getManager().getUserId();
        SwitchView hostCalls = row(settings, 5).findViewById(R.id.switchView);
        // For this new account the switch starts checked.
        assertTrue(hostCalls.isChecked());
        tap(hostCalls);
        // The tap sends random_call as 0; the backend's copy of the user is awaited before the
        // query is checked.
        waitFor(() -> LocalBackend.state().users.get(uid).randomCall == 0);
        assertEquals("0", LocalBackend.requests("/setting/random/call").get(0).query.get("random_call"));
        // The stored preference is awaited separately from the backend change.
        waitFor(() -> !PrefsUtil.getBoolean("is_accept_host_call", true));

        TelnorixSettings again = open(TelnorixSettings.class, null);
        waitFor(() -> adapter(again).getData().size() > 0);
        // A new settings screen shows the stored choice, now off.
        assertFalse(((SwitchView) row(again, 5).findViewById(R.id.switchView)).isChecked());
    }

    @Test
    public void refusedHostCallChangeKeepsTheChoiceAndMenHaveNoSwitch() throws Exception {
        TelnorixSettings settings = openSettings("Host caller");
        // The session has ended, so the backend refuses the change and the stored choice stays.
        LocalBackend.state().sessions.clear();
        tap(row(settings, 5).findViewById(R.id.switchView));
        waitFor(() -> !LocalBackend.requests("/setting/random/call").isEmpty());
        // The default of false means this wait passes only while the stored value is true, so the
        // refused change left it on.
        waitFor(() -> PrefsUtil.getBoolean("is_accept_host_call", false));

        UserManager.getManager().setGender(2);
        TelnorixSettings male = open(TelnorixSettings.class, null);
        waitFor(() -> adapter(male).getData().size() > 0);
        // With gender set to 2, the freshly opened list has no type-5 row, so row returns null.
        assertNull(row(male, 5));
    }

    @Test
    public void rateUsWithoutPlayServicesOffersThemAndTheStoreIntentNamesThisApp() throws Exception {
        TelnorixSettings settings = openSettings("Rater");
        // Type 0 is the rate-us row.
        tap(row(settings, 0));
        // This machine has no Google Play services: their own dialog offers to get them.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Without Play services nothing is started, only the dialog offering them.
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Installing a package under the store's name gives the market intent a target; openMarket
        // is then called directly with this app's package name.
        shadowOf(settings.getPackageManager()).installPackage(packageInfo("com.android.vending"));
        TelnorixSettings.openMarket(settings, settings.getPackageName());
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market address carries this app's package name as its id.
        assertEquals("market://details?id=com.obrirel.telnorix", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    public static android.content.pm.PackageInfo packageInfo(String name) {
        // Sets the name both on the package info and on its application info before the shadow
        // package manager installs it.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    @Test
    public void environmentRowShowsTheBackendAddressFromTheSettings() throws Exception {
        TelnorixSettings settings = openSettings("Tester");
        tap(row(settings, 7));
        EnvironmentSwitchActivity environments = next(settings, EnvironmentSwitchActivity.class);
        TextView shown = (TextView) ((ViewGroup) environments.findViewById(android.R.id.content)).getChildAt(0);
        // Type 7 opens the environment screen, whose first content view must end with the local
        // backend's address from the string resources.
        assertTrue(shown.getText().toString().endsWith(environments.getString(R.string.env_local_backend)));
    }
}
