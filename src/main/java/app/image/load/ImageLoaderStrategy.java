/*
 * Contract for loading the image an ImageRequest describes, within a given Context.
 */
package app.image.load;

import android.content.Context;

public interface ImageLoaderStrategy {

  void load(Context context, ImageRequest r);
}
