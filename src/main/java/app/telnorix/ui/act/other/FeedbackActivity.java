/*
 * Feedback screen that shows two text fields and a send button, checks that both fields hold text,
 * and posts them to the feedback API while a progress dialog is shown. Every click on the three
 * views enters onClick, which builds an AspectJ join point and runs it through the once-per-second
 * throttle in aroundClick. Only after that does handleClick check the view id, so only the send
 * button reaches submitFeedback. The request's success and error callbacks,
 * FinishAndDismissConsumer and DismissOnErrorCallback, each receive the activity and the dialog.
 */
package app.telnorix.ui.act.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.FeedbackInfo;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.network.api.HttpClientProvider;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.RxSchedulers;
import app.analytics.Analytics;
import app.session.ui.ToolbarActivity;
import app.ui.util.LayoutUtils;
import app.ui.util.ToastUtils;
import app.dialog.DialogUtils;

public class FeedbackActivity extends ToolbarActivity implements View.OnClickListener {
	public static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
	public EditText et_content;
	public EditText et_contact;
	public Button btn_send;
	
	static {
		initPointcut();
	}
	
	// Builds the static join point describing onClick for the click aspect.
	public static void initPointcut() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LiLeFeedback.java", FeedbackActivity.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.other.LiLeFeedback", "android.view.View", "v", "", "void"), 66);
	}
	
	@Override
	public void onClick(View view2) {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view2);
		aroundClick(this, view2, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_feedback;
	}
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setTitle(R.string.Title_Setting_Feedback);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		et_content = findViewById(R.id.et_content);
		et_content.setHint(getString(R.string.hint_feedback_content, getString(R.string.app_name_formal)));
		// Text starts at the top and on the reading side: right in RTL layouts, left otherwise.
		et_content.setGravity(LayoutUtils.isRtl() ? Gravity.TOP|Gravity.RIGHT : Gravity.TOP|Gravity.LEFT);
		
		et_contact = findViewById(R.id.et_contact);
		et_contact.setGravity(LayoutUtils.isRtl() ? Gravity.RIGHT|Gravity.CENTER_VERTICAL : Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		btn_send = findViewById(R.id.btn_send);
		// The text fields get this listener too, so a tap on them passes the throttle and records
		// a new last click time even though handleClick ignores it; a send tapped within a second
		// after such a tap is dropped.
		et_content.setOnClickListener(this);
		et_contact.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		
		TextView tv_feedback_title = findViewById(R.id.tv_feedback_title);
		tv_feedback_title.setText(getString(R.string.hint_feedback_title, getString(R.string.app_name_formal)));
	}
	
	@Override
	public void initEvents() {}
	
	public final void submitFeedback() {
		// Both fields are trimmed, so input of only spaces counts as empty and stops the submit
		// with a toast.
		String content = et_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			// The empty-content toast reuses the same text as the field's hint.
			ToastUtils.showText(getString(R.string.hint_feedback_content, getString(R.string.app_name_formal)));
			return;
		}
		
		String contact = et_contact.getText().toString().trim();
		if (TextUtils.isEmpty(contact)) {
			ToastUtils.showRes(R.string.title_feedback_footer);
			return;
		}
		
		// The analytics event fires only once both checks pass, just before the request is made.
		Analytics.getInstance().onEvent("fb_submit_click");
		
		// The dialog handle is kept so it can be passed to both the success and the error
		// callback.
		DialogFragment globalAlterDialog = DialogUtils.showDialog(this);
		HttpClientProvider.getApiService().submitFeedback(new FeedbackInfo(content, contact))
									.compose(ResponseTransformer.handleResult())
									.compose(RxSchedulers.ioToMain())
									.subscribe(new FinishAndDismissConsumer(this, globalAlterDialog), new DismissOnErrorCallback(this, globalAlterDialog));
	}
	
	public static final void handleClick(FeedbackActivity mActivity, View view2, JoinPoint joinPoint) {
		// Taps on the two text fields also end here and do nothing.
		if(view2.getId() == R.id.btn_send){
			mActivity.submitFeedback();
		}
	}
	
	// Lets the click through at most once per second unless the method is exempt.
	public static final void aroundClick(FeedbackActivity mActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
		if (!SingleClickAspect.isEnabled(singleClickAspect)) {
			handleClick(mActivity, view, proceedingJoinPoint);
			return;
		}
		boolean proceeded = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			boolean skipped = false;
			if (signature instanceof MethodSignature) {
				Method method = ((MethodSignature) signature).getMethod();
				if (method != null && method.isAnnotationPresent(SingleClick.class)) {
					skipped = true;
				}
				Logger.d("AOP", "the click method is except=" + skipped);
				if (skipped) {
					Logger.d("AOP", "the click method is except, so proceed it");
					proceeded = true;
					handleClick(mActivity, view, proceedingJoinPoint);
					return;
				}
			}
			// Example: last click at 2,000 ms and this one at 2,400 gives 400, so the click is
			// dropped; at 3,100 the gap is 1,100 and handleClick runs.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				handleClick(mActivity, view, proceedingJoinPoint);
				return;
			}
			Logger.d("AOP", "throttle the click event, view id = ");
		} catch (Throwable th) {
			th.printStackTrace();
			Logger.d("AOP", th.getMessage());
			// A failure before handleClick started still lets the click through; one thrown inside
			// it is only logged.
			if (!proceeded) {
				handleClick(mActivity, view, proceedingJoinPoint);
			}
		}
	}
}
