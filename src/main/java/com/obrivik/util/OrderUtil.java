/*
 * Validates a PayBean and, when it carries an order ID, shows an OK/cancel dialog; OK shows the
 * bean's progress dialog and asks its OrderPayModel to pay the order, and cancel runs the bean's
 * own listener.
 */
package com.obrivik.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.obrivik.code.volley.model.OrderPayModel;
import com.obrivik.view.DToastView;
import com.obrivik.view.util.DAlertUtil;

public class OrderUtil {
	public static void pay(final Activity activity,final PayBean payBean){
		if(payBean==null){
			// payBean is null here, so the toast text ends in "payBean=null".
			DToastView.makeText(activity, "支付错误，payBean=" + payBean, Toast.LENGTH_SHORT).show();
		}else if(payBean.orderID==null||payBean.orderID.equals("")){
			DToastView.makeText(activity, "支付错误，订单号不能为空", Toast.LENGTH_SHORT).show();
		}else{
			DAlertUtil.alertOKAndCel(
					activity,
					payBean.message,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Shown before the payment request starts; nothing in this method
							// dismisses it.
							payBean.progressDialog.show();
							payBean.orderPayModel.payOrder(payBean.userID, payBean.orderID);
						}
					},payBean.cancelListener).show();
		}
	}
	public static class PayBean{
		public OrderPayModel orderPayModel;
		public Dialog progressDialog;
		public String orderID;
		public String userID;
		public int message;
		public DialogInterface.OnClickListener cancelListener;
	}
}
