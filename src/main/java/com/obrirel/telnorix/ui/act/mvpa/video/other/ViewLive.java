/*
 * Builds a RelativeLayout for one video participant by inflating a fixed layout into itself. It
 * keeps the avatar, name, title, balance text, wave animation and texture surface as public
 * fields. The view type comes from the first ViewLive styled attribute when built from XML, or
 * from the argument passed to initView. A JumpingBeans animation on the name text is created at
 * inflation and released when the view leaves the window. The stream id, index and publishing and
 * state flags are plain fields that callers set and read.
 */
package com.obrirel.telnorix.ui.act.mvpa.video.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.widgets.WaveView;

import net.frakbot.jumpingbeans.JumpingBeans;

import app.ui.util.DensityUtils;

public class ViewLive extends RelativeLayout {
    public LinearLayout container;
    public TextView leftMoneyView;
    public TextView nameView;
    public ImageView avatarView;
    public TextureView mTextureView;
    public WaveView waveView;
    public TextView titleView;

    public String streamId;
    public int index;
    public boolean publishing = false;
    public boolean isMuted = false;
    public boolean isHidden = false;
    public boolean isSelected = false;
    public JumpingBeans videoController;
    public View inflatedView;
    public int mViewType = 0;

    /**
     * Unlike the XML constructors, this one inflates nothing. initView must run before any child
     * field or setLeftMoney is used.
     */
    public ViewLive(Context context) {
        super(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check is needed because videoController is only set by initView, which this
        // constructor path may never call.
        if (null != videoController) {
            videoController.release();
        }
    }


    public ViewLive(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewLive(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads index 0 of the ViewLive styleable with a default of 0, and recycles the TypedArray
        // right after.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewLive,
            defStyle, 0);
        mViewType = a.getInt(0, 0);
        a.recycle();
        initView(context, mViewType);
    }

    /**
     * Passing this as the root attaches the inflated children directly to this layout. The wave
     * view gets an initial radius of 50dp and a maximum radius of 65dp.
     */
    public final void initView(Context context, int type) {
        mViewType = type;
        inflatedView = LayoutInflater.from(context).inflate(2131493048, this);
        container = inflatedView.findViewById(2131296489);
        waveView = inflatedView.findViewById(2131297487);
        waveView.setMaxRadius(DensityUtils.dp(65.0F));
        waveView.setInitialRadius(DensityUtils.dp(50.0F));
        avatarView = inflatedView.findViewById(2131296487);
        titleView = inflatedView.findViewById(2131296490);
        nameView = inflatedView.findViewById(2131296492);
        leftMoneyView = inflatedView.findViewById(2131296491);
        mTextureView = inflatedView.findViewById(2131297275);
        // The controller built here is the one released in onDetachedFromWindow.
        JumpingBeans.Builder builder = JumpingBeans.with(nameView);
        builder.enableLabel();
        videoController = builder.build();
    }


    public void setStreamID(String id) {
        this.streamId = id;
    }

    public String getStreamID() {
        return this.streamId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Only records the flag. It does not change what the view shows.
     */
    public void setPublishView(boolean publishing) {
        this.publishing = publishing;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public TextureView getTextureView() {
        return mTextureView;
    }


    public void setLeftMoney(String leftMoney) {
        leftMoneyView.setText(leftMoney);
    }

}
