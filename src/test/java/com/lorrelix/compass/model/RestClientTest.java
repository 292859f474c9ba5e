/*
 * Checks how RestClient signs requests: each one carries the store id, a timestamp and an MD5 sig
 * over the signed parameters, time and key. The local Backend echoes method, path and params back
 * as JSON, the handler stores the echo in received, and signedAs waits for it and recomputes the
 * sig.
 */
package com.lorrelix.compass.model;

import static com.lorrelix.compass.Until.until;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lorrelix.common.util.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private JSONObject received;
	/**
	 * Only the (int, JSONObject) success callback is overridden; any other answer leaves received
	 * null and until() times out.
	 */
	private final JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			received = response;
		}
	};

	@Before
	public void setUp() {
		Backend.start();
		// Store id and key that the client reads from shared preferences when signing.
		SharedPreferenceUtil.putString(context, "store_id", "77");
		SharedPreferenceUtil.putString(context, "p_key", "secret");
	}

	/** Waits for the echo, checks sig against the rule applied to the signed params, returns what arrived. */
	private JSONObject signedAs(String method, String path, String signed) throws Exception {
		until(() -> received != null);
		JSONObject params = received.getJSONObject("params");
		assertEquals(method, received.getString("method"));
		assertEquals("/api_drugstore/" + path, received.getString("path"));
		assertEquals("77", params.getString("t_store_id"));
		// The rule joins the signed params as k=v with &, then the request's own ts, then p_key.
		String rule = signed + "&ts=" + params.getString("ts") + "&p_key=secret";
		byte[] md5 = MessageDigest.getInstance("MD5").digest(rule.getBytes("UTF-8"));
		// %032x keeps leading zeros that BigInteger would drop, giving 32 lower-case hex digits.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), params.getString("sig"));
		// Reset so the next request's until() waits for its own echo.
		received = null;
		return params;
	}

	@Test
	public void signsRequestsWithSortedParamsTimeAndKey() throws Exception {
		RequestParams params = new RequestParams();
		params.put("q", "1");
		RestClient.get("goods", params, handler, context, true);
		// A single param signs as just q=1.
		assertEquals("1", signedAs("GET", "goods", "q=1").getString("q"));

		params = new RequestParams();
		params.put("zeta", "3");
		// Keys are ordered ignoring case (alpha, Beta, zeta), and the three picture fields are
		// sent but left out of the signature.
		params.put("Beta", "2");
		params.put("alpha", "1");
		params.put("user_pic", "a.jpg");
		params.put("license_paper", "b.jpg");
		params.put("permit_paper", "c.jpg");
		RestClient.postWithoutFile("register", params, handler, context);
		JSONObject sent = signedAs("POST", "register", "alpha=1&Beta=2&zeta=3");
		assertEquals("a.jpg", sent.getString("user_pic"));

		// getUserUrl uses the /api_client/ path; its signature is not checked here.
		RestClient.getUserUrl("profile", new RequestParams(), handler);
		until(() -> received != null);
		assertEquals("/api_client/profile", received.getString("path"));
	}
}
