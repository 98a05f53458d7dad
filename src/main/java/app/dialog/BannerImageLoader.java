package app.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import app.image.load.ImageRequest;

/**
 * Loads each banner slide (a URL or a drawable resource id) through the app's shared image loader.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        app.image.load.ImageLoader.getInstance().load(context, new ImageRequest.Builder()
                .url(path)
                .imageView(imageView)
                .build());
    }
}
