package com.obrirel.telnorix.widgets;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.dialog.WheelCallback;

/**
 * Prize wheel: a ring image, the turning disc (WheelSurfPanView) and a start button in the
 * middle. setTargetPosition spins the disc to a prize and tells the rotate listener where it
 * stopped.
 */
public class WheelSurfView extends FrameLayout {

    public ImageView ringView;
    public WheelSurfPanView panView;
    public ImageView centerView;
    public WheelCallback rotateListener;

    public WheelSurfView(Context context) {
        super(context);
        init(context);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelSurfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        ringView = new ImageView(context);
        ringView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(ringView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        panView = new WheelSurfPanView(context);
        addView(panView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        centerView = new ImageView(context);
        centerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(centerView, params);

        centerView.setOnClickListener(v -> {
            if (rotateListener != null) {
                rotateListener.onImageClick(centerView);
            }
        });
        panView.setOnResultListener((position, des) -> {
            if (rotateListener != null) {
                rotateListener.onSpinError(position, des);
            }
        });
    }

    /**
     * The disc sits inside the ring, which takes the outer twelfth on each side.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int inset = Math.min(w, h) / 12;
        LayoutParams params = (LayoutParams) panView.getLayoutParams();
        params.setMargins(inset, inset, inset, inset);
        panView.setLayoutParams(params);
    }

    public void setConfig(WheelConfig config) {
        if (config.mHuanImgRes != 0) {
            ringView.setImageResource(config.mHuanImgRes);
        }
        if (config.mCenterImgRes != 0) {
            centerView.setImageResource(config.mCenterImgRes);
        }
        panView.setConfig(config);
    }

    public void setRotateListener(WheelCallback listener) {
        rotateListener = listener;
    }

    /**
     * Spins to the prize at the 1-based position; ignored while a spin is running.
     */
    public void setTargetPosition(int position) {
        ObjectAnimator animator = panView.startRotate(position);
        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (rotateListener != null) {
                        rotateListener.onAnimationEnd(animator);
                    }
                }
            });
        }
    }

    /**
     * Turns icon i by i sectors, so that each icon faces outwards where the disc draws it. A null
     * icon stays null.
     */
    public static List<Bitmap> createIcons(List<Bitmap> icons) {
        List<Bitmap> rotated = new ArrayList<>();
        for (int i = 0; i < icons.size(); i++) {
            Bitmap icon = icons.get(i);
            if (icon == null) {
                rotated.add(null);
                continue;
            }
            Matrix matrix = new Matrix();
            matrix.setRotate(i * 360f / icons.size());
            rotated.add(Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), matrix, true));
        }
        return rotated;
    }

    /**
     * How the wheel looks and spins: the prizes' texts, icons and colours, the ring and start button
     * images, the least number of whole turns and the time per turn (× 10 ms).
     */
    public static class WheelConfig {
        public String[] mDeses;
        public List<Bitmap> mIcons;
        public int mTypeNum;
        public Integer[] mColors;
        public int mHuanImgRes;
        public int mCenterImgRes;
        public int mMinTimes = 6;
        public int mVarTime = 80;
        public int mTextColor;
        public float mTextSize;

        public void setmDeses(String[] deses) {
            mDeses = deses;
        }

        public void setmIcons(List<Bitmap> icons) {
            mIcons = icons;
        }

        public void setmTypeNum(int typeNum) {
            mTypeNum = typeNum;
        }

        public void setmColors(Integer[] colors) {
            mColors = colors;
        }

        public void setmHuanImgRes(int huanImgRes) {
            mHuanImgRes = huanImgRes;
        }

        public void setmCenterImgRes(int centerImgRes) {
            mCenterImgRes = centerImgRes;
        }

        public void setmMinTimes(int minTimes) {
            mMinTimes = minTimes;
        }

        public void setmVarTime(int varTime) {
            mVarTime = varTime;
        }

        public void setmTextColor(int textColor) {
            mTextColor = textColor;
        }

        public void setmTextSize(float textSize) {
            mTextSize = textSize;
        }
    }
}
