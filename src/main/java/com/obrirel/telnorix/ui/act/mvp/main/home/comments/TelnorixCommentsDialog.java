package com.obrirel.telnorix.ui.act.mvp.main.home.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.donkingliang.labels.LabelsView;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.bean.CommentsData;
import com.obrirel.telnorix.model.response.EvaluateConfigResponse;
import com.obrirel.telnorix.ui.act.mvp.main.home.comments.presenter.CommentLabelSelectListener;
import com.obrirel.telnorix.ui.act.mvp.main.home.comments.presenter.CommentsDismissConsumer;
import com.obrirel.telnorix.ui.act.mvp.main.home.comments.presenter.CommentsPresenter;
import com.obrirel.telnorix.ui.act.mvp.main.home.comments.presenter.CommentsPresenterImpl;
import com.obrirel.telnorix.ui.act.mvp.main.home.comments.presenter.CommentsView;

import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.session.ui.ToolbarActivity;
import app.ui.helper2.TimerObservables;
import app.ui.widget.DialogHelper;
import app.user.manager.UserManager;

/**
 * After-call rating dialog (a dialog-styled activity). The user gives stars; four or five stars
 * offer the "satisfied" labels of the evaluation config, fewer stars the "unsatisfied" ones. At
 * least one label must be picked before the rating is sent to /chat/upload/evaluate.
 */
public class TelnorixCommentsDialog extends ToolbarActivity implements CommentsView, View.OnClickListener,
        RatingBar.OnRatingBarChangeListener {
    /** How long the sent / failed notice stays before it closes itself. */
    public static final long RESULT_NOTICE_MILLIS = 1500L;

    /**
     * The cid last shown. Every open session screen receives the end-of-call event and calls show,
     * so one call opens one dialog.
     */
    public static String shownCid;

    public VChatMsg msg;
    public UserInfoResponse userInfo;
    public int code;
    public CommentsPresenter mPresenter;

    /** Satisfied labels (four or five stars) and unsatisfied labels (three stars or fewer). */
    public List<String> firstLabels = new ArrayList<>();
    public List<String> secondLabels = new ArrayList<>();
    public boolean firstLabelSet = true;
    public List<String> selectedLabels = new ArrayList<>();

    public RatingBar ratingBar;
    public LabelsView labelsView;
    public EditText othersEdit;
    public TextView submitButton;

    /**
     * Opens the dialog for the call in msg unless it was already shown. config may be null: then no
     * labels are offered and the stars alone can be sent.
     */
    public static void show(Context context, VChatMsg msg, EvaluateConfigResponse config, UserInfoResponse userInfo, int code) {
        if (msg == null || TextUtils.equals(shownCid, msg.cid)) {
            return;
        }
        shownCid = msg.cid;
        Intent intent = new Intent(context, TelnorixCommentsDialog.class);
        intent.putExtra("msg", msg);
        intent.putExtra("config", config);
        intent.putExtra("user", userInfo);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    public static boolean isFirstLabelSet(TelnorixCommentsDialog dialog) {
        return dialog.firstLabelSet;
    }

    public static List<String> getFirstLabels(TelnorixCommentsDialog dialog) {
        return dialog.firstLabels;
    }

    public static List<String> getSecondLabels(TelnorixCommentsDialog dialog) {
        return dialog.secondLabels;
    }

    public static List<String> getSelectedLabels(TelnorixCommentsDialog dialog) {
        return dialog.selectedLabels;
    }

    public static TextView getSubmitButton(TelnorixCommentsDialog dialog) {
        return dialog.submitButton;
    }

    @Override
    public int getLayoutId() {
        return R.layout.telnorix_dlg_comments;
    }

    @Override
    public void initImmersionBar() {
        // A dialog window keeps the status bar of the screen behind it.
    }

    @Override
    public void initEvents() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);
        ratingBar = findViewById(R.id.comments_rating);
        labelsView = findViewById(R.id.comments_labels);
        othersEdit = findViewById(R.id.comments_others);
        submitButton = findViewById(R.id.comments_submit);
        labelsView.setSelectType(LabelsView.SelectType.MULTI);
        labelsView.setOnLabelSelectChangeListener(new CommentLabelSelectListener(this));
        ratingBar.setOnRatingBarChangeListener(this);
        submitButton.setOnClickListener(this);
        findViewById(R.id.comments_close).setOnClickListener(this);
        new CommentsPresenterImpl(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        msg = (VChatMsg) getIntent().getSerializableExtra("msg");
        userInfo = (UserInfoResponse) getIntent().getSerializableExtra("user");
        code = getIntent().getIntExtra("code", 0);
        EvaluateConfigResponse config = (EvaluateConfigResponse) getIntent().getSerializableExtra("config");
        if (config != null) {
            if (config.good != null) {
                firstLabels.addAll(config.good);
            }
            if (config.bad != null) {
                secondLabels.addAll(config.bad);
            }
        }
        Analytics.getInstance().onEvent("comments_dialog_show_" + code);

        TextView nameText = findViewById(R.id.comments_name);
        ImageView headImage = findViewById(R.id.comments_head);
        String name = userInfo != null ? userInfo.name : msg.name;
        String head = userInfo != null ? userInfo.head : msg.head;
        nameText.setText(name);
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(head);
        builder.circleCrop();
        builder.placeholderId(UserManager.getHeaderResId(msg.aid, msg.gender));
        builder.imageView(headImage);
        ImageLoader.getInstance().load(this, builder.build());

        // The reward line shows only when the server pays coins back for a good rating.
        TextView rewardText = findViewById(R.id.comments_reward);
        if (config != null && config.evaluateReward > 0) {
            rewardText.setText(getString(R.string.screens_comments_reward, config.evaluateReward));
            rewardText.setVisibility(View.VISIBLE);
        } else {
            rewardText.setVisibility(View.GONE);
        }
        showLabels(true);
    }

    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        // A rating below one star is raised to one: a call can't be rated zero.
        if (rating < 1F) {
            bar.setRating(1F);
            return;
        }
        boolean good = rating >= 4F;
        if (good != firstLabelSet) {
            showLabels(good);
        }
    }

    /**
     * Shows the satisfied (first) or unsatisfied (second) labels. Switching drops the labels picked
     * from the other set, so submit is enabled again only by a pick, or at once when the set is
     * empty.
     */
    public final void showLabels(boolean first) {
        firstLabelSet = first;
        selectedLabels.clear();
        List<String> labels = first ? firstLabels : secondLabels;
        labelsView.setLabels(labels);
        labelsView.setVisibility(labels.isEmpty() ? View.GONE : View.VISIBLE);
        setSubmitEnabled(labels.isEmpty());
    }

    public final void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        submitButton.setBackground(ContextCompat.getDrawable(this, enabled ? R.drawable.btn_default : R.drawable.btn_disabled));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.comments_close) {
            Analytics.getInstance().onEvent("comments_dialog_close");
            finish();
        } else if (id == R.id.comments_submit) {
            submit();
        }
    }

    /**
     * Sends the rating: 1 good (four or five stars), 2 medium (three), 3 bad (one or two), with
     * the picked labels and the optional text. Submit stays disabled while the request runs.
     */
    public final void submit() {
        float star = ratingBar.getRating();
        CommentsData data = new CommentsData();
        data.cid = msg.cid;
        data.aid = msg.aid;
        data.star = star;
        data.textId = new ArrayList<>(selectedLabels);
        data.others = othersEdit.getText().toString().trim();
        data.evaluateType = star >= 4F ? 1 : star >= 3F ? 2 : 3;
        Analytics.getInstance().onEvent("comments_dialog_submit_" + data.evaluateType);
        submitButton.setEnabled(false);
        mPresenter.loadComments(data);
    }

    @Override
    public void onCommentsLoaded() {
        // The "sent" notice closes itself, and the dialog closes with it.
        DialogFragment notice = DialogHelper.showUpdateCommentsDialog(this, true, null);
        if (notice == null) {
            finish();
            return;
        }
        mPresenter.subscribe(TimerObservables.timerMillis(RESULT_NOTICE_MILLIS)
                .subscribe(new CommentsDismissConsumer(this, notice), Throwable::printStackTrace, this::finish));
    }

    @Override
    public void onCommentsError() {
        // The dialog stays open so the rating can be sent again.
        submitButton.setEnabled(true);
        DialogFragment notice = DialogHelper.showUpdateCommentsDialog(this, false, null);
        if (notice != null) {
            mPresenter.subscribe(TimerObservables.timerMillis(RESULT_NOTICE_MILLIS)
                    .subscribe(new CommentsDismissConsumer(this, notice), Throwable::printStackTrace));
        }
    }

    @Override
    public void setPresenter(CommentsPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
