package com.obrivik.activity;

import com.obrivik.activity.base.BaseActivity;

public class GoodsDetailsActivity extends BaseActivity {

	public static int getNumberInputListener() {
		return 1;
	}
}
