/*
 * Full-screen image preview: onCreate reads a URL from the launching intent's "URL" extra and
 * loads it into the single ImageView through ImageLoader, with error and placeholder drawables.
 * Back press and a tap on the image both close the screen via finishAfterTransition, so a
 * shared-element return transition can run.
 */
package app.ui.clicks;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.session.ui.SessionActivity;

import com.obrirel.telnorix.R;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends SessionActivity {

    public ImageView imageView;

    @Override
    public void onBackPressed() {
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493117);
        imageView = findViewById(R.id.imageView);
        // A missing extra yields a null url, which is handed to the request builder as is.
        String url = getIntent().getStringExtra("URL");
        ImageLoader instance = ImageLoader.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();

        builder.url(url);
        builder.imageView(imageView);
        builder.error(2131231201);
        builder.placeholderId(2131231270);
        builder.diskCacheStrategy(3);

        instance.load(this, builder.build());

        imageView.setOnClickListener(new LiLePhotoClickListener(this));
    }
}
