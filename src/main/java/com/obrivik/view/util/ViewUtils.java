package com.obrivik.view.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class ViewUtils {

	/** Called with the new quantity after a plus or minus tap. */
	public interface NumberListener {
		void modifyNumber(int number);
	}

	/**
	 * Puts a drawable on one side of the button: 0 left, 1 top, 2 right, 3 bottom.
	 */
	public static void setButtonDrawables(Context context, Button button, int drawableRes, int position) {
		Drawable drawable = context.getResources().getDrawable(drawableRes);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		button.setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
				position == 2 ? drawable : null, position == 3 ? drawable : null);
	}

	/**
	 * The plus view adds one to the number in numberView, the minus view takes one off but never
	 * below 1; each change is written back and passed to the listener.
	 */
	public static void addNumberListener(View addView, View minusView, final TextView numberView,
			final NumberListener listener) {
		addView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeNumber(numberView, 1, listener);
			}
		});
		minusView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeNumber(numberView, -1, listener);
			}
		});
	}

	private static void changeNumber(TextView numberView, int delta, NumberListener listener) {
		int number;
		try {
			number = Integer.parseInt(numberView.getText().toString().trim());
		} catch (NumberFormatException e) {
			number = 1;
		}
		number = Math.max(1, number + delta);
		numberView.setText(String.valueOf(number));
		if (listener != null) {
			listener.modifyNumber(number);
		}
	}
}
