/*
 * Pages vertically through a list of videos, with one playback fragment for each. launch packs the
 * list and a start index into the intent; initEvents reads them back, builds a VideoPlayFragment
 * for each entry's vid, hands them to a VerticalViewPager through VideoPagerAdapter, and opens the
 * given page.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UserVideoResponse;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.list.adapter.VideoPagerAdapter;
import app.session.ui.ToolbarActivity;

public class TelnorixVideoPlayViewPager extends ToolbarActivity {


    public List<UserVideoResponse> videoList;

    /**
     * The list is cast to Serializable, so the runtime list type must implement it or this throws
     * ClassCastException.
     */
    public static void launch(Context context, List<UserVideoResponse> list, int position) {
        Intent intent = new Intent(context, TelnorixVideoPlayViewPager.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_video_bean", (Serializable) list);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return 2131492907;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initEvents() {
        Serializable serializableExtra = this.getIntent().getSerializableExtra("intent_video_bean");
        // The activity has to be started with a List under this key, as launch does; otherwise
        // videoList stays null and the loop below cannot run.
        if(serializableExtra instanceof List) {
            videoList = (List<UserVideoResponse>)serializableExtra;
        }
        // With no position extra, the pager opens on the first page.
        int position = this.getIntent().getIntExtra("position", 0);

        List<VideoPlayFragment> list = new ArrayList<>();
        for (UserVideoResponse vv : videoList) {
            // Each fragment gets only the video's vid, so it has to load the rest of that video's
            // data by itself.
            list.add(VideoPlayFragment.newInstance(vv.vid));
        }

        VerticalViewPager pager = (VerticalViewPager) this.findViewById(R.id.vv_vp);
        VideoPagerAdapter adapter = new VideoPagerAdapter(this.getSupportFragmentManager(), list);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
    }
}
