/*
 * Shows a user's album as a two-column grid. start puts the user id in the "aid" extra, and
 * initEvents reads it, sets up the RecyclerView and adapter, and creates UserInfoPresenterImpl.
 * setPresenter stores the presenter it receives and immediately requests that user's info.
 * showUserInfo filters the banner list and feeds it to the adapter, and a loading dialog covers
 * the request from start to completion.
 */
package com.obrirel.telnorix.ui.act.mvp.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.bean.BannerListBean;
import com.obrirel.telnorix.widgets.adapter.AlbumAdapter;

import java.util.Iterator;

import app.session.ui.ToolbarActivity;
import app.album.mvp.AlbumItemClickListener;
import app.album.mvp.UserInfoPresenter;
import app.album.mvp.UserInfoPresenterImpl;
import app.album.mvp.UserInfoView;
import app.ui.util.DensityUtils;
import app.ui.widget.DialogHelper;
import app.ui.widget.GridSpacingDecoration;

public class TelnorixAlbum extends ToolbarActivity implements UserInfoView {
    public String uid;
    public RecyclerView mRecyclerView;
    public AlbumAdapter adapter;
    public UserInfoResponse userInfo;
    public UserInfoPresenter mPresenter;
    public DialogFragment loadingDialog;

    /**
     * Static accessor for the latest filtered response. It returns null until showUserInfo has
     * run.
     */
    public static UserInfoResponse getUserInfo(TelnorixAlbum album) {
        return album.userInfo;
    }

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, TelnorixAlbum.class);
        intent.putExtra("aid", uid);
        context.startActivity(intent);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return 2131492904;
    }

    @Override
    public void initEvents() {
        setTitle(2131755570);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // uid is read before the presenter is constructed, so it is already set whenever
        // setPresenter passes it to loadUserInfo.
        uid = getIntent().getStringExtra("aid");
        mRecyclerView = findViewById(2131297097);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The column count of 2 matches the span count of the GridLayoutManager above, and 3dp
        // spacing is used in both directions.
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(2, DensityUtils.dp(3.0F), DensityUtils.dp(3.0F), false));
        adapter = new AlbumAdapter();
        adapter.setOnItemClickListener(new AlbumItemClickListener(this));
        mRecyclerView.setAdapter(adapter);
        // The instance is not kept here; the mPresenter field is filled only through setPresenter.
        new UserInfoPresenterImpl(this);
    }

    @Override
    public void setPresenter(UserInfoPresenter presenter) {
        mPresenter = presenter;
        mPresenter.loadUserInfo(uid);
    }

    @Override
    public void showUserInfo(UserInfoResponse response) {

        // The response's own list is filtered in place. An entry stays only if its image is
        // non-empty and its url is empty: image "a.jpg" with url "" stays, while "a.jpg" with url
        // "x" or an empty image is removed.
        Iterator<BannerListBean> iterator = response.bannerList.iterator();
        while (iterator.hasNext()) {
            BannerListBean it = iterator.next();
            // keep only entries that have an image and no link
            if (!TextUtils.isEmpty(it.image) && TextUtils.isEmpty(it.url)) {
                continue;
            }

            iterator.remove();
        }

        // The stored response holds the already-filtered list, so getUserInfo and the adapter see
        // the same items at the same positions.
        userInfo = response;
        adapter.setNewData(userInfo.bannerList);
    }

    @Override
    public void onRequestStart() {
        // The first request creates and shows the dialog through the helper. Later requests reuse
        // that instance and show it again only when it is not currently added, which avoids adding
        // the same fragment twice.
        if (loadingDialog == null)
            loadingDialog = DialogHelper.showLoadingDialog(this, false);
        else if (!loadingDialog.isAdded())
            loadingDialog.show(getSupportFragmentManager(), getLocalClassName());
    }

    @Override
    public void onRequestComplete() {
        if (loadingDialog != null) {
            // Nothing is dismissed if no request has started yet.
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(int code, String message) {

    }


}
