package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.bean.GiftSystemBean;
import com.obrirel.telnorix.model.response.HostIncomeResponse;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.me.other.other.bind.TelnorixBindPhone;
import com.obrirel.telnorix.ui.act.mvp.me.reply.TelnorixAutoReply;
import com.obrirel.telnorix.ui.act.mvp.me.report.TelnorixReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.income.view.IncomeFragment;
import app.ui.helper2.DeepLinkParser;
import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import local.backend.BackendState;
import local.backend.LocalBackend;
import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * The host tools on the Me tab: her automatic replies, her income report (the income and calls
 * tabs, which the backend reads from its gold records and calls) and the bind-phone screen with
 * the config's rewards. A host is an account the backend makes a host before the Me tab loads.
 */
@RunWith(RobolectricTestRunner.class)
public class HostToolsTest extends AppTestSupport {

    /** The zone the app reckons its report's days in (IncomeFragment.formatDate). */
    public static final ZoneId INDIA = ZoneId.of("+05:30");

    /** Signs in with Google and makes the new account a host, as the backend reports her. */
    public static BackendState.User signInAsHost(String name) throws Exception {
        BackendState.User me = QuickMatchTest.signIn(name);
        QuickMatchTest.makeHost(me);
        return me;
    }

    /** Opens the main screen on the Me tab and waits until it shows the host's entries. */
    public static TelnorixMain openMe() throws Exception {
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain main = open(TelnorixMain.class, null);
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(3, false);
        waitFor(() -> main.findViewById(R.id.auto_reply_item) != null
                && main.findViewById(R.id.auto_reply_item).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Opens the auto-reply screen from the Me tab and waits for the replies the backend holds. */
    public static TelnorixAutoReply openAutoReply(TelnorixMain main) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(main.findViewById(R.id.auto_reply_item));
        TelnorixAutoReply reply = next(main, TelnorixAutoReply.class);
        waitFor(() -> reply.findViewById(R.id.root_view).getVisibility() == View.VISIBLE);
        return reply;
    }

    /** Opens the income report from the Me tab. */
    public static TelnorixReport openReport(TelnorixMain main) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(main.findViewById(R.id.text_view_report));
        return next(main, TelnorixReport.class);
    }

    /** Opens the bind-phone screen from the Me tab and waits for the config it reads. */
    public static TelnorixBindPhone openBindPhone(TelnorixMain main) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(main.findViewById(R.id.tv_refresh));
        TelnorixBindPhone bind = next(main, TelnorixBindPhone.class);
        waitFor(() -> bind.configResponse != null);
        return bind;
    }

    public static EditText field(TelnorixAutoReply reply, int index) {
        int[] ids = {R.id.edit_a, R.id.edit_b, R.id.edit_c, R.id.edit_d};
        return reply.findViewById(ids[index]);
    }

    /** The report's tab at index, once it shows the backend's answer. */
    public static IncomeFragment tab(TelnorixReport report, int index) throws Exception {
        ViewPager pager = report.findViewById(R.id.telnorix_report_viewPager);
        IncomeFragment tab = (IncomeFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        waitFor(() -> tab.getView() != null
                && tab.getView().findViewById(R.id.income_result_layout).getVisibility() == View.VISIBLE);
        return tab;
    }

    /** The rows an income list shows, as "title=figure". */
    public static List<String> rows(BaseQuickAdapter<HostIncomeResponse.IncomeItem, ?> list) {
        List<String> rows = new ArrayList<>();
        for (HostIncomeResponse.IncomeItem item : list.getData()) {
            rows.add(item.title + "=" + item.gold);
        }
        return rows;
    }

    /** A gold record of the host's, made at millis. */
    public static void income(BackendState.User host, String kind, int gold, long millis) {
        LocalBackend.state().changeGold(host, gold, kind, null).time = millis;
    }

    public static long noon(LocalDate day) {
        return day.atTime(12, 0).atZone(INDIA).toInstant().toEpochMilli();
    }

    public static BackendState.Call call(BackendState.User host, int type, long start, int minutes) {
        BackendState.Call call = new BackendState.Call();
        call.cid = LocalBackend.state().newId();
        call.host = host.uid;
        call.viewer = "1";
        call.type = type;
        call.startTime = start;
        call.minutes = minutes;
        call.endReason = 0;
        LocalBackend.state().calls.add(call);
        return call;
    }

    @Test
    public void hostWritesHerAutoRepliesAndTurnsThemOff() throws Exception {
        BackendState.User me = signInAsHost("Asha");
        TelnorixMain main = openMe();
        TelnorixAutoReply reply = openAutoReply(main);
        // Off at first: the fields are locked and the switch asks to be turned on.
        SwitchView onOff = reply.findViewById(R.id.switch_auto_reply);
        assertFalse(onOff.isChecked());
        assertFalse(field(reply, 0).isEnabled());
        assertEquals(reply.getString(R.string.qs_auto_reply_setting_switch_on_text),
                ((TextView) reply.findViewById(R.id.switch_text)).getText().toString());

        tap(onOff);
        String[] texts = {"Hi, nice to meet you!", "Busy now, call me later.", "Let's video chat!", "Send me a rose!"};
        for (int i = 0; i < 4; i++) {
            field(reply, i).setText(" " + texts[i] + " ");
        }
        tap(reply.findViewById(R.id.submit));
        waitFor(reply::isFinishing);
        assertEquals(reply.getString(R.string.qs_auto_reply_change_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(texts), Arrays.asList(me.replies));
        assertEquals(1, me.replyType);

        // Opened again, the screen shows them, on; turning it off is saved and locks the fields.
        TelnorixAutoReply again = openAutoReply(main);
        assertEquals(texts[3], field(again, 3).getText().toString());
        assertTrue(field(again, 3).isEnabled());
        tap(again.findViewById(R.id.switch_auto_reply));
        waitFor(() -> me.replyType == 2);
        waitFor(() -> !field(again, 0).isEnabled());
        assertEquals("", field(again, 0).getText().toString());
        assertEquals(texts[0], me.replies[0]);
    }

    @Test
    public void everyReplyIsNeededAndLockedFieldsSaySo() throws Exception {
        BackendState.User me = signInAsHost("Asha");
        TelnorixAutoReply reply = openAutoReply(openMe());
        tap(reply.findViewById(R.id.ic_edit_a));
        assertEquals(reply.getString(R.string.toast_field_locked), ShadowToast.getTextOfLatestToast());

        tap(reply.findViewById(R.id.switch_auto_reply));
        field(reply, 0).setText("Hi");
        field(reply, 1).setText("Busy");
        field(reply, 2).setText("   ");
        field(reply, 3).setText("Gift");
        tap(reply.findViewById(R.id.submit));
        assertEquals(reply.getString(R.string.qs_auto_reply_input_all_content), ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
        assertTrue(LocalBackend.requests("/user/update/reply").isEmpty());
        assertEquals(2, me.replyType);
    }

    @Test
    public void reportShowsTheHostsIncomeAndCallsOfTheDayAndWeek() throws Exception {
        BackendState.User me = signInAsHost("Asha");
        GiftTest.gift(7, "Rose", 20);
        LocalDate today = LocalDate.now(INDIA);
        // Another day of this week (the week runs Monday to Sunday), and a day of the last week.
        LocalDate sameWeek = today.getDayOfWeek() == DayOfWeek.MONDAY ? today.plusDays(1) : today.minusDays(1);
        LocalDate lastWeek = today.minusWeeks(1);
        long now = System.currentTimeMillis();
        income(me, "call", 30, now);
        income(me, "call", 30, now);
        income(me, "video", 50, now);
        income(me, "call", 100, noon(sameWeek));
        income(me, "gift", 500, noon(lastWeek));
        LocalBackend.state().changeGold(me, 20, "gift", null).gift = 7;
        LocalBackend.state().changeGold(me, 20, "gift", null).gift = 7;
        // Not income: her own spending and rewards, and another host's gold.
        income(me, "call", -60, now);
        income(me, "sign_in", 5, now);
        income(LocalBackend.state().addHost("Maya", 2, "IN"), "call", 90, now);
        call(me, 0, now, 2);
        call(me, 1, now, 3);
        call(me, 0, noon(sameWeek), 4);
        call(me, 0, 0, 0);

        TelnorixReport report = openReport(openMe());
        IncomeFragment income = tab(report, 0);
        assertEquals(report.getString(R.string.income_day_gold), ((TextView) income.getView().findViewById(R.id.income_day_header)).getText().toString());
        assertEquals(Arrays.asList("Calls=60", "Gifts=40", "Private videos=50"), rows(income.dayAdapter));
        assertEquals(Arrays.asList("Calls=160", "Gifts=40", "Private videos=50"), rows(income.weekAdapter));
        GiftSystemBean gift = income.giftAdapter.getData().get(0);
        assertEquals("Rose", gift.giftShowName);
        assertEquals(2, gift.number);
        assertEquals(today.toString(), LocalBackend.requests("/user/host/bill").get(0).query.get("day"));

        // The menu explains how the current tab counts its days.
        shadowOf(report).clickMenuItem(R.id.menu_report_history);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ChatTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), report.getString(R.string.telnorix_deposit_dismiss)));
        ShadowDialog.getLatestDialog().dismiss();

        tap(ChatTest.findText(report.findViewById(R.id.magic_indicator1), report.getString(R.string.report_tab_calls)));
        IncomeFragment calls = tab(report, 1);
        assertEquals(1, ((ViewPager) report.findViewById(R.id.telnorix_report_viewPager)).getCurrentItem());
        assertEquals(Arrays.asList("Video calls=1", "Voice calls=1", "Call minutes=5"), rows(calls.dayAdapter));
        assertEquals(Arrays.asList("Video calls=2", "Voice calls=1", "Call minutes=9"), rows(calls.weekAdapter));
    }

    @Test
    public void aPickedDayIsAskedForAndADayToComeHasNoIncome() throws Exception {
        BackendState.User me = signInAsHost("Asha");
        // The backend's today is before the 1st of this month, so the app's today has not come.
        Calendar first = Calendar.getInstance();
        first.set(first.get(Calendar.YEAR), first.get(Calendar.MONTH), 1, 0, 0, 0);
        first.set(Calendar.MILLISECOND, 0);
        String firstDay = IncomeFragment.formatDate(new Date(first.getTimeInMillis()));
        LocalBackend.state().clock = Clock.fixed(LocalDate.parse(firstDay).minusDays(1).atTime(12, 0)
                .atZone(INDIA).toInstant(), INDIA);
        income(me, "video", 70, noon(LocalDate.parse(firstDay)));

        TelnorixReport report = openReport(openMe());
        IncomeFragment income = tab(report, 0);
        String today = IncomeFragment.formatDate(new Date());
        assertEquals(report.getString(R.string.toast_no_income_on_date, today), ShadowToast.getTextOfLatestToast());
        assertTrue(income.dayAdapter.getData().isEmpty());

        // Then the backend's day comes; the host opens the calendar and picks the 1st.
        LocalBackend.state().clock = Clock.systemDefaultZone();
        View calendar = income.getView().findViewById(R.id.income_expand_layout);
        assertEquals(View.GONE, calendar.getVisibility());
        tap(income.getView().findViewById(R.id.income_expand_icon));
        assertEquals(View.VISIBLE, calendar.getVisibility());
        tap(ChatTest.findText(income.getView().findViewById(R.id.income_calendar_view), "1"));
        waitFor(() -> LocalBackend.requests("/user/host/bill").size() == 2
                && rows(income.dayAdapter).contains("Private videos=70"));
        assertEquals(firstDay, LocalBackend.requests("/user/host/bill").get(1).query.get("day"));
    }

    @Test
    public void reportAsksASignedOutUserToSignIn() throws Exception {
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain main = open(TelnorixMain.class, null);
        TelnorixReport.startActivity(main);
        main.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("go_login"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // A link to the gold report opens it once signed in (the web screen checks).
        Intent link = DeepLinkParser.parseDeepLink(main, "telnorix://app/gold");
        assertEquals(TelnorixReport.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getBooleanExtra("checkLogin", false));
    }

    @Test
    public void bindPhoneShowsTheStateAndTheConfigsRewards() throws Exception {
        BackendState.User me = signInAsHost("Asha");
        TelnorixBindPhone bind = openBindPhone(openMe());
        assertEquals(bind.getString(R.string.bind_phone_status_unbound), bind.statusText.getText().toString());
        assertTrue(bind.bindButton.isEnabled());
        // A host who never paid is offered only the recharge bonus.
        assertEquals(View.GONE, bind.tv1.getVisibility());
        assertEquals(bind.getString(R.string.bind_phone_reward_third, "10%"), bind.tv2.getText().toString());
        // The bind button does nothing yet (its click body is empty in the app).
        tap(bind.bindButton);
        assertNull(shadowOf(bind).getNextStartedActivity());

        // A paying host with a bound phone, and the config's new rewards.
        me.phone = "+919800000000";
        me.payUser = 1;
        LocalBackend.state().config.put("bind_phone_get_vip", 7);
        LocalBackend.state().config.put("bind_phone_recharge_reward", 25);
        TelnorixMain again = openMe();
        waitFor(() -> UserManager.getManager().isPayUser() == 1);
        TelnorixBindPhone bound = openBindPhone(again);
        assertEquals(bound.getString(R.string.bind_phone_status_bound), bound.statusText.getText().toString());
        assertFalse(bound.bindButton.isEnabled());
        assertEquals(bound.getString(R.string.bind_phone_reward, "7"), bound.tv1.getText().toString());
        assertEquals(bound.getString(R.string.bind_phone_reward_third, "25%"), bound.tv2.getText().toString());
    }
}
