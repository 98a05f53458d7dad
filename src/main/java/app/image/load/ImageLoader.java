/*
 * Process-wide entry point that forwards every load to a replaceable strategy, a GlideImageLoader
 * by default.
 */
package app.image.load;

import android.content.Context;

public class ImageLoader implements ImageLoaderStrategy {
  /**
   * Public and non-final, so callers can swap the strategy; getInstance never resets it.
   */
  public ImageLoaderStrategy delegate = new GlideImageLoader();
  public static volatile ImageLoader INSTANCE;

  public static ImageLoader getInstance() {
    // Double-checked locking: the volatile field lets the unlocked check see only a fully built
    // instance, and the second check inside the lock stops two threads from each creating one.
    if (INSTANCE == null) {
      synchronized (ImageLoader.class) {
        if (INSTANCE == null) {
          INSTANCE = new ImageLoader();
        }
      }
    }
    return INSTANCE;
  }

  /**
   * <p>
   * Load image.
   * </p>
   * 
   * @param context context
   * @param r loading rules.
   */
  @Override public void load(Context context, ImageRequest r) {
    delegate.load(context, r);
  }
}
