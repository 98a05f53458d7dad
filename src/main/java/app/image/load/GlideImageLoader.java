/*
 * Turns an ImageRequest into a Glide load: buildOptions maps the request's flags to
 * RequestOptions, getUrlFrom supplies the source, and load picks the destination. A bitmap request
 * goes into the request's Bitmap target. A gif request goes as a drawable into the thumbnail
 * target. Any other request loads into the ImageView with the request's listener attached. The
 * class holds no fields, so nothing carries over between calls.
 */
package app.image.load;

import android.content.Context;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

public class GlideImageLoader implements ImageLoaderStrategy {
  @Override public void load(Context context, ImageRequest r) {
    RequestOptions options = buildOptions(r);
    Object url = getUrlFrom(r);
    // asBitmap is checked before asGif, so a request with both flags set loads as a bitmap.
    if (r.isAsBitmap()) {
      Glide.with(context).asBitmap().load(url).apply(options).into(r.getTarget());
    } else if (r.isAsGif()) {
      Glide.with(context).asDrawable().load(url).apply(options).into(r.getThumbnail());
    } else {
      Glide.with(context)
          .load(url)
          .apply(options)
          .listener(r.getTransition())
          .into(r.getImageView());
    }
  }

  public final RequestOptions buildOptions(ImageRequest r) {
    RequestOptions options =
        new RequestOptions().placeholder(r.getPlaceholderId()).error(r.getErrorId());
    if (r.isCenterCrop()) {
      options = options.centerCrop();
    }
    if (r.isCircleCrop()) {
      options = options.circleCrop();
    }
    if (r.isOnlyCache()) {
      options = options.onlyRetrieveFromCache(true);
    }
    // The override applies only when both sizes are nonzero; with width 200 and height 0, Glide
    // keeps its own sizing.
    if (r.getHeight() != 0 && r.getWidth() != 0) {
      options = options.override(r.getWidth(), r.getHeight());
    }
    BlurTransformation blur = null;
    if (r.isBlur()) {
      // A zero radius falls back to BlurTransformation's default parameters and ignores sampling;
      // otherwise both radius and sampling are passed.
      if (r.getRadius() == 0) {
        blur = new BlurTransformation();
      } else {
        blur = new BlurTransformation(r.getRadius(), r.getSampling());
      }
      options = options.transform(blur);
    }
    // Each transform call replaces the transformation set before it, so the rounded branch passes
    // the blur again inside the MultiTransformation to keep it, ahead of the center crop and
    // rounded corners.
    if (r.isRounded()) {
      if (blur == null) {
        // The corner radius is passed with a margin of 0.
        options = options.transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
            new RoundedCornersTransformation(r.getCornerRadius(), 0)));
      } else {
        options = options.transform(new MultiTransformation(blur,
            new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
            new RoundedCornersTransformation(r.getCornerRadius(), 0)));
      }
    }

    // Codes 1..5 pick a disk cache strategy; any other code keeps RESOURCE.
    DiskCacheStrategy strategy = DiskCacheStrategy.RESOURCE;
    switch (r.getDiskCacheStrategy()) {
      case 1:
        strategy = DiskCacheStrategy.NONE;
        break;
      case 2:
        strategy = DiskCacheStrategy.RESOURCE;
        break;
      case 3:
        strategy = DiskCacheStrategy.ALL;
        break;
      case 4:
        strategy = DiskCacheStrategy.DATA;
        break;
      case 5:
        strategy = DiskCacheStrategy.AUTOMATIC;
        break;
    }
    // The animation pool follows the request's animated flag.
    return (RequestOptions) options.diskCacheStrategy(strategy).useAnimationPool(r.isAnimated());
  }

  public final Object getUrlFrom(ImageRequest r) {
    return r.getUrl();
  }
}
