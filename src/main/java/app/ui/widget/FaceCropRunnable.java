/*
 * Finds faces in the bitmap of a CropImageView and turns them into crop regions. run scales the
 * bitmap down to at most 256 px wide, finds up to three faces with android.media.FaceDetector,
 * frees the scaled copy and posts a FaceDetectTask to the view's handler. cropFaceRegion and
 * cropCenterSquare, reached through the static apply methods, build CropRegions in full-size
 * bitmap coordinates. Both use the image matrix stored by run. cropFaceRegion also uses mScale,
 * which run has turned into the factor from the scaled copy back to the original, so run must come
 * first.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

public class FaceCropRunnable implements Runnable{
	public final CropImageView cropImageView;
	/**
	 * Holds two meanings in turn. During createScaledBitmap it is the downscale factor; after run
	 * it is the inverse, used to map face positions back to the full bitmap.
	 */
	public float mScale = 1F;
	public Matrix imageMatrix;
	/**
	 * The array length of 3 caps how many faces FaceDetector reports.
	 */
	public FaceDetector.Face[] faces = new FaceDetector.Face[3];
	/**
	 * Set only when detection runs. Otherwise it keeps its previous value, which starts at 0.
	 */
	public int faceCount;

	public FaceCropRunnable(CropImageView cropImageView) {
		this.cropImageView = cropImageView;
	}

	public static void applyFaceRegion(FaceCropRunnable faceCropRunnable, FaceDetector.Face face){
		faceCropRunnable.cropFaceRegion(face);
	}

	@Override
	public void run() {
		imageMatrix = CropImageView.getImageView(cropImageView).getImageMatrix();
		Bitmap faceBitmap = createScaledBitmap();
		// Example: a 1024 px wide bitmap gives mScale 0.25 for the scaled copy, and it becomes 4
		// here. A bitmap 256 px wide or narrower keeps the previous value, which starts at 1.
		mScale = 1F / mScale;
		if (faceBitmap != null
				&& CropImageView.isFaceDetect(cropImageView)) {
			FaceDetector detector = new FaceDetector(
					faceBitmap.getWidth(), faceBitmap.getHeight(),
					faces.length);
			faceCount = detector.findFaces(faceBitmap, faces);
		}
		// With a scale of 1, Bitmap.createBitmap can return the source bitmap itself. This check
		// stops the displayed bitmap from being recycled.
		if (faceBitmap != null && faceBitmap != CropImageView.getBitmap(cropImageView)) {
			faceBitmap.recycle();
		}
		// Posting hands the detection results to the thread behind the view's handler.
		CropImageView.getHandler(cropImageView).post(new FaceDetectTask(this));
	}

	public final Bitmap createScaledBitmap(){
		if (CropImageView.getBitmap(cropImageView) == null) {
			return null;
		}

		// Only the width is capped, and the height scales by the same factor, so the aspect ratio
		// is kept.
		if (CropImageView.getBitmap(cropImageView).getWidth() > 256) {
			mScale = 256F / CropImageView.getBitmap(cropImageView).getWidth();
		}
		Matrix matrix = new Matrix();
		matrix.setScale(mScale, mScale);
		Bitmap faceBitmap = Bitmap.createBitmap(CropImageView.getBitmap(cropImageView), 0, 0,
				CropImageView.getBitmap(cropImageView).getWidth(),
				CropImageView.getBitmap(cropImageView).getHeight(), matrix, true);
		return faceBitmap;
	}

	public final void cropCenterSquare(){
		CropRegion region = new CropRegion(CropImageView.getImageView(cropImageView));
		int width = CropImageView.getBitmap(cropImageView).getWidth();
		int height = CropImageView.getBitmap(cropImageView).getHeight();
		Rect imageRect = new Rect(0, 0, width, height);
		// The default crop is a square of 4/5 of the shorter side. Example: 1000x600 gives 480.
		// With aspect 16:9, the height becomes 480*9/16 = 270.
		int cropWidth = Math.min(width, height) * 4 / 5;
		int cropHeight = cropWidth;
		// A zero in either aspect value leaves the square crop and also tells update that the
		// aspect is free.
		if (CropImageView.getAspectX(cropImageView) != 0 && CropImageView.getAspectY(cropImageView) != 0) {
			if (CropImageView.getAspectX(cropImageView) > CropImageView.getAspectY(cropImageView)) {
				cropHeight = cropWidth * CropImageView.getAspectY(cropImageView)
						/ CropImageView.getAspectX(cropImageView);
			} else {
				cropWidth = cropHeight * CropImageView.getAspectX(cropImageView)
						/ CropImageView.getAspectY(cropImageView);
			}
		}

		// Centres the crop. Continuing the example: x = (1000-480)/2 = 260 and y = (600-270)/2 =
		// 165.
		int x = (width - cropWidth) / 2;
		int y = (height - cropHeight) / 2;
		RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
		region.update(imageMatrix, imageRect, cropRect,
				CropImageView.getDisplayMatrix(cropImageView), CropImageView.getAspectX(cropImageView) != 0 && CropImageView.getAspectY(cropImageView) != 0);
		// Existing regions are cleared, so the centre crop becomes the only region.
		CropImageView.getImageView(cropImageView).cropRegions.clear();
		CropImageView.getImageView(cropImageView).addCropRegion(region);
	}

	public static void applyCenterCrop(FaceCropRunnable faceCropRunnable){
		faceCropRunnable.cropCenterSquare();
	}

	public final void cropFaceRegion(FaceDetector.Face face){
		PointF midPoint = new PointF();
		// The eye distance is scaled to full size and truncated to int before doubling. Example:
		// 20 px at mScale 4 gives r = 160, so the box side is 320.
		int r = ((int) (face.eyesDistance() * mScale)) * 2;
		face.getMidPoint(midPoint);
		midPoint.x *= mScale;
		midPoint.y *= mScale;
		int midX = (int) midPoint.x;
		int midY = (int) midPoint.y;

		CropRegion region = new CropRegion(
				CropImageView.getImageView(cropImageView));
		int width = CropImageView.getBitmap(cropImageView).getWidth();
		int height = CropImageView.getBitmap(cropImageView).getHeight();
		Rect imageRect = new Rect(0, 0, width, height);

		RectF faceRect = new RectF(midX, midY, midX, midY);

		// A negative inset grows the point into a square of side 2r around the face midpoint.
		faceRect.inset(-r, -r);
		if (faceRect.left < 0) {
			// Overflow is taken off both sides, so the box shrinks but keeps its centre. Example:
			// midX 100 and r 160 give left -60; insetting by 60 leaves 0 to 200.
			faceRect.inset(-faceRect.left, -faceRect.left);
		}

		if (faceRect.top < 0) {
			faceRect.inset(-faceRect.top, -faceRect.top);
		}

		if (faceRect.right > imageRect.right) {
			faceRect.inset(faceRect.right - imageRect.right,
					faceRect.right - imageRect.right);
		}

		if (faceRect.bottom > imageRect.bottom) {
			faceRect.inset(faceRect.bottom - imageRect.bottom,
					faceRect.bottom - imageRect.bottom);
		}
		region.update(imageMatrix, imageRect, faceRect,
				CropImageView.getDisplayMatrix(cropImageView), CropImageView.getAspectX(cropImageView) != 0 && CropImageView.getAspectY(cropImageView) != 0);
		// Regions are appended without clearing, so each face found adds its own region.
		CropImageView.getImageView(cropImageView).addCropRegion(region);
	}
}
