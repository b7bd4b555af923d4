/*
 * Builds a vertical list of buttons from the ButtonBean entries passed in the "buttonBeanList"
 * bundle extra, ordered by orderSort from highest to lowest. Each button's click passes the bean's
 * isfixed, href and text to the startActivity overload.
 */
package com.obrivik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrivik.R;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.code.theme.ThemeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MoreActivity extends BaseActivity {
	private TextView titleView;
	private LinearLayout centerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		initView();
		initData();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.header_title_view);
		titleView.setText(R.string.more_title);

		centerLayout = (LinearLayout) findViewById(R.id.center_layout);
	}

	private void initData() {
		List<ThemeBean.ButtonBean> buttonBeanList = new ArrayList<ThemeBean.ButtonBean>();

		Bundle bundle = getIntent().getBundleExtra("buttonBeanList");
		// A missing or empty bundle leaves the list empty, so no buttons are added; null values
		// under a key are skipped.
		if (bundle != null && bundle.size() != 0) {
			for (String key : bundle.keySet()) {
				ThemeBean.ButtonBean buttonBean = (ThemeBean.ButtonBean) bundle.getSerializable(key);
				if (buttonBean != null) {
					buttonBeanList.add(buttonBean);
				}
			}
		}

		Comparator<ThemeBean.ButtonBean> comparator = new Comparator<ThemeBean.ButtonBean>() {
			@Override
			public int compare(ThemeBean.ButtonBean lhs, ThemeBean.ButtonBean rhs) {
				// orderSort is a string parsed on every comparison; a non-numeric value makes
				// parseInt throw NumberFormatException and abort the sort.
				int lhsOrderSort = Integer.parseInt(lhs.orderSort);
				int rhsOrderSort = Integer.parseInt(rhs.orderSort);
				// Larger values come first, e.g. orderSort "3", "1", "2" is laid out as 3, 2, 1.
				if (lhsOrderSort > rhsOrderSort) {
					return -1;
				} else if (lhsOrderSort < rhsOrderSort) {
					return 1;
				}
				return 0;
			}
		};

		// Sorting makes the layout independent of the bundle's key order except for ties, which
		// keep that iteration order because the sort is stable.
		Collections.sort(buttonBeanList, comparator);

		for (int i = 0; i < buttonBeanList.size(); i++) {
			final ThemeBean.ButtonBean buttonBean = buttonBeanList.get(i);
			View item = getView(R.layout.activity_more_item);
			Button buttonView = (Button) item.findViewById(R.id.more_button);
			buttonView.setText(buttonBean.text);
			buttonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(buttonBean.isfixed, buttonBean.href, buttonBean.text);
				}
			});

			centerLayout.addView(item);
		}
	}
}
