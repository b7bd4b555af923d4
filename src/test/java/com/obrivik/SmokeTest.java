package com.obrivik;

import static org.junit.Assert.assertNotNull;

import com.obrivik.style.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		ShopTestSupport.shop();
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertNotNull(activity);
	}
}
