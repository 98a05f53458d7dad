/*
 * Shows one ranking board as a header with the top three entries, followed by a list of the
 * remaining entries. initViews reads the type, period key and source from the arguments, then
 * creates RankChildPresenter, which registers itself back through setPresenter, and binds the
 * header views and the adapter. loadData and pull-to-refresh both call refreshData, which asks the
 * presenter for the rank list. Results come back through onData or onError, and renderRank splits
 * each board between the header and the adapter rows. Taps on a header slot pass a one-second
 * click throttle before the matching user's home page opens.
 */
package app.ranking.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.RankResponse;
import com.obrirel.telnorix.ui.adapter.adapter.RankingAdapter;
import com.obrirel.telnorix.widgets.WarningView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.event2.RewardHolder;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.util.log.Logger;
import app.session.ui.LazyFragment;
import app.ui.helper.DrawableTextHelper;
import app.ui.util.ViewUtils;
import app.user.manager.UserManager;
import app.dialog.view.decoration.DividerItemDecoration;
import app.ui.util.DensityUtils;

public class RankingChildFragment extends LazyFragment implements RankView, View.OnClickListener {

    /**
     * Rank period key, "d" by default.
     */
    public String mPos;

    /**
     * Set by RankChildPresenter's constructor through setPresenter; while it is null, refreshData
     * and onDestroy do nothing with it.
     */
    public RankPresenter mPresenter;
    public RecyclerView recyclerView;
    public RankingAdapter mAdapter;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * Next-page link from the last rendered response; an empty or null value turns load-more off
     * in renderRank.
     */
    public String nextUrl;

    @Override
    public void onError(String desc) {
        // Only stops the refresh spinner; the list, header and warning keep whatever the last
        // successful load showed.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setPresenter(RankPresenter presenter) {
        this.mPresenter = presenter;
    }

    // fragment page
    public WarningView warningView;

    // header
    public List<TextView> nameViews = new ArrayList<>();
    public List<TextView> goldViews = new ArrayList<>();
    public List<ImageView> statusViews = new ArrayList<>();
    public List<ImageView> avatarViews = new ArrayList<>();
    public List<View> vipViews = new ArrayList<>();

    /**
     * First three entries, or fewer, from the last header load; they are taken out of the board
     * before the rest reaches the adapter, and handleTopClick reads them by slot index.
     */
    public List<RankResponse.RankBean> topThree = new ArrayList<>(3);
    public RelativeLayout firstRankLayout, secondRankLayout, thirdRankLayout;
    public View mHeaderView;
    public List<RankResponse.RankBean> mData = new ArrayList<>();
    /**
     * Board type: 1, 2 and 3 pick the gold, heart or coin icon in the header; only type 1 can post
     * the reward event; types 2 and 3 give the avatars a coin background.
     */
    public int mType = 0;
    /**
     * Source of the board; a value of 2 trims each board to its first ten entries in renderRank.
     */
    public int mFrom = 0;

    /**
     * Stores type, period key and source under the keys initViews reads; for example
     * newInstance(1, "d", 2) yields mType 1, mPos "d" and mFrom 2.
     */
    public static RankingChildFragment newInstance(int type, String pos, int from) {
        final Bundle bundle = new Bundle();
        bundle.putString("fragment_rank_pos", pos);
        bundle.putInt("fragment_rank_type", type);
        bundle.putInt("fragment_rank_from", from);
        final RankingChildFragment fragment = new RankingChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the list data shown by the adapter.
     */
    public static List<RankResponse.RankBean> getRankData(RankingChildFragment fragment) {
        // Returns the fragment's own list field; after each render that field points at the
        // adapter's data list.
        return fragment.mData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking_child2;
    }

    @Override
    public void initViews() {
        // The presenter's constructor calls setPresenter on this view, so the reference is kept
        // through that call and not here.
        new RankChildPresenter(this);

        // With no arguments the fields keep mType 0, mFrom 0 and a null mPos; the defaults below
        // apply only to keys missing from a present bundle.
        if (getArguments() != null) {
            mPos = getArguments().getString("fragment_rank_pos", "d");
            mType = getArguments().getInt("fragment_rank_type", 2);
            mFrom = getArguments().getInt("fragment_rank_from", 1);
        }

        warningView = findViewById(R.id.warning_view_rank);

        swipeRefresh = findViewById(R.id.swipe_load_more_layout);
        swipeRefresh.setColorSchemeResources(R.color.new_color_red_ff4854);
        recyclerView = findViewById(R.id.recycler_view);


        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_ranking_top3, null);
        // Must come after the arguments are read, because bindHeaderViews checks mType to choose
        // the avatar background.
        bindHeaderViews(mHeaderView);

        // The adapter is built with the current list and the board type.
        mAdapter = new RankingAdapter(mData, mType);

        mAdapter.setOnItemClickListener(new RankItemClickListener(this));
        // Pull-to-refresh reuses refreshData, so a refresh replaces the whole board, header
        // included.
        swipeRefresh.setOnRefreshListener(this::refreshData);
        mAdapter.addHeaderView(mHeaderView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The divider needs a context for its color and its two 16 dp sizes; with no context the
        // list gets no dividers.
        if (getContext() != null) {
            final DividerItemDecoration divider = new DividerItemDecoration(ContextCompat.getColor(getContext(), R.color.new_color_divider_line), RecyclerView.VERTICAL,
                    DensityUtils.dpToPx(getContext(), 16.0), DensityUtils.dpToPx(getContext(), 16.0));
            divider.setDrawFirstDivider(false);
            divider.setDrawLastDivider(false);
            recyclerView.addItemDecoration(divider);
        }

        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void loadData() {
        // For type 1 with key d this logs rank_fragment_enter_type_1_d.
        Analytics.getInstance().onEvent("rank_fragment_enter_type_" + mType + "_" + mPos);
        refreshData();
    }

    /**
     * 刷新排行榜
     */
    public final void refreshData() {
        // Both are set in initViews; before that a call does nothing and the spinner stays off.
        if (swipeRefresh != null && mPresenter != null) {
            swipeRefresh.setRefreshing(true);
            mPresenter.loadRank(mType, mPos);
        }
    }

    @Override
    public void onData(boolean headerData, RankResponse data) {
        renderRank(headerData, data);
    }

    /**
     * Collects each slot's views into parallel lists, index 0 to 2 for first to third. Earlier
     * entries are cleared first, so a repeated bind still leaves exactly three per list. It also
     * makes this fragment the click listener of the three slot layouts.
     */
    public final void bindHeaderViews(View headView) {
        final TextView name1 = headView.findViewById(R.id.tv_top_name_1);
        final TextView name2 = headView.findViewById(R.id.tv_top_name_2);
        final TextView name3 = headView.findViewById(R.id.tv_top_name_3);
        if (nameViews.size() > 0) {
            nameViews.clear();
        }
        nameViews.add(name1);
        nameViews.add(name2);
        nameViews.add(name3);

        final TextView gold1 = headView.findViewById(R.id.tv_top_gold_1);
        final TextView gold2 = headView.findViewById(R.id.tv_top_gold_2);
        final TextView gold3 = headView.findViewById(R.id.tv_top_gold_3);
        if (goldViews.size() > 0) {
            goldViews.clear();
        }
        goldViews.add(gold1);
        goldViews.add(gold2);
        goldViews.add(gold3);

        final ImageView avatar1 = headView.findViewById(R.id.iv_top_head_1);
        final ImageView avatar2 = headView.findViewById(R.id.iv_top_head_2);
        final ImageView avatar3 = headView.findViewById(R.id.iv_top_head_3);
        // Types 2 and 3 start the avatars on a coin background until bindTopThree loads their
        // images.
        if (mType == 2 || mType == 3) {
            avatar1.setImageResource(R.drawable.top_50_coin_bg);
            avatar2.setImageResource(R.drawable.top_50_coin_bg);
            avatar3.setImageResource(R.drawable.top_50_coin_bg);
        }
        if (avatarViews.size() > 0) {
            avatarViews.clear();
        }
        avatarViews.add(avatar1);
        avatarViews.add(avatar2);
        avatarViews.add(avatar3);


        if (statusViews.size() > 0) {
            statusViews.clear();
        }
        final ImageView status1 = headView.findViewById(R.id.iv_top_status_1);
        final ImageView status2 = headView.findViewById(R.id.iv_top_status_2);
        final ImageView status3 = headView.findViewById(R.id.iv_top_status_3);
        statusViews.add(status1);
        statusViews.add(status2);
        statusViews.add(status3);

        if (vipViews.size() > 0) {
            vipViews.clear();
        }

        final View vip1 = headView.findViewById(R.id.vip_rank_head_1);
        final View vip2 = headView.findViewById(R.id.vip_rank_head_2);
        final View vip3 = headView.findViewById(R.id.vip_rank_head_3);
        vipViews.add(vip1);
        vipViews.add(vip2);
        vipViews.add(vip3);

        firstRankLayout = headView.findViewById(R.id.layout_top_1);
        secondRankLayout = headView.findViewById(R.id.layout_top_2);
        thirdRankLayout = headView.findViewById(R.id.layout_top_3);

        firstRankLayout.setOnClickListener(this);
        secondRankLayout.setOnClickListener(this);
        thirdRankLayout.setOnClickListener(this);

    }

    /**
     * 排行版部分数据
     */
    public void renderRank(boolean isHeaderDate, RankResponse data) {
        // The spinner stops first, so even a null or board-less response ends the refresh.
        swipeRefresh.setRefreshing(false);
        if (data == null) {
            return;
        }
        if (data.board == null) {
            return;
        }
        // The reward event goes out only on a header load of board type 1 with key d that carries
        // a reward.
        if (isHeaderDate && data.reward != null && mType == 1 && TextUtils.equals(mPos, "d")) {
            // 显示奖励金币
            EventBus.getDefault().post(new RewardHolder(data.reward));
        }

        // An empty board shows the warning and hides the header. On a header load the adapter's
        // current rows and the top three are cleared.
        if (data.board.isEmpty()) {
            if (isHeaderDate) {
                mAdapter.getData().clear();
                topThree.clear();
                mData = mAdapter.getData();
                mAdapter.notifyDataSetChanged();
            }
            warningView.showEmpty(R.drawable.ic_no_new_messages, R.string.warn_this_is_empty);
            ViewUtils.setVisibility(mHeaderView, View.GONE);
            return;
        } else {
            ViewUtils.setVisibility(warningView, View.GONE);
            ViewUtils.setVisibility(mHeaderView, View.VISIBLE);
        }

        // With mFrom 2, a 25-entry board keeps its first 10 and the list then shows 7 rows after
        // the top three; from any other source the list would show 22.
        if (data.board.size() > 10 && mFrom == 2) {
            // 显示部分截取操作
            data.board = data.board.subList(0, 10);
        }

        // RankCallback always passes true, so each response clears the old rows and moves the
        // board's first three entries into the header; a 2-entry board fills two slots and adds no
        // rows.
        if (isHeaderDate) {
            mAdapter.getData().clear();
            topThree.clear();
            // Each header entry is removed through the iterator, so the addAll below does not list
            // it a second time.
            final Iterator<RankResponse.RankBean> it = data.board.iterator();
            for (int i = 0; it.hasNext() && i < 3; i++) {
                final RankResponse.RankBean current = it.next();
                topThree.add(current);
                it.remove();
            }

            bindTopThree(topThree);
        }

        mAdapter.getData().addAll(data.board);

        // mData is pointed at the adapter's list so that getRankData returns what the adapter
        // shows.
        mData = mAdapter.getData();

        mAdapter.notifyDataSetChanged();

        // 如果没有更多数据，则隐藏上拉加载更多
        nextUrl = data.nextUrl;
        // An empty or null link ends load-more and disables it; any other link marks load-more
        // complete and keeps it on.
        if (TextUtils.isEmpty(nextUrl)) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }


    /**
     * bind top 1 to 3
     */
    public void bindTopThree(List<RankResponse.RankBean> beanData) {

        // Runs once per entry, up to three. Header slots past the list size are hidden.
        final RelativeLayout[] rankLayouts = {firstRankLayout, secondRankLayout, thirdRankLayout};
        for (int i = 0; i < rankLayouts.length; i++) {
            // INVISIBLE, not GONE, so the slots that remain keep their positions in the header.
            ViewUtils.setVisibility(rankLayouts[i], i < beanData.size() ? View.VISIBLE : View.INVISIBLE);
        }
        for (int i = 0; i < beanData.size(); i++) {
            nameViews.get(i).setText(beanData.get(i).username);
            goldViews.get(i).setText(String.valueOf(beanData.get(i).gold));

            // A premium entry gets the VIP icon and any other entry has its start icon cleared
            // with -1. The check below can then replace that icon when the viewer is male or the
            // entry is the current user.
            if (beanData.get(i).isPremium) {
                DrawableTextHelper.setDrawableStartWithPadding(nameViews.get(i), R.drawable.ic_vip_rank, 2);
            } else {
                DrawableTextHelper.setDrawableStart(nameViews.get(i), -1);
            }

            if (UserManager.getManager().isMale() || TextUtils.equals(UserManager.getManager().getUserId(), beanData.get(i).aid)) {
                // vipLevel 1 picks the VIP icon and vipLevel 2 the super VIP icon; any other level
                // keeps the icon set above.
                if (beanData.get(i).isVip && beanData.get(i).vipLevel == 1) {
                    // vip
                    DrawableTextHelper.setDrawableStartWithPadding(nameViews.get(i), R.drawable.ic_vip_rank, 2);
                } else if (beanData.get(i).isVip && beanData.get(i).vipLevel == 2) {
                    // supper vip
                    DrawableTextHelper.setDrawableStartWithPadding(nameViews.get(i), R.drawable.ic_supper_vip_rank, 2);
                }
            }

            // The placeholder depends on the entry's aid and gender and shows while the head URL
            // loads, center-cropped into the slot's avatar view.
            ImageLoader.getInstance().load(App.getInstance(), new ImageRequest.Builder()
                    .imageView(avatarViews.get(i))
                    .placeholderId(UserManager.getHeaderResId(beanData.get(i).aid, beanData.get(i).gender))
                    .url(beanData.get(i).head)
                    .centerCrop()
                    .build());


            // Types other than 1, 2 and 3 leave the gold view's start icon as it was.
            if (mType == 2) {
                DrawableTextHelper.setDrawableStartWithPadding(goldViews.get(i), R.drawable.ic_heart, 2);
            } else if (mType == 1) {
                DrawableTextHelper.setDrawableStartWithPadding(goldViews.get(i), R.drawable.ic_gold, 2);
            } else if (mType == 3) {
                DrawableTextHelper.setDrawableStartWithPadding(goldViews.get(i), R.drawable.ic_coin_white, 2);
            }


            // Status values other than 0, 1 and 2 leave the previous image in place.
            switch (beanData.get(i).status) {
                case 0:
                    statusViews.get(i).setImageResource(R.drawable.ic_gray_dot);
                    break;
                case 1:
                    statusViews.get(i).setImageResource(R.drawable.im_start_talk);
                    break;
                case 2:
                    statusViews.get(i).setImageResource(R.drawable.ic_green_dot);
                    break;
            }

            // VIP专享
            if (UserManager.getManager().isMale() && beanData.get(i).gender != 2 && beanData.get(i).propertyType == 1) {
                // The VIP marker shows only when the viewer is male, the entry's gender is not 2
                // and its propertyType is 1.
                ViewUtils.setVisibility(vipViews.get(i), View.VISIBLE);
            } else {
                ViewUtils.setVisibility(vipViews.get(i), View.GONE);
            }

        }
    }


    /**
     * Static description of the onClick execution, built once by the static block below and reused
     * for every click.
     */
    public static JoinPoint.StaticPart clickPoint;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("RankingChildFragment.java", RankingChildFragment.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvpa.rank.other.RankingChildFragment", "android.view.View", "view", "", "void"), 293);
    }

    @Override
    public void onClick(View v) {
        // Each click builds a join point that holds this fragment and the clicked view;
        // clickAspect receives it both as a JoinPoint and, through a cast, as a
        // ProceedingJoinPoint.
        final JoinPoint jp = Factory.makeJP(clickPoint, this, this, v);
        clickAspect(this, v, jp, SingleClickAspect.getInstance(), ((ProceedingJoinPoint) jp));
    }

    /**
     * Around advice woven into onClick: lets a click through at most once per second,
     * unless the clicked method carries the exempting annotation.
     */
    public static final void clickAspect(RankingChildFragment fragment, View v, JoinPoint jp, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJp) {
        // With the aspect disabled, every click goes straight through to handleTopClick.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleTopClick(fragment, v, proceedingJp);
            return;
        }
        try {
            Signature signature = proceedingJp.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    handleTopClick(fragment, v, proceedingJp);
                    return;
                }
            }
            // The last click time is read and stored through static SingleClickAspect methods, so
            // every caller of those methods shares one time. For example, with the last click at
            // 10000 ms, a tap at 10600 is dropped, while a tap at 11000 passes and becomes the new
            // last time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                handleTopClick(fragment, v, proceedingJp);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // A failure anywhere in the checks still handles the click instead of dropping it.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            handleTopClick(fragment, v, proceedingJp);
        }
    }

    public static final void handleTopClick(RankingChildFragment fragment, View v, final JoinPoint jp) {
        // Nothing happens until a header load has filled topThree, for example after an empty
        // board.
        if (fragment.topThree == null || fragment.topThree.isEmpty()) return;
        // Each slot opens its entry's home page only if topThree reaches that index, so on a
        // two-entry board the third slot is ignored.
        switch (v.getId()) {
            case R.id.layout_top_1:
                if (fragment.topThree.size() > 0) {
                    Analytics.getInstance().onEvent("rank_item_click_first");
                    LoginManager.getInstance().openHomePageWithAid(fragment.getContext(), fragment.topThree.get(0).aid);
                }
                break;
            case R.id.layout_top_2:
                if (fragment.topThree.size() > 1) {
                    Analytics.getInstance().onEvent("rank_item_click_second");
                    LoginManager.getInstance().openHomePageWithAid(fragment.getContext(), fragment.topThree.get(1).aid);
                }
                break;
            case R.id.layout_top_3:
                if (fragment.topThree.size() > 2) {
                    Analytics.getInstance().onEvent("rank_item_click_third");
                    LoginManager.getInstance().openHomePageWithAid(fragment.getContext(), fragment.topThree.get(2).aid);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told of the destruction only after the fragment's own teardown.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
