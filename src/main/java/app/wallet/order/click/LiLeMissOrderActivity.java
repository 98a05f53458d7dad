/*
 * Screen where the user enters an account, picks one of two pay types and submits it. initView
 * creates PayOrderPresenter, whose constructor calls back setPresenter. initEvents looks up the
 * input and panels and attaches click listeners, which reach the activity's fields through the
 * static accessors. The presenter then drives the loading dialog, error toasts and result through
 * the OrderView methods.
 */
package app.wallet.order.click;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.facebook.R;

import app.dialog.DialogUtils;
import app.session.ui.ToolbarActivity;
import app.ui.util.SpUtils;
import app.ui.util.ToastUtils;
import app.ui.util.ViewUtils;

public class LiLeMissOrderActivity extends ToolbarActivity implements OrderView {

	public OrderPresenter mPresenter;

	@Override
	public int getLayoutId() {
		return 2131493070;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// The presenter isn't stored here; mPresenter is filled when its constructor calls
		// setPresenter.
		new PayOrderPresenter(this);
	}

	@Override
	public void initEvents() {
		setTitle(2131755443);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		orderInput = findViewById(androidx.browser.R.id.end);
		gpaPanel = findViewById(2131296839);
		paytmPanel = findViewById(2131296840);
		// The second panel shows only when the stored flag is true, and the flag defaults to
		// false.
		boolean isPaytm = SpUtils.getBoolean("is_paytm",false);
		if(isPaytm){
			ViewUtils.setVisibility(paytmPanel,View.VISIBLE);
		}else {
			ViewUtils.setVisibility(paytmPanel,View.GONE);
		}
		// Starts with the first panel selected, matching payType's default of 0.
		gpaPanel.setSelected(true);
		gpaPanel.setOnClickListener(new LiLeGpaPanelListener(this));
		paytmPanel.setOnClickListener(new LiLeMissOrderClickListener(this));
		findViewById(R.id.topPanel).setOnClickListener(new LiLeTopPanelListener(this));
	}

	@Override
	public void setPresenter(OrderPresenter presenter) {
		this.mPresenter = presenter;
	}

	/**
	 * Null until initEvents runs; the listeners that read these are only attached there.
	 */
	public EditText orderInput;
	public LinearLayout gpaPanel,paytmPanel;
	public int payType;
	public DialogFragment dialog;

	@Override
	public void showLoading() {
		// The first call creates and shows the dialog. Later calls show the same fragment again,
		// tagged with the local class name.
		if (dialog == null) {
			dialog = DialogUtils.showProgressDialog(this, getResources().getString(2131755531));
		} else {
			dialog.show(getSupportFragmentManager(), getLocalClassName());
		}
	}

	@Override
	public void hideLoading() {
		if(dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onError(int code, String msg) {
		ToastUtils.showToast(msg);
	}

	/**
	 * Keeps payType and the two panels' selected states in step. Type 0 makes the submit listener
	 * use the first account pattern.
	 */
	public final void selectPayType(int type,boolean selected1,boolean selected2){
		payType = type;
		gpaPanel.setSelected(selected1);
		paytmPanel.setSelected(selected2);
	}

	public static EditText getOrderInput(LiLeMissOrderActivity activity) {
		return activity.orderInput;
	}

	public static int getPayType(LiLeMissOrderActivity activity) {
		return activity.payType;
	}

	public static OrderPresenter getPresenter(LiLeMissOrderActivity activity) {
		return activity.mPresenter;
	}

	public static void selectPayTypeOf(LiLeMissOrderActivity activity,int type,boolean selected1,boolean selected2) {
		activity.selectPayType(type,selected1,selected2);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(2131558400, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		if (id == R.id.action_divider) {
			DialogUtils.showPaytmDialog(this);
		}
		return super.onOptionsItemSelected(item);
	}
}
