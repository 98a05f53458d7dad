/*
 * Exercises the Me tab of TelnorixMain and the TelnorixInfoEdit screen it opens against
 * LocalBackend; tests sign in through PremiumTest.signIn and then change the returned
 * BackendState.User directly to shape what /user/me answers. openMe opens the main screen on page
 * 3, waits for the verification status and empties the queue of started intents, so that a later
 * started() call sees only the intent its own tap caused. Screens started for a result are not
 * launched by Robolectric: the test opens each one itself with the recorded intent, acts on it,
 * and hands its result back with receiveResult. Final checks read that same User object, which the
 * backend has changed on /user/update and on the switch requests.
 */
package com.obrirel.telnorix;

import static com.obrirel.telnorix.CallTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.login.login.TelnorixLogin;
import com.obrirel.telnorix.model.bean.InfoEditHeaderBean;
import com.obrirel.telnorix.ui.act.TelnorixFind;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvp.me.other.info.TelnorixInfoEdit;
import com.obrirel.telnorix.ui.act.mvp.me.other.other.bind.TelnorixBindPhone;
import com.obrirel.telnorix.ui.act.mvp.me.other.other.block.TelnorixBlockRecord;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember;
import com.obrirel.telnorix.ui.act.mvp.me.record.record.TelnorixVideoRecord;
import com.obrirel.telnorix.ui.act.mvp.me.reply.TelnorixAutoReply;
import com.obrirel.telnorix.ui.act.mvp.me.report.TelnorixReport;
import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.wallet.TelnorixWallet;
import com.obrirel.telnorix.ui.act.mvp.me.watchlist.TelnorixWatchlist;
import com.obrirel.telnorix.ui.act.mvp.msg.other.TelnorixCallsRecord;
import com.obrirel.telnorix.ui.act.mvpa.settings.language.TelnorixLanguageChoose;
import com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixSettings;
import com.obrirel.telnorix.ui.act.other.TelnorixAvatarUpload;
import com.obrirel.telnorix.ui.act.other.TelnorixChooseCountry;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import app.account.AccountManager2;
import app.telnorix.ui.act.other.CountryPickListener;
import app.user.manager.UserManager;
import local.backend.BackendState;
import local.backend.LocalBackend;
import local.im.ImServer;
import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * The Me tab (what /user/me holds, the call switches, each row's screen, the login gate) and the
 * profile edit screen it opens (fields, photos through the storage, /user/update).
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends AppTestSupport {

    /** The main screen on its Me tab, once the tab shows the backend's answer (/user/me). */
    public static ActivityController<TelnorixMain> openMe() throws InterruptedException {
        // Built with Robolectric directly instead of open, so the caller gets the controller for
        // lifecycle steps such as pause, stop and restart; it is still added to opened.
        ActivityController<TelnorixMain> controller = Robolectric.buildActivity(TelnorixMain.class,
                new Intent(RuntimeEnvironment.getApplication(), TelnorixMain.class).putExtra("position", 3));
        opened.add(controller);
        // setup runs create, start, postCreate, resume and visible, so the tab's /user/me request
        // has been sent by the time the wait begins.
        TelnorixMain main = controller.setup().get();
        // The verification status shows once the answer is there.
        waitFor(() -> main.findViewById(R.id.tv_verify_status) != null
                && main.findViewById(R.id.tv_verify_status).getVisibility() == View.VISIBLE);
        // Screens started on the way (none is tested here) are not the rows' screens.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // getNextStartedActivity removes each intent it returns, so the loop ends with the
            // queue empty; the body has nothing else to do.
            continue;
        }
        return controller;
    }

    /** Taps a row and returns the screen it started (the intent, the screen is not opened). */
    public static Intent started(Activity from, int row) throws InterruptedException {
        tap(from.findViewById(row));
        // Rows that ask for permissions first start their screen on the main looper.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    public static void assertOpens(Activity from, int row, Class<? extends Activity> screen) throws InterruptedException {
        // Only the component's class name is compared, not extras or flags.
        assertEquals(screen.getName(), started(from, row).getComponent().getClassName());
    }

    /**
     * Picks a gallery photo for the edit screen after a tap on the avatar or the add cell: the
     * source dialog, the gallery (which hands out a PNG), then the crop screen's confirm.
     */
    public static void pickFromGallery(TelnorixInfoEdit edit, String uri) throws InterruptedException {
        ChatTest.chooseInDialog("Choose from gallery");
        // The list of started screens also holds the edit screen itself (request code -1); the
        // gallery follows it once the permission check ran.
        waitFor(() -> shadowOf(edit).peekNextStartedActivityForResult() != null
                && shadowOf(edit).peekNextStartedActivityForResult().requestCode != -1);
        // Removes the gallery request from the queue; its intent is passed back with receiveResult
        // below, so the edit screen can match the answer to this request.
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(104, gallery.requestCode);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 300 by 200 PNG is registered for the picked URI on the shadow content resolver,
        // so the app gets actual image bytes when it opens that URI.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(edit.getContentResolver()).registerInputStream(Uri.parse(uri), new ByteArrayInputStream(png.toByteArray()));
        // Answering the gallery request makes the edit screen start the crop screen for a result,
        // which the next line takes from the queue.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // The crop screen is opened by hand with the recorded intent; once its confirm finishes
        // it, its result code and intent are delivered to the edit screen as the crop's answer.
        TelnorixAvatarUpload upload = open(TelnorixAvatarUpload.class, crop.intent);
        tap(upload.findViewById(R.id.avatar_confirm));
        waitFor(upload::isFinishing);
        shadowOf(edit).receiveResult(crop.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
    }

    /** Opens the edit screen from the Me tab and waits for the profile it loads. */
    public static TelnorixInfoEdit openEdit(TelnorixMain main) throws InterruptedException {
        tap(main.findViewById(R.id.info_item));
        TelnorixInfoEdit edit = next(main, TelnorixInfoEdit.class);
        // data stays null until the edit screen's profile load returns, so fields are read only
        // after this wait.
        waitFor(() -> edit.data != null);
        return edit;
    }

    public static List<InfoEditHeaderBean> grid(TelnorixInfoEdit edit) {
        // The grid holds the photos followed by the add cell: with no photos, adding one avatar
        // gives a size of 2, and two photos give 3 with the add cell at index 2.
        return edit.headAdapter.getItems();
    }

    @Test
    public void editedProfileReachesTheBackendAndTheMeTab() throws Exception {
        // The gold set here before openMe is what /user/me returns, shown as "340 coins".
        BackendState.User me = PremiumTest.signIn("Meera", 0);
        me.gold = 340;
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        // One follow from this user means a followed count of "1" and a follower count of "0".
        LocalBackend.state().follow(me.uid, asha.uid);
        ActivityController<TelnorixMain> controller = openMe();
        TelnorixMain main = controller.get();
        assertEquals("Meera", text(main, R.id.mine_name));
        assertEquals("ID: " + me.rid, text(main, R.id.mine_rid));
        assertEquals("340 coins", text(main, R.id.gold));
        assertEquals("1", text(main, R.id.me_followed));
        assertEquals("0", text(main, R.id.me_follower));

        TelnorixInfoEdit edit = openEdit(main);
        // The main screen is paused and stopped while the edit screen is in front, so it can be
        // restarted later, which makes the Me tab read /user/me again.
        controller.pause().stop();
        assertEquals("Meera", text(edit, R.id.name_text));
        assertEquals("ID:" + me.rid, text(edit, R.id.nick_name));
        assertEquals("English", text(edit, R.id.language_name));
        ((EditText) edit.findViewById(R.id.name_text)).setText("Meera K");
        ((EditText) edit.findViewById(R.id.info_edit_city_edit)).setText("Pune");
        ((EditText) edit.findViewById(R.id.personalIntro)).setText("Painter, early riser.");

        // The birthday comes from the date picker.
        tap(edit.findViewById(R.id.batch_select6));
        // The date picker is added as a fragment, so transactions are flushed before it is looked
        // up by its tag.
        edit.getSupportFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) edit.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // The month is zero-based: (1996, 2, 14) is shown as "1996-03-14" once OK is tapped.
        picker.onDayOfMonthSelected(1996, 2, 14);
        tap(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
        assertEquals("1996-03-14", text(edit, R.id.batch_select6));

        // The country from the country list.
        tap(edit.findViewById(R.id.batch_select2));
        ShadowActivity.IntentForResult countryRequest = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(TelnorixChooseCountry.class.getName(), countryRequest.intent.getComponent().getClassName());
        TelnorixChooseCountry countries = open(TelnorixChooseCountry.class, countryRequest.intent);
        // Linear search for the entry whose code is "IN"; if the list had none, get would throw
        // IndexOutOfBoundsException.
        int india = 0;
        while (!"IN".equals(countries.countries.get(india).getCountryCode())) {
            india++;
        }
        // The listener is called directly with a null view and the found index; this sets the
        // country screen's result, which is then handed to the edit screen.
        new CountryPickListener(countries).onItemClick(null, india);
        shadowOf(edit).receiveResult(countryRequest.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        // The chosen country is shown by name here, but it is saved to the backend as "in_India".
        assertEquals("India", text(edit, R.id.video_balance_text));

        // The translation language from the backend's list (the picker's list type 0).
        tap(edit.findViewById(R.id.language_name));
        ShadowActivity.IntentForResult languageRequest = shadowOf(edit).getNextStartedActivityForResult();
        // -1 is only the fallback, so reading 0 proves the extra was set to 0 by the edit screen.
        assertEquals(0, languageRequest.intent.getIntExtra("language_view_type", -1));
        TelnorixLanguageChoose choose = open(TelnorixLanguageChoose.class, languageRequest.intent);
        RecyclerView languages = choose.findViewById(R.id.languageListView);
        // Waits until the adapter holds every language the backend has, so the row at position 3
        // exists after the layout pass.
        waitFor(() -> languages.getAdapter().getItemCount() == LocalBackend.state().languages.size());
        ChatTest.laidOut(languages);
        // The fourth entry of the backend's list is the one that later shows as "Español" and is
        // saved as "es".
        tap(languages.findViewHolderForAdapterPosition(3).itemView);
        // The list marks the row as it is bound again, and answers the pick then.
        ChatTest.laidOut(languages);
        shadowOf(edit).receiveResult(languageRequest.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("Español", text(edit, R.id.language_name));

        // A new avatar from the gallery, cropped square, becomes the main photo.
        tap(edit.findViewById(R.id.header_layout));
        // The tap on header_layout opens the photo source dialog that pickFromGallery answers.
        pickFromGallery(edit, "content://media/external/images/media/21");
        // Size 2 is the new avatar plus the add cell, and the avatar is marked as the head.
        assertEquals(2, grid(edit).size());
        assertTrue(grid(edit).get(0).isHead);
        // headPath is the local file of the cropped photo; its bytes are compared further down
        // with what the storage serves.
        String saved = grid(edit).get(0).headPath;

        // batch_select saves: exactly one /user/update request is sent, then the screen finishes.
        tap(edit.findViewById(R.id.batch_select));
        waitFor(edit::isFinishing);
        assertEquals(1, LocalBackend.requests("/user/update").size());
        assertEquals("Meera K", me.name);
        assertEquals("1996-03-14", me.birthday);
        assertEquals("in_India", me.country);
        assertEquals("Pune", me.city);
        assertEquals("Painter, early riser.", me.desc);
        assertEquals("es", me.languageCode);
        assertEquals(1, me.gender);
        // The avatar went to the storage, which serves the cropped photo at the address saved.
        assertEquals(Arrays.asList(me.head), me.photos);
        assertTrue(me.head, me.head.startsWith("http://127.0.0.1:18082/telnorix-local/"));
        try (InputStream in = new URL(me.head).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(saved)), in.readAllBytes());
        }

        // Back on the Me tab, which reads /user/me again; the profile page reads /user/profile3.
        int reads = LocalBackend.requests("/user/me").size();
        // The gold changes only on the backend, so "400 coins" can appear only if the restarted
        // tab reads /user/me again.
        me.gold = 400;
        controller.restart().resume();
        waitFor(() -> text(main, R.id.mine_name).equals("Meera K"));
        assertEquals("400 coins", text(main, R.id.gold));
        assertTrue(LocalBackend.requests("/user/me").size() > reads);
        tap(main.findViewById(R.id.head_img));
        // peek keeps the intent in the queue, so its "aid" extra can be read before next takes it
        // and opens the profile page.
        assertEquals(me.uid, shadowOf(main).peekNextStartedActivity().getStringExtra("aid"));
        TelnorixHomePage page = next(main, TelnorixHomePage.class);
        waitFor(() -> page.userInfo != null);
        assertEquals("Meera K", page.userInfo.name);
        assertEquals("Painter, early riser.", page.userInfo.desc);
        // The profile page asks /user/profile3 with the user's own uid as "aid".
        assertEquals(me.uid, LocalBackend.requests("/user/profile3").get(0).query.get("aid"));
    }

    @Test
    public void callSwitchesChangeTheBackendAndStayAfterAReload() throws Exception {
        BackendState.User me = PremiumTest.signIn("Switcher", 0);
        TelnorixMain main = openMe().get();
        SwitchView video = main.findViewById(R.id.video_switch);
        SwitchView voice = main.findViewById(R.id.voice_switch);
        // Both call switches start on for a fresh account, and its status reads "Under review".
        assertTrue(video.isChecked());
        assertTrue(voice.isChecked());
        assertEquals("Under review", text(main, R.id.tv_verify_status));

        // The wait needs both conditions: the backend's acceptTalk and UserManager's flag become 0
        // and false only after the request completes.
        tap(video);
        // The backend takes the change before the app hears of it.
        waitFor(() -> me.acceptTalk == 0 && !UserManager.getManager().isAcceptTalk());
        // The switch sends the new value as the accept_talk query parameter, "0" for off.
        assertEquals("0", LocalBackend.requests("/setting/accept_talk").get(0).query.get("accept_talk"));
        tap(voice);
        waitFor(() -> me.acceptVoice == 0);

        // Reopened, the tab shows what the backend holds: both off, so the account is unverified.
        TelnorixMain again = openMe().get();
        // openMe returns once the status view is visible, not once it holds this text, so the
        // value is awaited.
        waitFor(() -> text(again, R.id.tv_verify_status).equals("Not verified"));
        assertFalse(((SwitchView) again.findViewById(R.id.video_switch)).isChecked());
        assertFalse(((SwitchView) again.findViewById(R.id.voice_switch)).isChecked());

        // Without an answer from the backend, each switch goes back to where it was.
        LocalBackend.stop();
        tap(again.findViewById(R.id.video_switch));
        tap(again.findViewById(R.id.voice_switch));
        waitFor(() -> !((SwitchView) again.findViewById(R.id.video_switch)).isChecked()
                && !((SwitchView) again.findViewById(R.id.voice_switch)).isChecked());
        assertEquals(0, me.acceptTalk);
    }

    @Test
    public void verificationStatusFollowsTheBackendAndTheImLoginRunsForAnAccountUnderReview() throws Exception {
        BackendState.User me = PremiumTest.signIn("Reviewed", 0);
        TelnorixMain main = openMe().get();
        // The IM connection is gone; the Me tab's answer (status 0, calls accepted) logs in again.
        AccountManager2.getInstance().logout();
        waitFor(() -> !ImServer.isOnline(me.uid));
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(0, false);
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(3, false);
        waitFor(() -> ImServer.isOnline(me.uid));
        assertEquals("Under review", text(main, R.id.tv_verify_status));

        // Each status value needs a fresh openMe to be read: 2 shows "Verified" and 1 shows
        // "Review failed", while the status set at sign-in shows "Under review".
        me.verifyStatus = 2;
        TelnorixMain verified = openMe().get();
        waitFor(() -> text(verified, R.id.tv_verify_status).equals("Verified"));
        me.verifyStatus = 1;
        TelnorixMain refused = openMe().get();
        waitFor(() -> text(refused, R.id.tv_verify_status).equals("Review failed"));
    }

    @Test
    public void eachRowOpensItsScreenAndHostsGetTheirTools() throws Exception {
        BackendState.User me = PremiumTest.signIn("Rows", 0);
        TelnorixMain main = openMe().get();
        // started() consumes each intent, so rows are checked one after another without earlier
        // intents getting in the way.
        assertOpens(main, R.id.wallet_item, TelnorixWallet.class);
        assertOpens(main, R.id.tv_store_menu, TelnorixStore.class);
        assertOpens(main, R.id.text_store, TelnorixStore.class);
        assertOpens(main, R.id.me_go_genuine, TelnorixStore.class);
        assertOpens(main, R.id.me_to_explore, TelnorixPremiumMember.class);
        assertOpens(main, R.id.call_records_item, TelnorixCallsRecord.class);
        assertOpens(main, R.id.black_item, TelnorixBlockRecord.class);
        assertOpens(main, R.id.rl_search, TelnorixFind.class);
        assertOpens(main, R.id.ll_setting, TelnorixSettings.class);
        assertOpens(main, R.id.info_item, TelnorixInfoEdit.class);
        // Both follow rows open the watchlist and differ only by the "title" extra: 1 for
        // followers and 0 for following, with -1 meaning the extra is missing.
        Intent followers = started(main, R.id.follower_layout);
        assertEquals(TelnorixWatchlist.class.getName(), followers.getComponent().getClassName());
        assertEquals(1, followers.getIntExtra("title", -1));
        Intent following = started(main, R.id.followed_layout);
        assertEquals(TelnorixWatchlist.class.getName(), following.getComponent().getClassName());
        assertEquals(0, following.getIntExtra("title", -1));
        // Customer service is a premium service: without premium it offers the subscription.
        waitFor(() -> main.findViewById(R.id.custom_id_item).getVisibility() == View.VISIBLE);
        assertOpens(main, R.id.custom_id_item, TelnorixSubscriptionDialog.class);
        // A viewer has none of the host tools.
        for (int id : new int[]{R.id.auto_reply_item, R.id.text_view_report, R.id.rl_refresh, R.id.rl_wallet, R.id.go_video}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }

        // A host (gender 2) gets them, and no customer-service row.
        me.gender = 2;
        // Gender is changed on the backend, so a new openMe is needed for the tab to read it and
        // show the host rows.
        TelnorixMain host = openMe().get();
        waitFor(() -> host.findViewById(R.id.auto_reply_item).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.findViewById(R.id.custom_id_item).getVisibility());
        assertOpens(host, R.id.auto_reply_item, TelnorixAutoReply.class);
        assertOpens(host, R.id.text_view_report, TelnorixReport.class);
        // The tap target is tv_refresh inside the row, not rl_refresh; it opens the bind-phone
        // screen.
        assertOpens(host, R.id.tv_refresh, TelnorixBindPhone.class);
        assertOpens(host, R.id.text_wallet, TelnorixWallet.class);
        waitFor(() -> host.findViewById(R.id.go_video).getVisibility() == View.VISIBLE);
        assertOpens(host, R.id.iv_go_video, TelnorixVideoRecord.class);
    }

    @Test
    public void loggedOutTheHeadAndGatedRowsAskToLogIn() throws Exception {
        // The isSkip extra makes the login screen offer skip, which leads to the main screen with
        // no account signed in.
        TelnorixLogin login = open(TelnorixLogin.class, new Intent(RuntimeEnvironment.getApplication(),
                TelnorixLogin.class).putExtra("isSkip", true));
        tap(login.findViewById(R.id.tv_skip));
        TelnorixMain guest = next(login, TelnorixMain.class);
        ((ViewPager) guest.findViewById(R.id.main_pager)).setCurrentItem(3, false);
        waitFor(() -> guest.findViewById(R.id.head_img) != null);
        // For each row: tap, flush, expect the "go_login" dialog, dismiss it and flush again, so
        // the next tap cannot find the old dialog; the assertion message names the row's resource
        // entry, and no screen may have been started.
        for (int id : new int[]{R.id.head_img, R.id.info_item, R.id.follower_layout, R.id.followed_layout,
                R.id.wallet_item, R.id.text_store, R.id.call_records_item, R.id.black_item, R.id.me_to_explore}) {
            tap(guest.findViewById(id));
            guest.getSupportFragmentManager().executePendingTransactions();
            DialogFragment dialog = (DialogFragment) guest.getSupportFragmentManager().findFragmentByTag("go_login");
            assertNotNull(guest.getResources().getResourceEntryName(id), dialog);
            dialog.dismiss();
            guest.getSupportFragmentManager().executePendingTransactions();
            assertNull(shadowOf(guest).getNextStartedActivity());
        }
        // A guest never reaches /user/me, so the tab has no profile answer to show.
        assertTrue(LocalBackend.requests("/user/me").isEmpty());
    }

    @Test
    public void emptyNameIsRefusedAndNameAndIntroStopAtTheirLimits() throws Exception {
        BackendState.User me = PremiumTest.signIn("Limits", 0);
        TelnorixInfoEdit edit = openEdit(openMe().get());
        EditText name = edit.findViewById(R.id.name_text);
        // A name of spaces alone counts as empty: save clears the field, focuses it, sends no
        // /user/update and keeps the screen open.
        name.setText("   ");
        tap(edit.findViewById(R.id.batch_select));
        assertEquals("", name.getText().toString());
        assertTrue(name.hasFocus());
        assertFalse(edit.isFinishing());
        assertTrue(LocalBackend.requests("/user/update").isEmpty());

        // The name stops at 15 characters: "A name far longer than fifteen" keeps "A name far
        // long", and the counter reads "15/15".
        name.setText("A name far longer than fifteen");
        assertEquals("A name far long", name.getText().toString());
        assertEquals("15/15", text(edit, R.id.batch_select7));
        EditText intro = edit.findViewById(R.id.personalIntro);
        // 120 characters are offered to the intro; only 100 are kept, the counter reads "100/100",
        // and a too-long toast is shown.
        char[] words = new char[120];
        Arrays.fill(words, 'w');
        intro.setText(new String(words));
        assertEquals(100, intro.getText().length());
        assertEquals("100/100", text(edit, R.id.selectClear));
        assertEquals(edit.getString(R.string.toast_desc_too_long), ShadowToast.getTextOfLatestToast());
        // A pasted city loses its line breaks.
        EditText city = edit.findViewById(R.id.info_edit_city_edit);
        // "Pune\n\n" is stored as "Pune": the trailing line breaks are dropped as the text is set.
        city.setText("Pune\n\n");
        assertEquals("Pune", city.getText().toString());

        tap(edit.findViewById(R.id.batch_select));
        waitFor(edit::isFinishing);
        // The truncated values are what reach the backend on save.
        assertEquals("A name far long", me.name);
        assertEquals(100, me.desc.length());
    }

    @Test
    public void photosCanBeAddedMadeMainOrRemovedAndHostsKeepTheirCountry() throws Exception {
        BackendState.User me = PremiumTest.signIn("Photos", 0);
        me.gender = 2;
        me.country = "in_India";
        // Two photos with the first as head give a grid of 3: both photos, then the add cell at
        // index 2.
        me.photos.addAll(Arrays.asList("http://127.0.0.1:18080/media/a.jpg", "http://127.0.0.1:18080/media/b.jpg"));
        me.head = me.photos.get(0);
        TelnorixInfoEdit edit = openEdit(openMe().get());
        assertEquals(3, grid(edit).size());
        assertTrue(grid(edit).get(0).isHead);
        assertTrue(grid(edit).get(2).isAdd);
        // A host's country stays as registered.
        assertFalse(edit.findViewById(R.id.batch_select2).isEnabled());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.progress_text).getVisibility());
        assertEquals("India", text(edit, R.id.video_balance_text));

        // The add cell adds a photo; the second photo becomes the main one; the first is removed.
        RecyclerView cells = ChatTest.laidOut(edit.recyclerView.getRecyclerView());
        tap(cells.findViewHolderForAdapterPosition(2).itemView);
        pickFromGallery(edit, "content://media/external/images/media/5");
        // Size 4 is three photos plus the add cell; the new photo at index 2 is not the head.
        assertEquals(4, grid(edit).size());
        assertFalse(grid(edit).get(2).isHead);
        // Position 1 holds b.jpg before these steps; after saving, a.jpg is gone, b.jpg is first
        // and is the head, and the uploaded photo follows it.
        chooseOption(edit, cells, 1, R.string.avatar_option_main);
        chooseOption(edit, cells, 0, R.string.avatar_option_delete);
        assertEquals(3, grid(edit).size());

        tap(edit.findViewById(R.id.batch_select));
        waitFor(edit::isFinishing);
        assertEquals(2, me.photos.size());
        assertEquals("http://127.0.0.1:18080/media/b.jpg", me.photos.get(0));
        assertEquals(me.photos.get(0), me.head);
        // The uploaded photo is served by the local storage, and the country and gender set before
        // opening are unchanged.
        assertTrue(me.photos.get(1).startsWith("http://127.0.0.1:18082/telnorix-local/"));
        assertEquals("in_India", me.country);
        assertEquals(2, me.gender);
    }

    /** Taps a grid photo and picks one of its options. */
    public static void chooseOption(TelnorixInfoEdit edit, RecyclerView cells, int position, int option) throws InterruptedException {
        // The grid is laid out again before each tap, since earlier changes may have left no view
        // holder at the position.
        ChatTest.laidOut(cells);
        tap(cells.findViewHolderForAdapterPosition(position).itemView);
        ChatTest.chooseInDialog(edit.getString(option));
        // The dialog closes on the main looper.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
