/*
 * Plays video with its own layout. A finger lifted on the video surface is forwarded as this
 * view's click event, and the superclass's double-tap and drag gestures are overridden with empty
 * bodies.
 */
package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obrirel.telnorix.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SimplestVideoPlayer extends StandardGSYVideoPlayer {


    public SimplestVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SimplestVideoPlayer(Context context) {
        super(context);
    }

    public SimplestVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_player;
    }

    @Override
    public void touchSurfaceUp() {
        // Replaces the superclass's touch-up handling without calling super, so whatever
        // OnClickListener was set on this view is the only reaction to a tap.
        this.callOnClick();    //添加点击事件
    }


    @Override
    public void touchDoubleUp(MotionEvent e) {
        //不需要双击功能
    }

    @Override
    public void touchSurfaceMove(float deltaX, float deltaY, float y) {
        //不需要拖动功能
    }

}
