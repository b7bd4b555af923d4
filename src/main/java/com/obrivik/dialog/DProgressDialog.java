package com.obrivik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.obrivik.R;

/**
 * A titleless dialog showing the alert_progress_view spinner while a request runs.
 */
public class DProgressDialog extends Dialog {

	public DProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_progress_view);
		setCanceledOnTouchOutside(false);
	}
}
