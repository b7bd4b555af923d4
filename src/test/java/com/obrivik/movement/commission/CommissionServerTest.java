package com.obrivik.movement.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrivik.ShopTestSupport;
import com.obrivik.code.bean.TCommissionCustomerUserInfo;
import com.obrivik.code.bean.TCommissionExpand;
import com.obrivik.code.bean.TCommissionNumberInfo;
import com.obrivik.code.bean.TCommissionOrder;
import com.obrivik.code.bean.TCommissionUserInfo;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyModel;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.code.volley.model.CommissionCodeModel;
import com.obrivik.code.volley.model.CommissionCustomerModel;
import com.obrivik.code.volley.model.CommissionExpandModel;
import com.obrivik.code.volley.model.CommissionModel;
import com.obrivik.code.volley.model.CommissionOrderModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server's rules as the models read them, seen from member 2 (lisi: referred zhaoliu, who referred sunqi). */
@RunWith(RobolectricTestRunner.class)
public class CommissionServerTest {

	private ReturnBean bean;
	private int code;
	private String message;

	@Before
	public void setUp() {
		ShopTestSupport.shop();
	}

	private <M extends DVolleyModel> M model(M model) {
		model.addResponseListener(new DResponseListener() {
			@Override
			public void onMessageResponse(ReturnBean returnBean, int code, String message, Throwable error) {
				bean = returnBean;
				CommissionServerTest.this.code = code;
				CommissionServerTest.this.message = message;
			}
		});
		return model;
	}

	private Object await(Runnable request) {
		bean = null;
		message = null;
		request.run();
		ShopTestSupport.waitFor(() -> message != null);
		return bean == null ? null : bean.getObject();
	}

	private List<String> names(Object customers) {
		List<String> names = new ArrayList<String>();
		for (Object info : (List<?>) customers) {
			names.add(((TCommissionCustomerUserInfo) info).getUserName());
		}
		return names;
	}

	@Test
	public void teamIsCountedFromTheMembersOwnPlace() {
		CommissionModel home = model(new CommissionModel(RuntimeEnvironment.getApplication()));
		TCommissionUserInfo info = (TCommissionUserInfo) await(() -> home.findCommissionInfo("2"));
		assertEquals("李四 2 1 1 0 2 0", info.getUserName() + " " + info.getAllcount() + " " + info.getOnecount() + " "
				+ info.getTwocount() + " " + info.getThreecount() + " " + info.getAddpeople_day() + " " + info.getAddpeople_yesterday());

		CommissionCustomerModel customers = model(new CommissionCustomerModel(RuntimeEnvironment.getApplication()));
		List<String> shop = names(await(() -> customers.findCommissionAllInfo("2", "6", "1", "1")));
		assertTrue(shop.contains("test") && shop.contains("wangwu") && !shop.contains("lisi"));
		assertEquals("[]", names(await(() -> customers.findCommissionAllInfo("2", "3", "1", "1"))).toString());
		await(() -> customers.findCommissionAllInfo("99", "0", "1", "1"));
		assertEquals(0 + " 会员不存在", code + " " + message);
	}

	@Test
	public void shareFollowsTheBuyersLevelBelowTheMember() {
		CommissionOrderModel orders = model(new CommissionOrderModel(RuntimeEnvironment.getApplication()));
		TCommissionNumberInfo counts = (TCommissionNumberInfo) await(() -> orders.findCommissionOrderNumberList("2"));
		assertEquals("1 0", counts.getHasPay() + " " + counts.getEnd());
		// zhaoliu is lisi's first level (10%), member 1's second (5%, see CommissionOrderActivityTest)
		TCommissionOrder paid = (TCommissionOrder) ((List<?>) await(() -> orders.findCommissionOrderIngList("2", 2, 1))).get(0);
		assertEquals("20261218100000206 10 26.70 267.00 3", paid.getOrder_sn() + " " + paid.getSub_percentage() + " " + paid.getSub_money() + " "
				+ paid.getTotal_price() + " " + paid.getTotal_quantity());
		assertEquals(0, ((List<?>) await(() -> orders.findCommissionOrderIngList("2", 2, 2))).size());
	}

	@Test
	public void expandEntriesAndQrCodeBelongToTheMember() {
		CommissionExpandModel expand = model(new CommissionExpandModel(RuntimeEnvironment.getApplication()));
		List<?> entries = (List<?>) await(() -> expand.findCommissionCode("1"));
		assertEquals("店铺首页", ((TCommissionExpand) entries.get(0)).getTitle());
		await(() -> expand.addCommissionCode("1", " ", "http://shop.example/x"));
		assertEquals(0 + " 标题和链接不能为空", code + " " + message);

		CommissionCodeModel qr = model(new CommissionCodeModel(RuntimeEnvironment.getApplication()));
		assertEquals("/files/commission_qrcode.png?userID=1", await(() -> qr.findCommissionCode("1")));
		await(() -> qr.findCommissionCode("99"));
		assertEquals(0 + " 会员不存在", code + " " + message);
	}
}
