/*
 * Shows a single photo. onCreate inflates the layout, loads the image from the "URL" intent extra
 * into one ImageView, using the same drawable as placeholder and error image, and attaches a click
 * listener. Back uses finishAfterTransition so a shared-element return transition can play.
 */
package com.obrirel.telnorix.ui.act;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.session.ui.SessionActivity;
import app.ui.clicks.TelnorixPhotoClickListener;

public class TelnorixPhoto extends SessionActivity {

    public ImageView photoView;

    @Override
    public void onBackPressed() {
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131493132);
        photoView = findViewById(2131296811);

        // A missing extra gives null, which is passed to the request builder unchanged.
        String pathPhoto = getIntent().getStringExtra("URL");

        ImageLoader loader = ImageLoader.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(pathPhoto);
        builder.imageView(photoView);
        builder.error(2131231211);
        builder.placeholderId(2131231211);
        builder.diskCacheStrategy(3);
        loader.load(this, builder.build());

        photoView.setOnClickListener(new TelnorixPhotoClickListener(this));
    }
}
