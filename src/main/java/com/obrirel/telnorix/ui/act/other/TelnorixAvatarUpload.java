package com.obrirel.telnorix.ui.act.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obrirel.telnorix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.session.ui.ToolbarActivity;
import app.telnorix.ui.act.other.AvatarUploadHandler;
import app.util.log.Logger;

/**
 * Crops the photo that TelnorixInfoEdit picked (camera or gallery, passed as the "image-path" file)
 * to a centred square, scales it down and saves it as a JPEG in the cache. The saved file's path
 * goes back with result code 105 under "photo_url"; TelnorixInfoEdit adds it to the profile
 * photos and uploads it when the profile is saved. AvatarUploadHandler reports the outcome and
 * closes the screen.
 */
public class TelnorixAvatarUpload extends ToolbarActivity implements View.OnClickListener {
    /** The result TelnorixInfoEdit reads as "new photo saved". */
    public static final int RESULT_AVATAR_SAVED = 105;
    /** Longest side of the photo while it is decoded, and side of the saved square. */
    public static final int MAX_DECODE_SIDE = 1280;
    public static final int AVATAR_SIDE = 640;

    /**
     * Sent with setResult by AvatarUploadHandler. It stays RESULT_CANCELED until a photo is saved,
     * so a failed save returns no "photo_url" to read.
     */
    public int resultCode = RESULT_CANCELED;
    /** 0 idle, 1 saving, -1 saved (set by AvatarUploadHandler). Only an idle screen saves. */
    public int uploadStatus;
    public String imagePath;
    public Bitmap bitmap;
    public ImageView previewView;
    public Handler handler;

    public static void setUploadStatus(TelnorixAvatarUpload activity, int status) {
        activity.uploadStatus = status;
    }

    public static int getResultCode(TelnorixAvatarUpload activity) {
        return activity.resultCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.telnorix_act_avatar_upload;
    }

    @Override
    public void initEvents() {
        setTitle(R.string.screens_avatar_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        previewView = findViewById(R.id.avatar_preview);
        findViewById(R.id.avatar_cancel).setOnClickListener(this);
        findViewById(R.id.avatar_confirm).setOnClickListener(this);
        handler = new AvatarUploadHandler(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        imagePath = getIntent().getStringExtra("image-path");
        bitmap = TextUtils.isEmpty(imagePath) ? null : cropSquare(decodeUpright(imagePath));
        // A missing or unreadable file is reported like a failed save, and the screen closes.
        if (bitmap == null) {
            handler.sendEmptyMessage(0x222);
            return;
        }
        previewView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.avatar_cancel) {
            finish();
        } else if (id == R.id.avatar_confirm && uploadStatus == 0 && bitmap != null) {
            uploadStatus = 1;
            new Thread(this::saveAvatar).start();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs off the main thread: writes the square as a JPEG into the cache, then sends 0x111 with
     * the file's path, or 0x222 when the write fails. Each save gets its own file, so earlier
     * photos that are still waiting for upload are not overwritten.
     */
    public final void saveAvatar() {
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, AVATAR_SIDE, AVATAR_SIDE, true);
            if (!scaled.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("compress failed");
            }
            resultCode = RESULT_AVATAR_SAVED;
            handler.obtainMessage(0x111, file.getPath()).sendToTarget();
        } catch (IOException e) {
            Logger.e("avatar save failed: " + e.getMessage());
            handler.sendEmptyMessage(0x222);
        }
    }

    /**
     * Decodes the file at most MAX_DECODE_SIDE on its longer side (a power-of-two sample size) and
     * turns a camera photo upright by its EXIF orientation. Returns null if the file can't be
     * decoded.
     */
    public static Bitmap decodeUpright(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            // No readable EXIF data: the photo is used as decoded.
        }
        if (degrees == 0) {
            return decoded;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
    }

    /**
     * The largest centred square of the photo: 1000x600 gives the 600x600 square at (200, 0).
     */
    public static Bitmap cropSquare(Bitmap source) {
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
    }
}
