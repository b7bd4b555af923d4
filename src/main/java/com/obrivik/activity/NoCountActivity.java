/*
 * Shows the layout_no_number screen and adds no logic or data of its own.
 */
package com.obrivik.activity;

import android.app.Activity;
import android.os.Bundle;

import com.obrivik.R;

public class NoCountActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_no_number);
	}

}
