/*
 * Builds a confirm/cancel dialog with no title bar from the dialog_alterdialog layout, setting
 * only the message text. The three-argument overload passes a null cancel listener. The dialog is
 * returned unshown, so nothing appears until the caller calls show.
 */
package com.obrivik.view.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obrivik.R;

public class DAlertUtil {

	public static Dialog alertOKAndCel(Context context, int messageRes,
			DialogInterface.OnClickListener okListener) {
		// With a null cancel listener the cancel button only dismisses the dialog.
		return alertOKAndCel(context, messageRes, okListener, null);
	}

	/**
	 * A confirm/cancel dialog (dialog_alterdialog) showing the message. Either button closes it
	 * and then calls its listener, if any. The caller shows the returned dialog.
	 */
	public static Dialog alertOKAndCel(Context context, int messageRes,
			final DialogInterface.OnClickListener okListener,
			final DialogInterface.OnClickListener cancelListener) {
		final Dialog dialog = new Dialog(context);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_alterdialog);
		((TextView) dialog.findViewById(R.id.alterdialog_text)).setText(messageRes);
		dialog.findViewById(R.id.alterdialog_button_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (okListener != null) {
					// The dialog itself is passed as the DialogInterface, with BUTTON_POSITIVE as
					// the which code, so one listener shared by both buttons can tell them apart.
					okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});
		dialog.findViewById(R.id.alterdialog_button_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (cancelListener != null) {
					// BUTTON_NEGATIVE marks the cancel path for a listener that also serves the
					// confirm button.
					cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			}
		});
		return dialog;
	}
}
