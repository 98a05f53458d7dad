/*
 * Lazily loaded fragment that shows a host's income for a date picked on a calendar, as a gift
 * list plus day and week lists. The "type" argument from newInstance decides whether requests load
 * weekly (0) or daily (1) income. initViews wires views, adapters and calendar listeners and sets
 * selectedDate to today; loadData then asks the presenter for that date. Results return through
 * showIncome or onError, and both end in bindIncome. Static accessors let the separate listener
 * classes read and change the fragment's date, expand state and views.
 */
package app.income.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.model.response.HostIncomeResponse;
import com.obrirel.telnorix.ui.adapter.base.IncomeAdapter;
import com.obrirel.telnorix.ui.adapter.base.IncomeGiftAdapter;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.session.ui.LazyFragment;
import app.ui.helper2.Toaster;

public class IncomeFragment
extends LazyFragment
implements IncomeView {
    /**
     * The day and week adapters are the same class and are fed the response's getDay() and
     * getWeek() lists respectively.
     */
    public IncomeAdapter dayAdapter;
    public TextView dayTitleView;
    /**
     * False until changed through setExpanded, so expandLayout starts hidden.
     */
    public boolean expanded;
    public TextView firstTabView;
    public IncomeGiftAdapter giftAdapter;
    public IncomePresenter2 mPresenter;
    /**
     * 0 loads weekly income, 1 daily; any other value leaves the tab labels unset and makes
     * requestData do nothing.
     */
    public int mType;
    public String[] monthNames;
    public TextView secondTabView;
    /**
     * A "yyyy-MM-dd" string from formatDate; it starts as today and is reused by loadData and by
     * the error toast.
     */
    public String selectedDate;
    public IncomeAdapter weekAdapter;
    public TextView weekTitleView;
    public CalendarView calendarView;
    public CalendarLayout calendarLayout;
    public View contentView;
    public LinearLayout expandLayout;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null until setPresenter is called, so destroying the fragment earlier must
        // skip it.
        if (this.mPresenter != null) {
            this.mPresenter.onDestroy();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // For codes 10 and 7002 the server text is replaced by a resource string formatted with
        // the selected date; with no date selected nothing is shown. Any other code shows the
        // server's message.
        if (errorCode == 10 || errorCode == 7002) {
            if (this.selectedDate != null) {
                Toaster.showToastOnMainThread(this.getString(2131755317, new Object[]{this.selectedDate}));
            }
        } else {
            Toaster.showToastOnMainThread(errorMsg);
        }
        // Rebinding from a newly built response replaces whatever the lists showed for the
        // previous request.
        this.bindIncome(new HostIncomeResponse());
    }

    public final void requestData(String dateStr) {
        if (this.mType == 0) {
            this.mPresenter.loadWeekIncome(this.getContext(), dateStr);
        } else if (this.mType == 1) {
            this.mPresenter.loadDayIncome(this.getContext(), dateStr);
        }
    }

    @Override
    public void loadData() {
        this.requestData(this.selectedDate);
    }

    @Override
    public void initViews() {
        Bundle bundle = this.getArguments();
        // The arguments come from newInstance, which stores the type under this key.
        this.mType = bundle.getInt("type");
        this.monthNames = this.getResources().getStringArray(2130903053);
        this.calendarView = (CalendarView)this.findViewById(2131296436);
        this.calendarLayout = (CalendarLayout)this.findViewById(2131296435);
        this.contentView = this.findViewById(2131297490);
        this.expandLayout = (LinearLayout)this.findViewById(2131297489);
        this.dayTitleView = (TextView)this.findViewById(2131297492);
        this.weekTitleView = (TextView)this.findViewById(2131296534);
        this.firstTabView = (TextView)this.findViewById(2131296535);
        this.secondTabView = (TextView)this.findViewById(2131297493);
        if (this.mType == 0) {
            this.firstTabView.setText((CharSequence)this.getString(2131755627));
            this.secondTabView.setText((CharSequence)this.getString(2131755449));
        } else if (this.mType == 1) {
            this.firstTabView.setText((CharSequence)this.getString(2131755422));
            this.secondTabView.setText((CharSequence)this.getString(2131755623));
        }
        // Calendar months are 1-based, hence the minus one when indexing monthNames.
        this.setTitle(this.monthNames[this.calendarView.getCurMonth() - 1] + " " + this.calendarView.getCurYear());
        // The rv variable is reused for three lists, each given its own adapter and a vertical
        // LinearLayoutManager.
        RecyclerView rv = (RecyclerView)this.findViewById(2131296533);
        this.dayAdapter = new IncomeAdapter();
        rv.setAdapter(this.dayAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this.getContext()));
        rv = (RecyclerView)this.findViewById(2131297491);
        this.weekAdapter = new IncomeAdapter();
        rv.setAdapter(this.weekAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this.getContext()));
        rv = (RecyclerView)this.findViewById(2131296379);
        this.giftAdapter = new IncomeGiftAdapter();
        rv.setAdapter(this.giftAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // Each listener holds this fragment and works on it through the static accessors below.
        this.calendarView.setOnCalendarInterceptListener(new DateEnableListener(this));
        this.calendarView.setOnCalendarSelectListener(new CalendarSelectListener(this));
        this.calendarView.setOnMonthChangeListener(new CalendarMonthListener(this));
        ImageView expandIcon = (ImageView)this.findViewById(2131297193);
        expandIcon.setOnClickListener(new ExpandClickListener(this, expandIcon));
        // 0 is View.VISIBLE and 8 is View.GONE.
        this.expandLayout.setVisibility(this.expanded ? 0 : 8);
        this.selectedDate = IncomeFragment.formatDate(new Date());
        // The new presenter is not kept here; mPresenter is filled only through setPresenter.
        new IncomePresenter(this);
    }

    @Override
    public void showIncome(HostIncomeResponse overIncome, String type) {
        this.bindIncome(overIncome);
    }

    public final void bindIncome(HostIncomeResponse incomeResponse) {
        // The gift container is made visible before its list is filled, including when an empty
        // response is bound after an error.
        this.findViewById(2131296378).setVisibility(0);
        this.giftAdapter.setNewData(incomeResponse.big_gift_list);
        this.dayAdapter.setNewData(incomeResponse.getDay());
        this.weekAdapter.setNewData(incomeResponse.getWeek());
    }

    @Override
    public int getLayoutId() {
        return 2131493180;
    }

    @Override
    public void setPresenter(IncomePresenter2 presenter) {
        this.mPresenter = presenter;
    }

    // Static accessors used by the calendar and expand listeners.
    public static View getContentView(IncomeFragment fragment) {
        return fragment.contentView;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression;
     * setSelectedDate works the same way.
     */
    public static boolean setExpanded(IncomeFragment fragment, boolean expanded) {
        fragment.expanded = expanded;
        return expanded;
    }

    public static LinearLayout getExpandLayout(IncomeFragment fragment) {
        return fragment.expandLayout;
    }

    public static String getSelectedDate(IncomeFragment fragment) {
        return fragment.selectedDate;
    }

    public static String setSelectedDate(IncomeFragment fragment, String date) {
        fragment.selectedDate = date;
        return date;
    }

    public static boolean isExpanded(IncomeFragment fragment) {
        return fragment.expanded;
    }

    /**
     * Shows the calendar's month and year ("March 2024") as the host screen's title.
     */
    public void setTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public static String[] getMonthNames(IncomeFragment fragment) {
        return fragment.monthNames;
    }

    public static void requestDataFor(IncomeFragment fragment, String date) {
        fragment.requestData(date);
    }

    /**
     * Use this instead of the constructor, since initViews reads the type from the arguments
     * bundle.
     */
    public static IncomeFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IncomeFragment fragment = new IncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Dates are formatted in India Standard Time (GMT+5:30).
    public static String formatDate(Date date) {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        return sdf.format(date);
    }
}
