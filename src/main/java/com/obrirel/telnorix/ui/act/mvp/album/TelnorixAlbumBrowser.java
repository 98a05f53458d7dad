/*
 * Pages through album images full screen. start packs the whole UserInfoResponse as a Serializable
 * under "album_data", along with the start index, and launches with the given transition options.
 * initEvents unpacks them, builds a BannerPagerAdapter over the banner list, jumps to the start
 * index and registers a page-change listener. Static accessors expose the list and position, and
 * allow the position to be updated from outside.
 */
package com.obrirel.telnorix.ui.act.mvp.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.bean.BannerListBean;

import java.util.List;

import app.session.ui.ToolbarActivity;
import app.album.mvp.AlbumBrowserViewFactory;
import app.album.mvp.AlbumPageChangeListener;
import app.list.adapter.BannerPagerAdapter;

public class TelnorixAlbumBrowser extends  ToolbarActivity {

    public List<BannerListBean> bannerList;
    public int currentPosition;
    public BannerPagerAdapter pagerAdapter;

    public static List getBannerList(TelnorixAlbumBrowser browser) {
        return browser.bannerList;
    }

    public static int getCurrentPosition(TelnorixAlbumBrowser browser) {
        return browser.currentPosition;
    }

    /**
     * Returns the value it just set, so a caller can assign it and use it in one expression.
     */
    public static int setCurrentPosition(TelnorixAlbumBrowser browser, int currentPosition) {
        browser.currentPosition = currentPosition;
        return currentPosition;
    }

    public static void start(Context context, UserInfoResponse response, int currentPosition, ActivityOptionsCompat options) {
        Intent intent = new Intent(context, com.obrirel.telnorix.ui.act.mvp.album.TelnorixAlbumBrowser.class);

        Bundle byteBundle = new Bundle();
        byteBundle.putSerializable("album_data", response);
        byteBundle.putInt("album_current_position",currentPosition);

        intent.putExtras(byteBundle);
        // options must be non-null, because toBundle is called on it directly.
        context.startActivity(intent, options.toBundle());
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return 2131492905;
    }

    @Override
    public void initEvents() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ViewPager pager = findViewById(2131297470);
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("album_current_position",0);
        // This relies on start having put the response in the extras. Without it, temp is null and
        // the next line throws.
        UserInfoResponse temp = (UserInfoResponse) intent.getSerializableExtra("album_data");
        bannerList = temp.bannerList;
        // The title shows a one-based position: index 2 in a list of 5 gives the arguments "3" and
        // "5".
        setTitle(getString(2131755037, String.valueOf(currentPosition+1), String.valueOf(bannerList.size())));
        pagerAdapter = new BannerPagerAdapter(bannerList, new AlbumBrowserViewFactory(this));
        pager.setAdapter(pagerAdapter);
        // Passing false skips the scroll animation, so the pager opens directly on the chosen
        // item.
        pager.setCurrentItem(this.currentPosition,false);
        pager.addOnPageChangeListener(new AlbumPageChangeListener(this));
    }
}
