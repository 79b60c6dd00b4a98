/*
 * Shows the outcome of a WeChat Pay payment. onCreate locks the screen to portrait, inflates the
 * result layout through data binding and hands the intent to the SDK, which then calls onResp.
 * onResp fills in the title, the message and the success or failure views, picks the back or exit
 * button, and only then attaches the click listeners. The order button opens MyOrderActivity on a
 * tab chosen from the target stored in App.
 */
package com.bridevan.mjmh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.PayResultBinding;
import com.bridevan.mjmh.activity.my.MyOrderActivity;
import com.bridevan.mjmh.app.App;
import com.bridevan.mjmh.utils.ILog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;
	private PayResultBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_result);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);

	}

	private void bindClickListeners() {
		// This is called only from onResp after a pay response, so the buttons do nothing until a
		// result arrives.
		binding.backButton.setOnClickListener(this::onBackClick);
		binding.exitButton.setOnClickListener(this::onExitClick);
		binding.orderButton.setOnClickListener(this::onOrderClick);
		binding.doneButton.setOnClickListener(this::onDoneClick);
	}

	private void onBackClick(View v) {
		exitPage();
	}

	private void onExitClick(View v){
		finish();
	}

	private void onOrderClick(View v) {
		openTargetOrder();
	}

	private void onDoneClick(View v){
		exitPage();
	}

	private void openTargetOrder() {
		String target = App.getTarget();
		int tab = 0;
		// Maps the stored target to a tab: "active_order" gives 1, "custom_order" gives 3 and
		// anything else gives 0. A null target throws NullPointerException in the string switch.
		switch (target) {
			case "active_order":
				tab = 1;
				break;
			case "custom_order":
				tab = 3;
				break;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("tab", tab);
		Intent intent = new Intent(this, MyOrderActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		// Clears the target after use, so a later payment starts from the default tab.
		App.setTarget("");
		finish();
	}

	private void exitPage() {
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Handles a result delivered to an instance that already exists, after replacing the
		// stored intent.
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		// Logs the code, message and transaction of every response before its type is checked.
		ILog.x("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
		ILog.x("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errStr = " + resp.errStr);
		ILog.x("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, transaction = " + resp.transaction);
		// Responses of any other type leave the page unchanged and its buttons unbound.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
				// Every failure shows the failure view with the exit button; user cancellation
				// differs only in its message.
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					binding.titleText.setText(getString(R.string.pay_fail));
					binding.messageText.setText("sorry，支付遇到问题，请您重新支付。");
					binding.successView.setVisibility(View.GONE);
					binding.failView.setVisibility(View.VISIBLE);

					binding.backButton.setVisibility(View.GONE);
					binding.exitButton.setVisibility(View.VISIBLE);
					break;
				case BaseResp.ErrCode.ERR_COMM:
					binding.titleText.setText(getString(R.string.pay_fail));
					binding.messageText.setText("sorry，支付遇到问题，请您重新支付。");
					binding.successView.setVisibility(View.GONE);
					binding.failView.setVisibility(View.VISIBLE);

					binding.backButton.setVisibility(View.GONE);
					binding.exitButton.setVisibility(View.VISIBLE);
					break;
				case BaseResp.ErrCode.ERR_OK:
					// Success is the only case that shows the success view and the back button.
					binding.titleText.setText("支付成功");
					binding.messageText.setText("");
					binding.successView.setVisibility(View.VISIBLE);
					binding.failView.setVisibility(View.GONE);

					binding.backButton.setVisibility(View.VISIBLE);
					binding.exitButton.setVisibility(View.GONE);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					binding.titleText.setText(getString(R.string.pay_fail));
					binding.messageText.setText("用户取消");
					binding.successView.setVisibility(View.GONE);
					binding.failView.setVisibility(View.VISIBLE);

					binding.backButton.setVisibility(View.GONE);
					binding.exitButton.setVisibility(View.VISIBLE);
					break;
				default:
					binding.titleText.setText(getString(R.string.pay_fail));
					binding.messageText.setText("sorry，支付遇到问题，请您重新支付。");
					binding.successView.setVisibility(View.GONE);
					binding.failView.setVisibility(View.VISIBLE);

					binding.backButton.setVisibility(View.GONE);
					binding.exitButton.setVisibility(View.VISIBLE);
					break;
			}
			bindClickListeners();
		}
	}
}
