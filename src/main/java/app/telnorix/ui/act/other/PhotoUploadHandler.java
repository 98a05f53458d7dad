/*
 * Ends an image crop screen on a message from its upload work: what 546 shows an avatar error
 * toast and returns the activity's stored result code, while 273 shows a success toast, stores
 * RESULT_OK and returns the String in msg.obj as the photo_url extra.
 */
package app.telnorix.ui.act.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obrirel.telnorix.R;

import app.ui.util.ToastUtils;

public class PhotoUploadHandler extends Handler {
	public final ImageCropActivity activity;
	
	public PhotoUploadHandler(ImageCropActivity activity) {
		this.activity = activity;
		
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 546:
				ToastUtils.showRes(R.string.Title_UpdateAvatarError);
				activity.setResult(ImageCropActivity.getResultCode(activity));
				break;
			case 273:
				ToastUtils.showRes(R.string.Title_UpdateAvatarSuccess);
				ImageCropActivity.setResultCode(activity, Activity.RESULT_OK);
				Intent intent = new Intent();
				intent.putExtra("photo_url", (String) msg.obj);
				activity.setResult(ImageCropActivity.getResultCode(activity), intent);
				break;
		}
		
		// Runs for every what value, so any other code finishes the activity without a result set
		// here.
		activity.finish();
	}
}
