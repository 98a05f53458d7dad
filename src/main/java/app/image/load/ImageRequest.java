/*
 * Describes one image load. The Builder collects the source, destinations, placeholder and error
 * resources, and the crop, blur, rounding, caching and animation options through chained calls.
 * build copies them into a new ImageRequest, whose getters GlideImageLoader reads. The copy
 * happens once in the constructor, so later setter calls on the Builder do not reach a request
 * that is already built. Fields on both classes stay public and writable, so callers can still
 * change them directly.
 */
package app.image.load;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

public class ImageRequest {

  /**
   * Resource id passed to Glide's error option, shown when the load fails.
   */
  public int errorId;
  /**
   * Drawable destination, used only for gif requests.
   */
  public Target<Drawable> thumbnail;
  public boolean asGif;
  /**
   * Not copied from the Builder; they stay 0 unless written directly, and the loader overrides the
   * size only when both are nonzero.
   */
  public int height, width;
  public boolean centerCrop = false;
  public boolean circleCrop = false;
  public boolean blur = false;
  public ImageView imageView;
  /**
   * Handed straight to Glide's load call, so it may be any source type Glide accepts.
   */
  public Object url;
  /**
   * Bitmap destination, used only when asBitmap is set.
   */
  public Target<Bitmap> target;
  public int placeholderId;
  public boolean asBitmap;
  public int duration;
  /**
   * GlideImageLoader maps codes 1 to 5 to a cache strategy; 0, the default, keeps RESOURCE.
   */
  public int diskCacheStrategy;
  /**
   * Read only when rounded is set.
   */
  public int cornerRadius;
  /**
   * Decides whether Glide uses its animation pool.
   */
  public boolean animated = false;
  /**
   * Final, so it is fixed at construction; the loader attaches it only when loading into the
   * ImageView.
   */
  public final RequestListener<Drawable> transition;
  public RoundedCornersTransformation.CornerType cornerType;
  public boolean onlyCache = false;
  public float borderWidth;
  public int borderColor;
  /**
   * Blur parameters; a radius of 0 makes the loader use BlurTransformation defaults and ignore
   * sampling.
   */
  public int radius, sampling;
  public boolean rounded;

  /**
   * Copies each Builder value once, some through static accessors and some by reading fields
   * directly, with the same result. Values with no Builder setter, such as asGif, thumbnail,
   * sampling and cornerType, arrive only if written straight into the public Builder fields.
   */
  public ImageRequest(Builder builder) {
    url = Builder.getUrl2(builder);
    imageView = Builder.getImageView2(builder);
    placeholderId = Builder.getPlaceholderId(builder);
    errorId = Builder.getErrorId(builder);
    centerCrop = Builder.isCenterCrop(builder);
    target = Builder.getTarget2(builder);
    thumbnail = Builder.getThumbnail(builder);
    asBitmap = Builder.isAsBitmap(builder);
    asGif = Builder.isAsGif(builder);
    duration = Builder.getDuration(builder);
    diskCacheStrategy = Builder.getDiskCacheStrategy(builder);
    animated = Builder.isAnimated(builder);
    blur = Builder.isBlur(builder);
    radius = builder.radius;
    circleCrop = builder.circleCrop;
    onlyCache = builder.onlyCache;
    rounded = builder.rounded;
    cornerRadius = builder.cornerRadius;
    radius = radius;
    sampling = Builder.getSampling(builder);
    transition = Builder.getTransition(builder);
    cornerType = Builder.getCornerType(builder);
    borderWidth = Builder.getBorderWidth(builder);
    borderColor = Builder.getBorderColor(builder);
  }

  public int getCornerRadius() {
    return cornerRadius;
  }

  public int getHeight() {
    return height;
  }

  public ImageView getImageView() {
    return imageView;
  }

  public Target<Bitmap> getTarget() {
    return target;
  }

  public Object getUrl() {
    return url;
  }

  public int getWidth() {
    return width;
  }

  public boolean isRounded() {
    return rounded;
  }

  /**
   * <p>
   * Returns the disk cache strategy code.
   * </p>
   */
  public int getDiskCacheStrategy() {
    return diskCacheStrategy;
  }

  public RequestListener<Drawable> getTransition() {
    return transition;
  }

  public boolean isAsGif() {
    return asGif;
  }

  public boolean isAsBitmap() {
    return asBitmap;
  }

  public Target<Drawable> getThumbnail() {
    return thumbnail;
  }

  public boolean isCenterCrop() {
    return centerCrop;
  }

  public int getRadius() {
    return radius;
  }

  public int getPlaceholderId() {
    return placeholderId;
  }

  public boolean isBlur() {
    return blur;
  }

  public boolean isOnlyCache() {
    return onlyCache;
  }

  public int getErrorId() {
    return errorId;
  }

  public boolean isAnimated() {
    return animated;
  }

  public int getSampling() {
    return sampling;
  }

  public boolean isCircleCrop() {
    return circleCrop;
  }

  /**
   * Mutable collector whose setters return this for chaining; unset numeric options stay 0 and
   * unset flags stay false.
   */
  public static class Builder {
    public boolean animated;
    public int errorId;
    public boolean centerCrop = false;
    public boolean onlyCache;
    public int diskCacheStrategy;
    public Target<Drawable> thumbnail;
    public boolean asGif = false;
    public boolean circleCrop;
    public boolean rounded;
    public int cornerRadius;
    public ImageView imageView;
    public Object url;
    public Target<Bitmap> target;
    public int placeholderId;
    public boolean asBitmap = false;
    public int duration;
    public boolean blur = false;
    public int radius;
    public int sampling;
    public RequestListener<Drawable> transition;
    public RoundedCornersTransformation.CornerType cornerType;
    public float borderWidth;
    public int borderColor;

    public Builder error(int errorId) {
      this.errorId = errorId;
      return this;
    }

    /**
     * Only turns blur on; radius and sampling stay 0 unless set on the fields, so the default
     * BlurTransformation is used.
     */
    public Builder blur() {
      blur = true;
      return this;
    }

    public Builder setDuration(int duration) {
      this.duration = duration;
      return this;
    }

    public Builder circleCrop() {
      circleCrop = true;
      return this;
    }

    public Builder animated(boolean animated) {
      this.animated = animated;
      return this;
    }

    public Builder centerCrop() {
      centerCrop = true;
      return this;
    }

    public Builder placeholderId(int placeholderId) {
      this.placeholderId = placeholderId;
      return this;
    }

    /**
     * Accepts any int; only 1 to 5 change the strategy in GlideImageLoader.
     */
    public Builder diskCacheStrategy(int diskCacheStrategy) {
      this.diskCacheStrategy = diskCacheStrategy;
      return this;
    }

    public Builder asBitmap() {
      asBitmap = true;
      return this;
    }

    /**
     * Sets the flag and the radius together; with 16, the loader applies a center crop and then
     * rounded corners of radius 16.
     */
    public Builder rounded(int cornerRadius) {
      rounded = true;
      this.cornerRadius = cornerRadius;
      return this;
    }

    public Builder url(Object url) {
      this.url = url;
      return this;
    }

    /**
     * Makes Glide read only from cache, so an image that is not cached fails to load and takes the
     * error path instead of being fetched.
     */
    public Builder onlyCache() {
      onlyCache = true;
      return this;
    }

    /**
     * Stored as transition; the loader attaches it only in the ImageView branch.
     */
    public Builder listener(RequestListener<Drawable> transition) {
      this.transition = transition;
      return this;
    }

    public Builder target(Target<Bitmap> target) {
      this.target = target;
      return this;
    }

    public Builder imageView(ImageView imageView) {
      this.imageView = imageView;
      return this;
    }

    /**
     * Besides storing width and color, this also turns centerCrop on.
     */
    public Builder border(float borderWidth, int borderColor) {
      centerCrop = true;
      this.borderWidth = borderWidth;
      this.borderColor = borderColor;
      return this;
    }

    /**
     * These static accessors only read Builder fields for the ImageRequest constructor and add no
     * logic.
     */
    public static ImageView getImageView2(Builder b) {
      return b.imageView;
    }

    public static Object getUrl2(Builder b) {
      return b.url;
    }

    public static Target<Bitmap> getTarget2(Builder b) {
      return b.target;
    }

    public static int getPlaceholderId(Builder b) {
      return b.placeholderId;
    }

    public static boolean isAsBitmap(Builder b) {
      return b.asBitmap;
    }

    public static int getDuration(Builder b) {
      return b.duration;
    }

    public static int getDiskCacheStrategy(Builder b) {
      return b.diskCacheStrategy;
    }

    public static boolean isAnimated(Builder b) {
      return b.animated;
    }

    public static boolean isBlur(Builder b) {
      return b.blur;
    }

    public static int getSampling(Builder b) {
      return b.sampling;
    }

    public static RequestListener<Drawable> getTransition(Builder b) {
      return b.transition;
    }

    public static int getErrorId(Builder b) {
      return b.errorId;
    }

    public static boolean isAsGif(Builder b) {
      return b.asGif;
    }

    public static Target<Drawable> getThumbnail(Builder b) {
      return b.thumbnail;
    }

    public static boolean isCenterCrop(Builder b) {
      return b.centerCrop;
    }

    public static RoundedCornersTransformation.CornerType getCornerType(Builder b) {
      return b.cornerType;
    }

    public static float getBorderWidth(Builder b) {
      return b.borderWidth;
    }

    public static int getBorderColor(Builder b) {
      return b.borderColor;
    }

    /**
     * Each call makes a separate request from the current values, so one Builder can produce
     * several requests.
     */
    public ImageRequest build() {
      return new ImageRequest(this);
    }
  }
}
