/*
 * Plays one video full-screen from a URL with an optional thumbnail, both passed as extras by
 * start. onCreate sets up the window before the content view, then init configures the GSY player
 * and starts playback at once. onPause and onResume pause and resume the video. onDestroy releases
 * the player manager and the orientation listener. Back goes first through the fullscreen button,
 * depending on the orientation screen type.
 */
package com.obrirel.telnorix.ui.act.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrirel.telnorix.R;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.telnorix.ui.act.other.PlayerBackClickListener;
import app.telnorix.ui.act.other.SimplePlayerClickListener2;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class TelnorixSimplePlayer extends AppCompatActivity {
    public StandardGSYVideoPlayer videoPlayer;
    public OrientationUtils orientationUtils;

    public static void start(Context context, String str, String str2) {
        Intent intent = new Intent(context, TelnorixSimplePlayer.class);
        intent.putExtra("url", str);
        intent.putExtra("thumb", str2);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features have to be requested before setContentView, so this order must stay.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.telnorix_act_simple_player);
        init();
    }

    public final void init() {
        this.videoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.simple_video_player);
        String stringExtra = getIntent().getStringExtra("url");
        String stringExtra2 = getIntent().getStringExtra("thumb");
        // The title is left empty; the title view is still made visible below.
        this.videoPlayer.setUp(stringExtra, true, "");
        // A thumbnail is built only when one was given. A new ImageView is handed to the player,
        // and the image is then loaded into the player's thumb view.
        if (!TextUtils.isEmpty(stringExtra2)) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.videoPlayer.setThumbImageView(imageView);
            ImageLoader instance = ImageLoader.getInstance();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.url(stringExtra2);
            builder.imageView((ImageView) this.videoPlayer.getThumbImageView());
            builder.diskCacheStrategy(3);
            instance.load(this, builder.build());
        }
        this.videoPlayer.getTitleTextView().setVisibility(0);
        this.videoPlayer.getBackButton().setVisibility(0);
        // Created here and read in onBackPressed, which therefore relies on init having run.
        this.orientationUtils = new OrientationUtils(this, this.videoPlayer);
        this.videoPlayer.getFullscreenButton().setOnClickListener(new SimplePlayerClickListener2(this));
        this.videoPlayer.setIsTouchWiget(true);
        this.videoPlayer.getBackButton().setOnClickListener(new PlayerBackClickListener(this));
        GSYVideoType.setShowType(0);
        // Playback starts as soon as the screen opens, with no user action.
        this.videoPlayer.startPlayLogic();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.videoPlayer.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseAll goes through the static GSYVideoManager, not this player instance.
        GSYVideoManager.releaseAll();
        OrientationUtils orientationUtils2 = this.orientationUtils;
        if (orientationUtils2 != null) {
            orientationUtils2.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // At screen type 0, back triggers the fullscreen button instead of leaving the screen.
        if (this.orientationUtils.getScreenType() == 0) {
            this.videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Clears the player's callbacks before the activity finishes.
        this.videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
