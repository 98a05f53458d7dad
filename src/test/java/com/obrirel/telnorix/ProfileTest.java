/*
 * Robolectric tests of a host's profile page against the local backend. Helpers create hosts with
 * one-colour PNG photos and videos whose bytes the backend serves. signIn() starts a viewer on the
 * main screen, and openProfile() opens a profile from it through LoginManager. Each test then acts
 * on the page and checks both the views and the backend's state or request log. layout() must run
 * before any lookup of list rows by position, and signIn() must come before openProfile() because
 * the profile is started from the activity signIn() returns.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.TelnorixPhoto;
import com.obrirel.telnorix.ui.act.mvp.album.TelnorixAlbum;
import com.obrirel.telnorix.ui.act.mvp.album.TelnorixAlbumBrowser;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlayViewPager;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.util.LinkedHashMap;

import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import local.backend.BackendState;
import local.backend.LocalBackend;

/**
 * A host's profile page: what it shows from the backend, follow, block, report, photos, chat and
 * call, and the user's own page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestSupport {

    /** A small PNG of one colour, as a photo the host uploaded. */
    public static byte[] png(int color) {
        // The bitmap is 8×8 and filled with one colour. PNG is lossless, so the quality argument
        // does not change the bytes.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Stores a file the backend serves and returns its address. */
    public static String media(String name, byte[] bytes) {
        // The name becomes the key under which the backend serves the bytes. Tests look for a
        // request to "/media/" plus this name to learn that an image was fetched.
        LocalBackend.state().media.put(name, bytes);
        return "http://127.0.0.1:18080/media/" + name;
    }

    /** Signs a viewer in and opens the main screen, where the host lists are. */
    public static TelnorixMain signIn() throws InterruptedException {
        signInWithGoogle("Viewer", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        return open(TelnorixMain.class, null);
    }

    /** Opens a profile the way the host lists do, and waits for it to show. */
    public static TelnorixHomePage openProfile(Activity from, String aid) throws InterruptedException {
        // next() picks up the activity the call started. The wait also ends when the warning view
        // shows, so a profile that fails to load still returns.
        LoginManager.getInstance().openHomePageWithAid(from, aid);
        TelnorixHomePage page = next(from, TelnorixHomePage.class);
        waitFor(() -> page.userInfo != null || page.warningView.getVisibility() == View.VISIBLE);
        return page;
    }

    /** Lays a screen out as on a phone, so its lists bind their rows. */
    public static void layout(View view) {
        // Width is fixed at 1080 and height may grow to 1920; the view is then laid out at its
        // measured height, which makes its lists bind their visible rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** A host with the given number of photos, served by the backend. */
    public static BackendState.User hostWithPhotos(String name, int photos) {
        // The "IN_India" code shows as "India" on the page, as the first test checks.
        BackendState.User host = LocalBackend.state().addHost(name, 2, "IN_India");
        for (int i = 0; i < photos; i++) {
            // Photo i gets red 10 × i, e.g. the third photo is rgb(20, 0, 0), so each file's bytes
            // differ; files are named uid_i.png.
            host.photos.add(media(host.uid + "_" + i + ".png", png(Color.rgb(10 * i, 0, 0))));
        }
        return host;
    }

    /** A video of owner's, its cover served by the backend. */
    public static BackendState.Video addVideo(String owner, int price) {
        BackendState.Video video = new BackendState.Video();
        video.vid = LocalBackend.state().newId();
        video.owner = owner;
        video.cover = media(video.vid + ".png", png(Color.BLUE));
        // Only the cover has bytes in the backend; the video address is built under the same media
        // path but nothing is stored for it.
        video.url = "http://127.0.0.1:18080/media/" + video.vid + ".mp4";
        video.price = price;
        LocalBackend.state().videos.add(video);
        return video;
    }

    @Test
    public void profileShowsWhatTheBackendHolds() throws Exception {
        BackendState.User host = hostWithPhotos("Asha", 2);
        host.birthday = "2000-01-01";
        host.desc = "Hello from Asha";
        BackendState.Video video = addVideo(host.uid, 30);
        BackendState.Gift rose = new BackendState.Gift();
        rose.rid = 7;
        rose.name = "Rose";
        rose.price = 10;
        LocalBackend.state().gifts.add(rose);
        // Received gifts map a host to gift rid and count, so the page should list one Rose
        // received three times.
        LocalBackend.state().giftsReceived.computeIfAbsent(host.uid, k -> new LinkedHashMap<>()).put(7, 3);

        TelnorixHomePage page = openProfile(signIn(), host.uid);
        assertEquals("Asha", ((TextView) page.findViewById(R.id.home_name_text)).getText().toString());
        assertEquals("India", ((TextView) page.findViewById(R.id.home_country_text)).getText().toString());
        assertEquals("Hello from Asha", ((TextView) page.findViewById(R.id.home_desc_text)).getText().toString());
        // Her own ID, not the viewer's.
        assertEquals("ID:" + host.rid, ((TextView) page.findViewById(R.id.home_id_text)).getText().toString());
        assertNotEquals(LocalBackend.state().users.get(UserManager.getManager().getUserId()).rid, host.rid);
        // The expected age is the number of whole years from the birthday to today, computed the
        // same way here as the page must.
        assertEquals(String.valueOf(Period.between(LocalDate.of(2000, 1, 1), LocalDate.now()).getYears()),
                ((TextView) page.findViewById(R.id.home_age_text)).getText().toString());
        // Videos and gifts arrive after the profile itself, so both lists are waited on before
        // reading them.
        waitFor(() -> page.videoAdapter.getData().size() == 1 && page.giftAdapter.getData().size() == 1);
        assertEquals(video.vid, page.videoAdapter.getData().get(0).vid);
        assertEquals("Rose", page.giftAdapter.getData().get(0).gname);
        assertEquals(3, page.giftAdapter.getData().get(0).number);
        RecyclerView album = page.findViewById(R.id.home_album_recycler);
        assertEquals(2, album.getAdapter().getItemCount());
        layout(page.getWindow().getDecorView());
        // The album cell's image is requested only once the page is laid out; the test then waits
        // for the bytes to be fetched and drawn as a bitmap.
        waitFor(() -> !LocalBackend.requests("/media/" + host.uid + "_0.png").isEmpty());
        ImageView cell = album.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgViewAlbum);
        waitFor(() -> cell.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void followAndUnfollowChangeTheButtonAndTheBackend() throws Exception {
        BackendState.User host = hostWithPhotos("Bela", 0);
        TelnorixHomePage page = openProfile(signIn(), host.uid);
        String me = UserManager.getManager().getUserId();
        TextView follow = page.findViewById(R.id.home_follow_button);
        TextView followers = page.findViewById(R.id.home_follower_count_text);
        assertEquals(page.getString(R.string.home_follow), follow.getText().toString());
        assertEquals("0", followers.getText().toString());

        tap(follow);
        // The backend is checked first, then the button text, because the button changes only
        // after the server answers.
        waitFor(() -> LocalBackend.state().isFollowing(me, host.uid));
        waitFor(() -> page.getString(R.string.home_followed).equals(follow.getText().toString()));
        // The follower count rises by one with the follow and drops back with the unfollow.
        assertEquals("1", followers.getText().toString());

        tap(follow);
        waitFor(() -> !LocalBackend.state().isFollowing(me, host.uid));
        waitFor(() -> page.getString(R.string.home_follow).equals(follow.getText().toString()));
        assertEquals("0", followers.getText().toString());
    }

    @Test
    public void loggedOutFollowAsksToLogInAndSendsNothing() throws Exception {
        BackendState.User host = hostWithPhotos("Cara", 0);
        // No one is signed in here: the page is opened directly with the host's id as the aid
        // extra.
        TelnorixHomePage page = open(TelnorixHomePage.class, new Intent(
                RuntimeEnvironment.getApplication(), TelnorixHomePage.class).putExtra("aid", host.uid));
        waitFor(() -> page.userInfo != null);
        tap(page.findViewById(R.id.home_follow_button));
        // Fragment commits are asynchronous, so they are run now to make the login prompt findable
        // by its tag.
        page.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("go_login"));
        // The follow endpoint was never called.
        assertTrue(LocalBackend.requests("/user/follow/add").isEmpty());
    }

    /** The dialog fragment the page shows under a tag, once it is on screen. */
    public static Dialog dialog(TelnorixHomePage page, String tag) {
        // Pending transactions are run first so a dialog fragment committed just before can be
        // found. A tag with no fragment gives null, and the getDialog call then throws
        // NullPointerException.
        page.getSupportFragmentManager().executePendingTransactions();
        return ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void blockFromTheMenuAndUnblock() throws Exception {
        BackendState.User host = hostWithPhotos("Dia", 0);
        TelnorixHomePage page = openProfile(signIn(), host.uid);
        String me = UserManager.getManager().getUserId();

        shadowOf(page).clickMenuItem(R.id.menu_home_more);
        assertEquals(page.getString(R.string.home_block), page.blockButton.getText().toString());
        tap(page.blockButton);
        tap(dialog(page, "is_block").findViewById(R.id.tv_sure));
        waitFor(() -> LocalBackend.state().isBlocked(me, host.uid));
        // act_type 1 is the block request; the unblock below sends 0.
        assertEquals("1", LocalBackend.requests("/user/handle/blocker").get(0).query.get("act_type"));
        waitFor(() -> page.getString(R.string.blocked).equals(page.blockButton.getText().toString()));
        assertEquals(page.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());

        // A blocked host is unblocked at once, without the dialog.
        tap(page.blockButton);
        waitFor(() -> !LocalBackend.state().isBlocked(me, host.uid));
        assertEquals("0", LocalBackend.requests("/user/handle/blocker").get(1).query.get("act_type"));
        waitFor(() -> page.getString(R.string.home_block).equals(page.blockButton.getText().toString()));
    }

    @Test
    public void theMoreMenuOpensWhenTheProfileHasNotLoaded() throws Exception {
        BackendState.User host = hostWithPhotos("Fay", 0);
        // The profile endpoint answers 500 for this test; the previous handler is returned and
        // restored in finally so later tests get normal profiles.
        LocalBackend.Handler profile = NetworkTest.answerWithCode("/user/profile3", 500);
        try {
            TelnorixHomePage page = openProfile(signIn(), host.uid);
            shadowOf(page).clickMenuItem(R.id.menu_home_more);
            // The block label shows even though no profile data arrived.
            assertEquals(page.getString(R.string.home_block), page.blockButton.getText().toString());
        } finally {
            LocalBackend.handlers.put("/user/profile3", profile);
        }
    }

    @Test
    public void reportNeedsAReasonAndReachesTheBackend() throws Exception {
        BackendState.User host = hostWithPhotos("Esha", 0);
        TelnorixHomePage page = openProfile(signIn(), host.uid);
        shadowOf(page).clickMenuItem(R.id.menu_home_more);
        tap(page.reportItem);
        Dialog report = dialog(page, "report_dialog");
        tap(report.findViewById(R.id.tv_ok));
        // Confirming with no reason checked shows this toast and sends nothing; the dialog stays
        // open.
        assertEquals(page.getString(R.string.toast_select_one), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isShowing());

        CheckBox reason = report.findViewById(R.id.report_option_2);
        reason.setChecked(true);
        tap(report.findViewById(R.id.tv_ok));
        waitFor(() -> LocalBackend.state().reports.size() == 1);
        BackendState.Report sent = LocalBackend.state().reports.get(0);
        assertEquals(UserManager.getManager().getUserId(), sent.from);
        assertEquals(host.uid, sent.to);
        // The checked option's label is sent as the report's content.
        assertEquals(reason.getText().toString(), sent.content);
        waitFor(() -> page.getString(R.string.toast_report_received).equals(
                ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void photosOpenOneByOneOrTheWholeAlbum() throws Exception {
        BackendState.User host = hostWithPhotos("Fia", 5);
        TelnorixHomePage page = openProfile(signIn(), host.uid);
        RecyclerView album = page.findViewById(R.id.home_album_recycler);
        layout(page.getWindow().getDecorView());
        // Five photos give only three album cells.
        assertEquals(3, album.getAdapter().getItemCount());

        // The second cell opens that one photo, passing its address as the URL extra.
        tap(album.findViewHolderForAdapterPosition(1).itemView);
        TelnorixPhoto photo = next(page, TelnorixPhoto.class);
        assertEquals(host.photos.get(1), photo.getIntent().getStringExtra("URL"));
        waitFor(() -> !LocalBackend.requests("/media/" + host.uid + "_1.png").isEmpty());

        // The third cell stands for the whole album when there are more photos.
        tap(album.findViewHolderForAdapterPosition(2).itemView);
        TelnorixAlbum grid = next(page, TelnorixAlbum.class);
        RecyclerView list = grid.findViewById(R.id.list_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        layout(grid.getWindow().getDecorView());
        tap(list.findViewHolderForAdapterPosition(4).itemView);
        TelnorixAlbumBrowser browser = next(grid, TelnorixAlbumBrowser.class);
        ViewPager pager = browser.findViewById(R.id.album_view_pager);
        // The browser opens on the tapped photo; the indicator counts from one, so item 4 shows as
        // page 5 of 5.
        assertEquals(4, pager.getCurrentItem());
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(browser.getString(R.string.album_page_indicator, "5", "5"), browser.titleView.getText().toString());
    }

    @Test
    public void chatOpensWithThatHostAndCallNeedsPremium() throws Exception {
        BackendState.User host = hostWithPhotos("Gita", 0);
        TelnorixHomePage page = openProfile(signIn(), host.uid);
        tap(page.findViewById(R.id.home_message_button));
        TelnorixChat chat = next(page, TelnorixChat.class);
        assertEquals(host.uid, chat.getIntent().getStringExtra("aid"));
        // The chat gets the host's id and name from the profile.
        assertEquals("Gita", chat.getIntent().getStringExtra("name"));

        tap(page.findViewById(R.id.home_call_layout));
        // For a viewer who is not premium, the call button opens the subscription offer instead of
        // a call.
        next(page, TelnorixSubscriptionDialog.class);
    }

    @Test
    public void unknownProfileShowsTheErrorAndStays() throws Exception {
        // No backend user has this id.
        TelnorixHomePage page = openProfile(signIn(), "999999");
        assertEquals(View.VISIBLE, page.warningView.getVisibility());
        assertEquals(page.getString(R.string.network_error), page.warningView.textView.getText().toString());
        // The page shows the error and stays open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void ownPageDeletesAVideo() throws Exception {
        signInWithGoogle("Host", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        String me = UserManager.getManager().getUserId();
        // A host's account (gender 2): its own page lists its videos.
        LocalBackend.state().users.get(me).gender = 2;
        BackendState.Video keep = addVideo(me, 0);
        BackendState.Video gone = addVideo(me, 20);
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain main = open(TelnorixMain.class, null);
        waitFor(() -> UserManager.getManager().isMale());
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(3, false);
        waitFor(() -> main.findViewById(R.id.head_img) != null);
        tap(main.findViewById(R.id.head_img));
        TelnorixHomePage page = next(main, TelnorixHomePage.class);
        waitFor(() -> page.videoAdapter.getData().size() == 2);
        RecyclerView videos = page.findViewById(R.id.home_video_recycler);
        layout(page.getWindow().getDecorView());
        // Row 1 is the second video added, the one later removed; keep stays at row 0.
        videos.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        LinearLayout options = page.longPressPopup.getContentView().findViewById(R.id.layout_message_list);
        // The first entry of the long-press menu deletes the video; the backend list loses it,
        // then the adapter drops it.
        tap(options.getChildAt(0));
        waitFor(() -> !LocalBackend.state().videos.contains(gone));
        waitFor(() -> page.videoAdapter.getData().size() == 1);
        assertEquals(keep.vid, page.videoAdapter.getData().get(0).vid);
    }

    @Test
    public void aHostCannotDeleteAnotherOnesVideo() throws Exception {
        BackendState.User host = hostWithPhotos("Hema", 0);
        addVideo(host.uid, 20);
        TelnorixHomePage page = openProfile(signIn(), host.uid);
        waitFor(() -> page.videoAdapter.getData().size() == 1);
        RecyclerView videos = page.findViewById(R.id.home_video_recycler);
        layout(page.getWindow().getDecorView());
        videos.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Long-pressing another host's video never creates the popup.
        assertNull(page.longPressPopup);
    }

    @Test
    public void likeAVideoFromTheProfile() throws Exception {
        BackendState.User host = hostWithPhotos("Isha", 0);
        BackendState.Video video = addVideo(host.uid, 0);
        TelnorixHomePage page = openProfile(signIn(), host.uid);
        String me = UserManager.getManager().getUserId();
        waitFor(() -> page.videoAdapter.getData().size() == 1);
        RecyclerView videos = page.findViewById(R.id.home_video_recycler);
        layout(page.getWindow().getDecorView());
        // Tapping the video opens the player pager; VideoTest.shown returns the fragment on
        // screen.
        tap(videos.findViewHolderForAdapterPosition(0).itemView);
        VideoPlayFragment first = VideoTest.shown(next(page, TelnorixVideoPlayViewPager.class));
        tap(first.praise);
        waitFor(() -> video.likedBy.contains(me));
        // The like is checked in the backend first, then in the fragment's video data, because the
        // view updates after the server answers.
        waitFor(() -> first.videoInfo.is_like);
        assertEquals(1, video.likes);
        // A second tap removes the like from the backend.
        tap(first.praise);
        waitFor(() -> !video.likedBy.contains(me));
    }
}
