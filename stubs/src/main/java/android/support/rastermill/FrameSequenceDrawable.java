// Stand-in for AOSP FrameSequence (frameworks/ex rastermill; not served, and its decoder is native
// code): decodes the image with BitmapFactory and shows it. BitmapFactory gives one frame, so each
// loop shows that frame for FRAME_DURATION ms; after the loop count the listener is told it has
// finished, as the real drawable does after its last frame. A loop count of 0 or less loops forever.
package android.support.rastermill;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;

import java.io.InputStream;

public class FrameSequenceDrawable extends BitmapDrawable implements Animatable, Runnable {
    /** How long the frame stays on show in each loop, in milliseconds. */
    private static final long FRAME_DURATION = 100;

    private int mLoopCount = 1;
    private int mCurrentLoop;
    private boolean mRunning;
    private boolean mFinished;
    private boolean mDestroyed;
    private OnFinishedListener mOnFinishedListener;

    /** Throws IllegalArgumentException when the stream holds no image, as the real one does. */
    public FrameSequenceDrawable(InputStream stream) {
        super(decode(stream));
    }

    private static Bitmap decode(InputStream stream) {
        if (stream == null) {
            throw new IllegalArgumentException("stream is null");
        }
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        if (bitmap == null) {
            throw new IllegalArgumentException("couldn't decode stream");
        }
        return bitmap;
    }

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        mOnFinishedListener = onFinishedListener;
    }

    /** Stops the loop and frees the bitmap; the drawable must not be shown afterwards. */
    public void destroy() {
        stop();
        mDestroyed = true;
        getBitmap().recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDestroyed) {
            return;
        }
        super.draw(canvas);
        // The first draw starts the loops, as the real drawable starts decoding when shown.
        if (!mRunning && !mFinished) {
            start();
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            stop();
        } else if (restart || changed) {
            stop();
            start();
        }
        return changed;
    }

    @Override
    public void start() {
        if (mRunning || mDestroyed) {
            return;
        }
        mRunning = true;
        mFinished = false;
        mCurrentLoop = 0;
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DURATION);
    }

    @Override
    public void stop() {
        if (mRunning) {
            mRunning = false;
            unscheduleSelf(this);
        }
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    /** Ends one loop: tells the listener after the last one, otherwise shows the frame again. */
    @Override
    public void run() {
        if (!mRunning) {
            return;
        }
        mCurrentLoop++;
        if (mLoopCount > 0 && mCurrentLoop >= mLoopCount) {
            mRunning = false;
            mFinished = true;
            if (mOnFinishedListener != null) {
                mOnFinishedListener.onFinished(this);
            }
            return;
        }
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DURATION);
    }

    public interface OnFinishedListener {
        void onFinished(FrameSequenceDrawable drawable);
    }
}
