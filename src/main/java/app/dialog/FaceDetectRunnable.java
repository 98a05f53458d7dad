/*
 * Applies the results of a face detection run to a crop view. Each detected face, or the no-face
 * case, is passed to FaceDetectTask. The crop image is then redrawn.
 */
package app.dialog;

import android.media.FaceDetector;
import android.widget.Toast;

public class FaceDetectRunnable implements Runnable {
    public final FaceDetectTask task;

    public FaceDetectRunnable(FaceDetectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.cropView.multipleFaces = this.task.faceCount > 1;
        if (this.task.faceCount > 0) {
            // Only the first faceCount entries of faces are read.
            for (int i2 = 0; i2 < this.task.faceCount; i2++) {
                FaceDetector.Face face = this.task.faces[i2];
                FaceDetectTask.handleFace(task, face);
            }
        } else {
            FaceDetectTask.handleNoFaces(task);
        }
        FaceCropView.getCropImageView(this.task.cropView).invalidate();
        // A single highlight is selected and focused automatically. When more than one face was
        // found, a hint toast is shown instead.
        if (FaceCropView.getCropImageView(this.task.cropView).highlightViews.size() == 1) {
            this.task.cropView.selectedHighlight = FaceCropView.getCropImageView(this.task.cropView).highlightViews.get(0);
            this.task.cropView.selectedHighlight.setFocus(true);
        }
        if (this.task.faceCount > 1) {
            Toast.makeText(FaceCropView.contextOf(this.task.cropView), "Multi face crop help", 0).show();
        }
    }
}
