package com.obrivik.activity.listener;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.obrivik.Constants;
import com.obrivik.R;
import com.obrivik.code.bean.TOrder;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.dialog.DProgressDialog;
import com.obrivik.view.DToastView;

/**
 * Replies of OrderPayModel.payOrder. The shop server pays a balance order itself: the reply then
 * carries the paid order and the screen closes with RESULT_OK. For an online payment way (Alipay,
 * WeChat, UnionPay) the reply carries the unpaid order, which goes to that gateway; the gateways are
 * billing services that are not part of this app, so their stand-in here answers unpaid. Unpaid or
 * refused, the screen closes too, as the confirm screen does once an order is placed.
 */
@SuppressWarnings("rawtypes")
public class PayOrderResponseListener implements DResponseListener {
	private Activity activity;
	private DProgressDialog progressDialog;

	public PayOrderResponseListener(Activity activity, DProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onMessageResponse(ReturnBean returnBean, int code, String message, Throwable error) {
		progressDialog.dismiss();
		if (error != null) {
			showToast(error.getMessage());
		} else if (code != 1 || returnBean.getObject() == null) {
			showToast(message);
		} else {
			TOrder order = (TOrder) returnBean.getObject();
			if (!Constants.ORDER_STSTUS_11.equals(order.getStatus())) {
				// 服务器已完成支付（余额支付）
				showToast(activity.getString(R.string.pay_result_text_success));
				activity.setResult(Activity.RESULT_OK);
			} else {
				// 在线支付（支付宝、微信、银联）：支付平台的替身只回答“未支付”，订单仍待付款
				showToast(activity.getString(R.string.pay_result_text_fail));
			}
		}
		// 订单已提交：不论是否支付都关闭界面，未支付的订单在订单列表中仍可找到
		activity.finish();
	}

	/**
	 * 支付控件的结果：这里不启动任何支付平台（它们的替身直接回答未支付），所以没有结果要处理
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void showToast(String text) {
		DToastView.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
