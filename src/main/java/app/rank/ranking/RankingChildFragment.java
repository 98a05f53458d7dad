/*
 * Shows one leaderboard: the first three entries go into a header with fixed name, score, avatar,
 * status and badge slots, and the rest fill a RecyclerView below it. initView reads the type,
 * position and source arguments, creates a RankingPresenter that hands itself back through
 * setPresenter, and builds the header and list. loadData then calls refreshData, which asks the
 * presenter for the board. Results come back through onRankLoaded into showRank, which splits off
 * the top three, fills the header with fillRankItems and appends the remaining rows. Clicks on
 * header slots and list rows open the matching user's home page.
 */
package app.rank.ranking;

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

import com.facebook.R;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.login.LoginManager;
import com.obrirel.telnorix.model.RankResponse;
import com.obrirel.telnorix.ui.adapter.base.RankingAdapter;
import com.obrirel.telnorix.widgets.WarningView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.dialog.view.decoration.DividerItemDecoration;
import app.event2.RewardHolder;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.session.ui.LazyFragment;
import app.ui.util.TextDrawableUtil;
import app.ui.util.ViewUtils;
import app.user.manager.UserManager;
import app.ui.util.DensityUtil;

/**
 * 单条排行榜页
 */
public class RankingChildFragment extends LazyFragment implements RankingView,
    View.OnClickListener {

    // 前三名 view
    public List<TextView> nameViews = new ArrayList<>();
    /**
     * Like nameViews, each of these lists holds exactly three views in rank order after bindViews,
     * so index 0 is first place and index 2 is third.
     */
    public List<TextView> goldViews = new ArrayList<>();
    public List<ImageView> statusViews = new ArrayList<>();
    public List<ImageView> avatarViews = new ArrayList<>();
    public List<View> badgeViews = new ArrayList<>();

    /**
     * Entries shown in the header, at most three, kept apart from the adapter rows so onClick can
     * map each slot to its user; refilled only on a reset load.
     */
    public List<RankResponse.RankBean> topThree = new ArrayList<>(3);

    public RelativeLayout firstRankLayout;
    public RelativeLayout secondRankLayout;
    public RelativeLayout thirdRankLayout;

    /**
     * Only its emptiness is checked here, to turn load-more off or on.
     */
    public String nextUrl;// 列表下一页数据的地址

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;

    /**
     * Re-pointed at the adapter's list after each load, so RankingItemClickListener reads the same
     * rows the adapter shows.
     */
    public List<RankResponse.RankBean> mData = new ArrayList<>();// adapter data
    public RankingAdapter mAdapter;
    public WarningView warningView;// 错误提醒view
    public RankingPresenterContract mPresenter;
    public View mHeaderView;// 前三名头部 view
    /**
     * Board type: 2 and 3 give the header violet default avatars, and 1, 2 and 3 each pick a
     * different score icon. It must be set before the header and adapter are built.
     */
    public int mType = 0;
    public String mPos; // 排行榜位置
    /**
     * A value of 2 caps the board at ten entries in showRank.
     */
    public int mFrom = 0;// 来源

    public static final String ARG_KEY_POS = "fragment_rank_pos";

    public static final String ARG_KEY_TYPE = "fragment_rank_type";

    public static final String ARG_KEY_FROM = "fragment_rank_from";

    public static final int ARG_FROM_RANKING_MAIN = 1;

    /**
     * Packs the arguments that initView reads back; initView falls back to pos "d", type 2 and
     * source 1 only for keys missing from a bundle that is present.
     */
    public static RankingChildFragment newInstance(int type, String pos, int from) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY_POS, pos);
        args.putInt(ARG_KEY_TYPE, type);
        args.putInt(ARG_KEY_FROM, from);
        RankingChildFragment fragment = new RankingChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking_child;
    }

    @Override
    public void initView() {
        // The presenter's constructor calls setPresenter on this view, so this line alone sets
        // mPresenter; refreshData does nothing until it is set.
        new RankingPresenter(this);
        // Arguments are read before bindViews and the adapter so that mType is known when avatars
        // and the adapter are set up; with no bundle, the fields keep 0 and null.
        if (null != getArguments()) {
            mPos = getArguments().getString(ARG_KEY_POS, "d");
            mType = getArguments().getInt(ARG_KEY_TYPE, 2);
            mFrom = getArguments()
                .getInt(ARG_KEY_FROM, ARG_FROM_RANKING_MAIN);
        }
        warningView = findViewById(R.id.warning_view);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.com_facebook_blue);
        recyclerView = findViewById(R.id.progress_horizontal);
        // The header is inflated without a parent and becomes the adapter's header view further
        // down, so it scrolls with the rows.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.rv_item_header_top_3, null);
        bindViews(mHeaderView);
        mAdapter = new RankingAdapter(mData, mType);
        mAdapter.setOnItemClickListener(new RankingItemClickListener(this));
        swipeRefresh.setOnRefreshListener(this::refreshData);
        mAdapter.addHeaderView(mHeaderView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (null != this.getContext()) {
            DividerItemDecoration decoration = new DividerItemDecoration(
                    ContextCompat.getColor(this.getContext(), R.color.watermelon_pink),
                    1,
                    DensityUtil.dp2px(this.getContext(), 16.0),
                    DensityUtil.dp2px(this.getContext(), 16.0));
            // The divider is skipped when there is no context, and it is drawn neither before the
            // first row nor after the last.
            decoration.setDrawFirst(false);
            decoration.setDrawLast(false);
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        // The event name joins type and position; for example, type 2 at "d" logs
        // "rank_fragment_enter_type_2_d".
        Analytics.getInstance().onEvent("rank_fragment_enter_type_" + mType + "_" + mPos);
        refreshData();
    }

    /**
     * Clears and refills every slot list with three views in rank order, so fillRankItems can
     * index them by an entry's place in topThree. It also makes the three header layouts send
     * clicks to onClick.
     */
    public final void bindViews(View view) {
        TextView tvFirst = view.findViewById(R.id.name_text_first);
        TextView tvSecond = view.findViewById(R.id.name_text_second);
        TextView tvThird = view.findViewById(R.id.name_text_third);
        if (nameViews.size() > 0) {
            nameViews.clear();
        }
        nameViews.add(tvFirst);
        nameViews.add(tvSecond);
        nameViews.add(tvThird);

        TextView goldFirst = view.findViewById(R.id.money_first);
        TextView goldSecond = view.findViewById(R.id.money_second);
        TextView goldThird = view.findViewById(R.id.money_third);
        if (goldViews.size() > 0) {
            goldViews.clear();
        }
        goldViews.add(goldFirst);
        goldViews.add(goldSecond);
        goldViews.add(goldThird);

        ImageView avatarFirst = view.findViewById(R.id.rank_img_first);
        ImageView avatarSecond = view.findViewById(R.id.rank_img_second);
        ImageView avatarThird = view.findViewById(R.id.rank_img_third);

        if (mType == 2 || mType == 3) {
            avatarFirst.setImageResource(R.drawable.violet);
            avatarSecond.setImageResource(R.drawable.violet);
            avatarThird.setImageResource(R.drawable.violet);
        }

        if (avatarViews.size() > 0) {
            avatarViews.clear();
        }
        avatarViews.add(avatarFirst);
        avatarViews.add(avatarSecond);
        avatarViews.add(avatarThird);

        if (statusViews.size() > 0) {
            statusViews.clear();
        }
        ImageView statusFirst = view.findViewById(R.id.status_first);
        ImageView statusSecond = view.findViewById(R.id.status_second);
        ImageView statusThird = view.findViewById(R.id.status_third);
        statusViews.add(statusFirst);
        statusViews.add(statusSecond);
        statusViews.add(statusThird);
        if (badgeViews.size() > 0) {
            badgeViews.clear();
        }
        badgeViews.add(view.findViewById(R.id.badge_1));
        badgeViews.add(view.findViewById(R.id.badge_2));
        badgeViews.add(view.findViewById(R.id.badge_3));

        firstRankLayout = view.findViewById(R.id.first_top_layout);
        secondRankLayout = view.findViewById(R.id.second_top_layout);
        thirdRankLayout = view.findViewById(R.id.third_top_layout);

        firstRankLayout.setOnClickListener(this);
        secondRankLayout.setOnClickListener(this);
        thirdRankLayout.setOnClickListener(this);
    }

    /**
     * 重新获取数据
     */
    public final void refreshData() {
        // Does nothing before initView has found the refresh layout and the presenter exists;
        // otherwise it shows the spinner and requests the board for the current type and position.
        if (swipeRefresh != null && mPresenter != null) {
            swipeRefresh.setRefreshing(true);
            mPresenter.loadRank(mType, mPos);
        }
    }

    @Override
    public void setPresenter(RankingPresenterContract presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onError(String errorMsg) {
        // Only stops the spinner; the message is not shown and the rows on screen stay.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRankLoaded(boolean reset, RankResponse rankResp) {
        showRank(reset, rankResp);
    }

    /**
     * A null response or board leaves everything unchanged; an empty board shows the warning and
     * hides the header, and on a reset load clears the rows shown before.
     */
    public void showRank(boolean reset, RankResponse rankResp) {
        // The spinner stops before any early return, so null and empty responses still end the
        // refresh.
        swipeRefresh.setRefreshing(false);
        if (null == rankResp || null == rankResp.board) {
            return;
        }
        if (rankResp.board.isEmpty()) {
            warningView.showEmpty(R.drawable.ic_rank_empty, R.string.ranking_empty_string);
            // The header is hidden, but its slots keep their old contents until the next non-empty
            // reset load fills them.
            ViewUtils.setVisibility(mHeaderView, View.GONE);
            if (reset) {
                mAdapter.getData().clear();
                topThree.clear();
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        ViewUtils.setVisibility(warningView, View.GONE);
        ViewUtils.setVisibility(mHeaderView, View.VISIBLE);
        // 来源为 2 时最多显示 10 条
        if (rankResp.board.size() > 10 && mFrom == 2) {
            // subList is a view of the received list, so the removals below work on it; for
            // example, 12 entries from source 2 become 10.
            rankResp.board = rankResp.board.subList(0, 10);
        }
        if (reset) {
            mAdapter.getData().clear();
            topThree.clear();
            // Moves up to the first three entries out of the board into topThree, so the board
            // keeps only the list rows; for example, 10 entries leave 3 in the header and 7 rows.
            Iterator<RankResponse.RankBean> iterator = rankResp.board.iterator();
            int i = 0;
            while (iterator.hasNext() && i < 3) {
                RankResponse.RankBean bean = iterator.next();
                topThree.add(bean);
                i++;
                iterator.remove();
            }
            fillRankItems(topThree);
            // Slots without an entry this load are hidden so earlier data does not show.
            ViewUtils.setVisibility(secondRankLayout, topThree.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            ViewUtils.setVisibility(thirdRankLayout, topThree.size() > 2 ? View.VISIBLE : View.INVISIBLE);
            // Only type 1 at position "d" posts the reward carried by the response, and only on a
            // reset load.
            if (mType == 1 && TextUtils.equals(mPos, "d")) {
                // 发送奖励 event
                EventBus.getDefault().post(new RewardHolder(rankResp.reward));
            }

        }
        // On a reset the adapter list was cleared above, so these entries replace the rows;
        // otherwise they are appended after the existing ones.
        mAdapter.getData().addAll(rankResp.board);
        mData = mAdapter.getData();
        mAdapter.notifyDataSetChanged();
        nextUrl = rankResp.nextUrl;
        // A null or empty next address ends paging; otherwise load-more is re-enabled for the next
        // page.
        if (TextUtils.isEmpty(nextUrl)) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * Writes entry i into header slot i, so the list must hold at most three entries. Slots past
     * the list's size keep whatever they showed before, which is why showRank hides them.
     */
    public void fillRankItems(List<RankResponse.RankBean> topThreeItems) {
        for (int i = 0; i < topThreeItems.size(); i++) {
            // name
            nameViews.get(i).setText(topThreeItems.get(i).username);
            // gold/power
            goldViews.get(i).setText(String.valueOf(topThreeItems.get(i).gold));
            // premium
            if (topThreeItems.get(i).isPremium) {
                TextDrawableUtil.setDrawableWithPadding(nameViews.get(i),
                    R.drawable.ic_icon_premium_24dp, 2);
            } else {
                TextDrawableUtil.setDrawable(nameViews.get(i), -1);
            }
            // Vip
            if (UserManager.getManager().isMale() || TextUtils
                .equals(UserManager.getManager().getUserId(), topThreeItems.get(i).aid)) {
                // VIP icons are applied only when the signed-in user is male or the entry is their
                // own; vipLevel 1 and 2 each get an icon, and other levels get none.
                if (topThreeItems.get(i).isVip
                    && topThreeItems.get(i).vipLevel == 1) {
                    TextDrawableUtil.setDrawableWithPadding(nameViews.get(i),
                        R.drawable.ic_vip_03, 2);
                } else if (topThreeItems.get(i).isVip
                    && topThreeItems.get(i).vipLevel == 2) {
                    TextDrawableUtil.setDrawableWithPadding(nameViews.get(i),
                        R.drawable.kr_vip_icon_01, 2);
                }
            }
            // 头像
            ImageLoader imageLoader = ImageLoader.getInstance();
            App app = App.getInstance();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.imageView(avatarViews.get(i));
            // The placeholder is chosen from the entry's id and gender and shows until the head
            // image loads.
            builder.placeholderId(
                UserManager.getHeaderResId(topThreeItems.get(i).aid, topThreeItems.get(i).gender));
            builder.url(topThreeItems.get(i).head);
            builder.centerCrop();
            imageLoader.load(app, builder.build());
            // The score icon depends on the board type; a type other than 1, 2 or 3 leaves the
            // icon as it was.
            if (mType == 2) {
                TextDrawableUtil
                    .setDrawableWithPadding(goldViews.get(i),
                        R.drawable.ic_money_icon_cir_16dp, 2);
            } else if (mType == 1) {
                TextDrawableUtil.setDrawableWithPadding(goldViews.get(i), R.drawable.sales_gold_coin,
                    2);
            } else if (mType == 3) {
                TextDrawableUtil
                    .setDrawableWithPadding(goldViews.get(i), R.drawable.ic_power_14dp,
                        2);
            }
            // Status values outside 0 to 2 leave the image from an earlier load in place.
            switch (topThreeItems.get(i).status) {
                case 0:
                    statusViews.get(i).setImageResource(R.drawable.diamond);
                    break;
                case 1:
                    statusViews.get(i).setImageResource(R.drawable.super_vip);
                    break;
                case 2:
                    statusViews.get(i).setImageResource(R.drawable.round_green);
                    break;
                default:
                    break;
            }
            // The badge needs all three conditions: a male viewer, an entry gender other than 2
            // and propertyType 1; otherwise it is removed from the layout.
            if (UserManager.getManager().isMale()
                && topThreeItems.get(i).gender != 2
                && topThreeItems.get(i).propertyType == 1) {
                ViewUtils.setVisibility(badgeViews.get(i), View.VISIBLE);
            } else {
                ViewUtils.setVisibility(badgeViews.get(i), View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Before any load, or after an empty reset load, header clicks do nothing; each case also
        // checks the size, so a slot with no entry is ignored.
        if (topThree == null || topThree.isEmpty()) {
            return;
        }
        switch (view.getId()) {
            case R.id.first_top_layout:
                if (topThree.size() > 0) {
                    Analytics.getInstance().onEvent("rank_item_click_first");
                    LoginManager.getInstance()
                        .toHomePageById(getContext(), topThree.get(0).aid);
                }
                break;

            case R.id.second_top_layout:
                if (topThree.size() > 1) {
                    Analytics.getInstance().onEvent("rank_item_click_second");
                    LoginManager.getInstance()
                        .toHomePageById(getContext(), topThree.get(1).aid);
                }
                break;

            case R.id.third_top_layout:
                if (topThree.size() > 2) {
                    Analytics.getInstance().onEvent("rank_item_click_third");
                    LoginManager.getInstance()
                        .toHomePageById(getContext(), topThree.get(2).aid);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the destroy on to the presenter, which is null only if initView never ran.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
