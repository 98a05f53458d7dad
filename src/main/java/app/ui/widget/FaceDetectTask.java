/*
 * Applies a finished face detection pass, held in FaceCropRunnable, to its CropImageView: each
 * detected face goes to applyFaceRegion, or applyCenterCrop runs when none were found, and then
 * the image view is redrawn. A lone highlight is given focus, and a Toast appears when several
 * faces were found. It invalidates views and shows a Toast, so it has to run on the UI thread.
 */
package app.ui.widget;

import android.content.Context;
import android.media.FaceDetector;
import android.widget.Toast;

public class FaceDetectTask implements Runnable {
        public final FaceCropRunnable faceCropRunnable;

        public FaceDetectTask(final FaceCropRunnable faceCropRunnable) {
            this.faceCropRunnable = faceCropRunnable;
        }

        @Override
        public void run() {
            faceCropRunnable.cropImageView.hasMultipleFaces = (faceCropRunnable.faceCount > 1);
            // Only the first faceCount entries of faces are read, so the array must hold at least
            // that many.
            if (faceCropRunnable.faceCount > 0)
                for (int i = 0; i < faceCropRunnable.faceCount; i++) {
                    FaceDetector.Face face = faceCropRunnable.faces[i];
                    FaceCropRunnable.applyFaceRegion(faceCropRunnable, face);
                }
            else
                FaceCropRunnable.applyCenterCrop(faceCropRunnable);
            CropImageView.getImageView(faceCropRunnable.cropImageView).invalidate();

            if (CropImageView.getImageView(faceCropRunnable.cropImageView).highlightViews.size() == 1) {
                CropImageView cropImage = faceCropRunnable.cropImageView;
                cropImage.focusedView = CropImageView.getImageView(cropImage).highlightViews.get(0);
                faceCropRunnable.cropImageView.focusedView.setFocus(true);
            }

            if (faceCropRunnable.faceCount > 1) {
                Context context = CropImageView.getContext(faceCropRunnable.cropImageView);
                Toast.makeText(context,
                        "Multi face crop help",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
