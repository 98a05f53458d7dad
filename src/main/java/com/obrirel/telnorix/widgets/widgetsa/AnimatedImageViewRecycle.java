/*
 * Decodes image and background resources, file URIs and asset paths into FrameSequenceDrawables,
 * and falls back to plain ImageView handling when decoding throws. When inflated from XML, init
 * reads loop settings and then re-applies android:src and android:background through the same
 * decoding path. The view keeps the current image and background drawables so that a replaced one
 * can be destroyed and a later loop count change can reach both. Finish events reach
 * frameListener, which wraps this view; getFinishedListener exposes the listener set by callers.
 */
package com.obrirel.telnorix.widgets.widgetsa;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.support.rastermill.FrameSequenceDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.obrirel.telnorix.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import lib.common.core.widget.listener.FrameFinishedListener;

public class AnimatedImageViewRecycle
        extends AppCompatImageView {

    /**
     * Only src or background resources whose type name is in this list are re-decoded in init; any
     * other type keeps what the superclass already applied.
     */
    public final static List<String> resourceTypes = Arrays.asList(
            "raw"
            , "drawable"
            , "mipmap"
    );


    /**
     * This constructor skips init, so frameListener stays null and mLoopCount keeps its field
     * default of 1.
     */
    public AnimatedImageViewRecycle(Context context) {
        super(context);
    }

    public AnimatedImageViewRecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AnimatedImageViewRecycle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public FrameSequenceDrawable.OnFinishedListener frameListener;
    public FrameSequenceDrawable backgroundDrawable;
    public FrameSequenceDrawable imageDrawable;
    public FinishedListener finishedListener;


    public final void init(Context context, AttributeSet attrs) {

        frameListener = new FrameFinishedListener(this);

        if (null != attrs) {

            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AnimatedImageView);
            // A loopCount of -1 means the attribute is absent. With loopCount="2", mLoopCount
            // becomes 2 and the behavior is forced to 1. Without it, mLoopCount stays -1 and the
            // behavior comes from loopBehavior, defaulting to 3.
            mLoopCount = arr.getInt(R.styleable.AnimatedImageView_loopCount, -1);
            if (mLoopCount != -1) {
                setLoopBehaviorOnce();
            } else {
                mLoopBehavior = arr.getInt(R.styleable.AnimatedImageView_loopBehavior, 3);
            }
            arr.recycle();


            // Image Resource: override native
            int imageResourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android"
                    , "src", 0);
            // A resource value of 0 means android:src was not given as a resource reference, so
            // nothing is re-applied.
            if (imageResourceId > 0) {

                String type = context.getResources().getResourceTypeName(imageResourceId);
                if (resourceTypes.contains(type)) {

                    // The fallback calls super directly, so the overridden setImageResource does
                    // not retry the same failed decode.
                    if (!applyResourceDrawable(
                            true, imageResourceId)) {

                        // set default
                        super.setImageResource(imageResourceId);
                    }
                }
            }

            // Background Resource: override native
            int backgroundResourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android"
                    , "background", 0);
            if (backgroundResourceId > 0) {

                String type = context.getResources().getResourceTypeName(backgroundResourceId);
                if (resourceTypes.contains(type)) {

                    if (!applyResourceDrawable(
                            false, backgroundResourceId)) {

                        // set default
                        super.setBackgroundResource(backgroundResourceId);
                    }
                }
            }
        }
    }

    @Override
    public void setBackgroundResource(int resid) {

        // Tries the frame-sequence decode first and only uses the ordinary background resource if
        // it throws.
        if (!applyResourceDrawable(false, resid)) {

            super.setBackgroundResource(resid);
        }
    }

    @Override
    public void setImageResource(int resid) {

        if (!applyResourceDrawable(true, resid)) {

            super.setImageResource(resid);
        }
    }

    @Override
    public void setImageURI(Uri uri) {

        if (!setImageFromUri(this, uri)) {

            super.setImageURI(uri);
        }
    }


    /**
     * Returns true once the drawable is installed. Any exception from opening or decoding is
     * swallowed and returns false, so callers can fall back. The stream is closed in both cases.
     */
    public final boolean applyResourceDrawable(boolean isImage, int resourceId) {

        Resources r = getResources();

        if (null != r) {

            InputStream inputStream = null;
            try {

                inputStream = openResourceStream(r, resourceId);

                FrameSequenceDrawable drawable = new FrameSequenceDrawable(inputStream);
                drawable.setLoopCount(mLoopCount);
                drawable.setOnFinishedListener(frameListener);

                if (isImage) {

                    // The new drawable is installed before the old one is destroyed, so the view
                    // never holds a destroyed drawable.
                    setImageDrawable(drawable);

                    if (null != imageDrawable) {

                        imageDrawable.destroy();
                    }
                    imageDrawable = drawable;
                } else {

                    // setBackground exists only from API 16; earlier versions need the deprecated
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                        setBackground(drawable);
                    } else {

                        setBackgroundDrawable(drawable);
                    }

                    if (null != backgroundDrawable) {

                        backgroundDrawable.destroy();
                    }
                    backgroundDrawable = drawable;
                }
                return true;
            } catch (Exception ex) {
            } finally {
                closeQuietly(inputStream);
            }
        }
        return false;
    }

    /**
     * The decoded drawable goes to the given imageView but is recorded in this view's
     * imageDrawable. A null uri returns false, leaving super.setImageURI to handle it.
     */
    public final boolean setImageFromUri(ImageView imageView, Uri uri) {

        if (null != uri) {

            InputStream inputStream = null;
            try {

                inputStream = openUriStream(imageView.getContext(), uri);
                FrameSequenceDrawable drawable = new FrameSequenceDrawable(inputStream);
                drawable.setLoopCount(mLoopCount);
                drawable.setOnFinishedListener(frameListener);

                imageView.setImageDrawable(drawable);

                if (null != imageDrawable) {

                    imageDrawable.destroy();
                }
                imageDrawable = drawable;
                return true;
            } catch (Exception ex) {
            } finally {
                closeQuietly(inputStream);
            }
        }
        return false;
    }


    private static void closeQuietly(InputStream inputStream) {
        if (null != inputStream) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public final InputStream openResourceStream(Resources resources, int resourceId) {

        return resources.openRawResource(resourceId);
    }

    public final InputStream openUriStream(Context context, Uri uri) throws IOException {

        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {

            return new FileInputStream(new File(uri.getPath()));
        }
        AssetManager assetManager = context.getResources().getAssets();
        return assetManager.open(uri.getPath());
    }

    // ⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇
    // ⌇⌇⌇⌇⌇⌇⌇   public   ⌇⌇⌇⌇⌇⌇⌇
    // ⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇⌇

    public interface FinishedListener {

        void onFinished();
    }

    /**
     * Returns the listener set by setOnFinishedListener, or null if none was set.
     */
    public static FinishedListener getFinishedListener(AnimatedImageViewRecycle animatedImageViewRecycle) {
        return animatedImageViewRecycle.finishedListener;
    }

    /**
     * Overwritten by init whenever attributes are present, so this default of 1 survives only
     * without XML attributes.
     */
    public int mLoopCount = 1;
    public int mLoopBehavior = 3;



    /**
     * Pushes the count into both live drawables so the change applies to animations already
     * loaded. Drawables loaded later read mLoopCount when they are built.
     */
    public void setLoopCount(int nLoopCount) {

        mLoopCount = nLoopCount;
        setLoopBehaviorOnce();
        if (null != backgroundDrawable) {
            backgroundDrawable.setLoopCount(mLoopCount);
        }
        if (null != imageDrawable) {
            imageDrawable.setLoopCount(mLoopCount);
        }
    }

    public void setLoopBehaviorOnce() {
        mLoopBehavior = 1;
    }


    public void setOnFinishedListener(FinishedListener listener) {
        finishedListener = listener;
    }
}
