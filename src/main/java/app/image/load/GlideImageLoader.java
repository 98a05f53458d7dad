package app.image.load;

import android.content.Context;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import u38b2.u172b.u38db.u1e3c.u43e6_2;
import u38b2.u172b.u38db.u38b2.u1195_2;
import u38b2.u172b.u38db.u38b2.ub26.u2db6;
import u38b2.u1e3c.u38db.u38db.u38db.ub26_2;

public class GlideImageLoader implements ImageLoaderStrategy {
  @Override public void load(Context context, ImageRequest r) {
    u43e6_2 options = buildOptions(r);
    Object url = getUrlFrom(r);
    // asBitmap is checked before asGif. Only the last branch uses the transition and the
    // ImageView.
    if (r.isAsBitmap()) {
      ub26_2.ᛔ(context).㵔().ᐕ(url).㣛(options).䏦(r.getTarget());
    } else if (r.isAsGif()) {
      ub26_2.ᛔ(context).㱑().ᐕ(url).㣛(options).䏦(r.getThumbnail());
    } else {
      ub26_2.ᛔ(context)
          .ᐕ_2(url)
          .㣛(options)
          .ଦ(r.getTransition())
          .ᜫ(r.getImageView());
    }
  }

  /**
   * Each step's result replaces options, so every enabled flag adds to the same option set.
   */
  public final u43e6_2 buildOptions(ImageRequest r) {
    u43e6_2 options =
        new u43e6_2().㛓(r.getPlaceholderId()).error(r.getErrorId());
    if (r.isCenterCrop()) {
      options = options.ᧅ();
    }
    if (r.isCircleCrop()) {
      options = options.ⱌ();
    }
    if (r.isOnlyCache()) {
      options = options.䄎();
    }
    // Size is overridden only when both width and height are non-zero.
    if (r.getHeight() != 0 && r.getWidth() != 0) {
      options = options.ヸ(r.getWidth(), r.getHeight());
    }
    if (r.isBlur()) {
      // A radius of 0 uses the default blur and ignores sampling.
      if (r.getRadius() == 0) {
        options = options.㣛(new BlurTransformation());
      } else {
        options = options.㣛(new BlurTransformation(r.getRadius(), r.getSampling()));
      }
    }
    if (r.isRounded()) {
      options = options.㣛(new u1195_2(new u38b2.u172b.u38db.u38b2.u38b2.u38db.u1195_2(),
          new RoundedCornersTransformation(r.getCornerRadius(), 0)));
    }

    // Codes 1..5 pick a disk cache strategy; any other code keeps RESOURCE.
    u2db6 strategy = u2db6.RESOURCE;
    switch (r.getDiskCacheStrategy()) {
      case 1:
        strategy = u2db6.NONE;
        break;
      case 2:
        strategy = u2db6.RESOURCE;
        break;
      case 3:
        strategy = u2db6.ALL;
        break;
      case 4:
        strategy = u2db6.DATA;
        break;
      case 5:
        strategy = u2db6.AUTOMATIC;
        break;
    }
    // The cache strategy and the animated flag are applied last, after all transformations.
    return (u43e6_2) options.㣛(strategy).㗑(r.isAnimated());
  }

  public final Object getUrlFrom(ImageRequest r) {
    return r.getUrl();
  }
}
