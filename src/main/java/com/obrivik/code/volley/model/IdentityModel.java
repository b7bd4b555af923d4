/*
 * Keeps a ticket string for the server and refreshes it when it is missing or more than 30 minutes
 * old. getIdentity returns the cached value at once. When a refresh is due, it also starts an
 * asynchronous GET whose reply stores the new ticket with a fresh timestamp and notifies the
 * listener. The listener is a field, so callbacks go to whichever listener the latest getIdentity
 * call supplied.
 */
package com.obrivik.code.volley.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.obrivik.code.volley.DCallResult;
import com.obrivik.code.volley.DResponseService;
import com.obrivik.code.volley.DVolley;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.DVolleyModel;

import java.util.Date;

/**
 * 
 * @ClassName: IdentityModel
 * @Description: 认证ticket管理
 * 
 */
public class IdentityModel extends DVolleyModel {

	public interface Listener {
		void ticketSuccess();

		void ticketError();
	}

	private final String ticket_URL = DVolleyConstans.getServiceHost("/phoneapi/index.php/Check/piaoJu");

	private String identity;

	private Date lastestDate;

	@SuppressWarnings("unused")
	private Listener listener;

	public IdentityModel(Context mContext) {
		super(mContext);
	}

	private void setIdentity(String identity) {
		this.identity = identity;
		// The timestamp is set only here, on a successful reply, so a failed request leaves the
		// old state and the next call retries.
		lastestDate = new Date();
	}

	/**
	 * 
	 * @Title: getIdentity
	 * @Description: 获取ticket，如果ticket过期，则重新获取
	 */
	public String getIdentity(Listener listener) {
		this.listener = listener;
		if (lastestDate == null) {
			requestTicket();
		} else {
			Date currentDate = new Date();
			long currentTime = currentDate.getTime();
			long lastestTime = lastestDate.getTime();

			// 30 * 60 * 1000 is 1,800,000 ms; e.g. a ticket stored 31 minutes ago triggers a new
			// request, one stored 29 minutes ago does not.
			if ((currentTime - lastestTime) > 30 * 60 * 1000) {
				requestTicket();
			}
		}

		// Returns the cached ticket before any new reply arrives, so the first call returns null
		// and callers must wait for ticketSuccess.
		return identity;
	}

	private void requestTicket() {
		DVolley.get(ticket_URL, newParams(), new DResponseService(this) {
			@Override
			protected void myOnResponse(DCallResult callResult) throws Exception {
				// A result code of 1 counts as success; any other code, and any transport error,
				// reaches ticketError.
				if (callResult.getResult() == 1) {
					setIdentity(callResult.getContentString());
					listener.ticketSuccess();
				} else {
					listener.ticketError();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.ticketError();
			}
		});
	}

}
