package com.obrirel.telnorix.ui.act.other;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

/**
 * Full-screen player for a chat video. The fullscreen button rotates the screen instead of opening
 * a second player, and back first returns from landscape before it closes the screen.
 */
public class TelnorixSimplePlayer extends AppCompatActivity {
    public StandardGSYVideoPlayer videoPlayer;
    public OrientationUtils orientationUtils;

    /**
     * Plays url; thumb, when not empty, is the cover shown until the video starts.
     */
    public static void start(Context context, String url, String thumb) {
        Intent intent = new Intent(context, TelnorixSimplePlayer.class);
        intent.putExtra("url", url);
        intent.putExtra("thumb", thumb);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar and no status bar: the player takes the whole screen.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.telnorix_act_simple_player);
        init();
    }

    public final void init() {
        videoPlayer = findViewById(R.id.simple_video_player);
        String url = getIntent().getStringExtra("url");
        String thumb = getIntent().getStringExtra("thumb");
        videoPlayer.setUp(url, true, "");
        if (!TextUtils.isEmpty(thumb)) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            videoPlayer.setThumbImageView(imageView);
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.url(thumb);
            builder.imageView((ImageView) videoPlayer.getThumbImageView());
            builder.diskCacheStrategy(3);
            ImageLoader.getInstance().load(this, builder.build());
        }
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // The fullscreen button rotates the screen (SimplePlayerClickListener2 calls resolveByClick).
        videoPlayer.getFullscreenButton().setOnClickListener(new SimplePlayerClickListener2(this));
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(new PlayerBackClickListener(this));
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This screen's player is the only one playing, so releasing it frees the media engine.
        videoPlayer.getCurrentPlayer().release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back rotates to portrait first; a second back closes the screen.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
