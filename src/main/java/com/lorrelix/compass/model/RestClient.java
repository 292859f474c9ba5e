/*
 * Sends the app's HTTP requests through one shared static AsyncHttpClient. The overloads with auth
 * set, and postWithoutFile on every call, add a signature, a timestamp in Unix seconds and the
 * saved store_id to the caller's params, then send to BASE_URL plus the relative path. The
 * signature is an MD5 over the params' query-string pieces sorted case-insensitively, followed by
 * ts and the saved p_key. getUserUrl and postUserUrl send unsigned requests under Client_URL.
 */
package com.lorrelix.compass.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lorrelix.common.util.Md5Util;
import com.lorrelix.common.util.SharedPreferenceUtil;

import java.util.Arrays;

public class RestClient {
	public static final String BASE_URL = "http://wk.example/api_drugstore/";
	private static final String Client_URL = "http://wk.example/api_client/";
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * The url is sent as given, without the BASE_URL prefix the auth overloads add.
	 */
	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler, Context context) {
		System.out.println("params->" + params.toString());
		client.post(url, params, responseHandler);
	}

	// 自带认证参数的get方法
	public static void get(final String url, final RequestParams params,
            final AsyncHttpResponseHandler responseHandler, final Context context,
			final boolean auth) {
		if (auth) {
			// Seconds since the epoch as a decimal string: 12345678 ms gives "12345".
			String ts = (System.currentTimeMillis() / 1000) + "";
			// sig is computed before ts and t_store_id are added, so the hash covers only the
			// caller's params plus the ts and p_key appended inside sortAddMD5Params; t_store_id
			// is not signed.
			params.add("sig", sortAddMD5Params(ts, params, context));
			params.add("ts", ts);
			params.add("t_store_id", SharedPreferenceUtil.getString(context, "store_id", null));
		}
		System.out.println("params->" + params.toString());
		client.get(getAbsoluteUrl(url), params, responseHandler);
	}

	// 自带认证参数的post方法
	public static void post(final String url, final RequestParams params,
            final AsyncHttpResponseHandler responseHandler,
            final Context context, final boolean auth) {
		if (auth) {
			String ts = (System.currentTimeMillis() / 1000) + "";
			params.add("sig", sortAddMD5Params(ts, params, context));
			params.add("ts", ts);
			params.add("t_store_id", SharedPreferenceUtil.getString(context, "store_id", null));
		}
		System.out.println("params->" + params.toString());
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

	// 自带认证参数的get方法
	public static void get(final String url, final RequestParams params,
            final JsonHttpResponseHandler jsonHttpResponseHandler,
            final Context context, final boolean auth) {
		// Same signing steps as the other overloads; the JsonHttpResponseHandler versions are
		// picked by the handler's static type.
		if (auth) {
			String ts = (System.currentTimeMillis() / 1000) + "";
			params.add("sig", sortAddMD5Params(ts, params, context));
			params.add("ts", ts);
			params.add("t_store_id", SharedPreferenceUtil.getString(context, "store_id", null));
		}
		System.out.println("params->" + params.toString());
		client.get(getAbsoluteUrl(url), params,
				jsonHttpResponseHandler);
	}

	// 自带认证参数的post方法
	public static void post(final String url, final RequestParams params,
            final JsonHttpResponseHandler jsonHttpResponseHandler,
            final Context context, final boolean auth) {
		if (auth) {
			String ts = (System.currentTimeMillis() / 1000) + "";
			params.add("sig", sortAddMD5Params(ts, params, context));
			params.add("ts", ts);
			params.add("t_store_id", SharedPreferenceUtil.getString(context, "store_id", null));
		}
		System.out.println("params->" + params.toString());
		client.post(getAbsoluteUrl(url), params,
				jsonHttpResponseHandler);
	}

	/**
	 * Plain concatenation with no separator added: "orders/list" becomes BASE_URL followed by
	 * "orders/list".
	 */
	private static String getAbsoluteUrl(String relativeUrl) {
		return BASE_URL + relativeUrl;
	}

	// 自带认证参数的post方法
	public static void postWithoutFile(final String url,
            final RequestParams params,
            JsonHttpResponseHandler jsonHttpResponseHandler,
            final Context context) {
		// Signs with no auth switch, leaving file fields out of the hash while still sending them.
		String ts = (System.currentTimeMillis() / 1000) + "";
		params.add("sig", sortAddMD5ParamsWithoutFile(ts, params, context));
		params.add("ts", ts);
		params.add("t_store_id", SharedPreferenceUtil.getString(context, "store_id", null));
		client.post(getAbsoluteUrl(url), params,
				jsonHttpResponseHandler);
	}

	// 将参数按字典顺序依次排序后加上p_key进行MD5加密
	private static String sortAddMD5Params(String ts, RequestParams params,
			Context context) {
		String sig = "";

		String str[];
		// A null params is split as an empty string, giving one empty piece, so the signed text
		// then starts with "&".
		if (params == null) {
			str = sig.split("&");
		} else {
			str = params.toString().split("&");
		}
		// Sorting ignores case: pieces "b=2" and "A=1" give "A=1&b=2&ts=...&p_key=..." before
		// hashing.
		Arrays.sort(str, String.CASE_INSENSITIVE_ORDER);
		for (String string : str) {
			sig += string + "&";
		}
		sig += "ts=" + ts + "&p_key="
				+ SharedPreferenceUtil.getString(context, "p_key", null);
		return Md5Util.MD5Encode(sig);
	}

	// 将参数按字典顺序依次排序后加上p_key进行MD5加密(除去文件类的参数)
	private static String sortAddMD5ParamsWithoutFile(String ts,
			RequestParams params, Context context) {
		String sig = "";
		String str[];
		if (params == null) {
			str = sig.split("&");
		} else {
			str = params.toString().split("&");
		}
		Arrays.sort(str, String.CASE_INSENSITIVE_ORDER);
		for (String string : str) {
			// Prefixes are tested against the whole "name=value" piece, so any param whose name
			// merely starts with these, such as "user_pic2", is also left out.
			if (!string.startsWith("license_paper")
					&& !string.startsWith("permit_paper")
					&& !string.startsWith("user_pic"))
				sig += string + "&";
		}
		sig += "ts=" + ts + "&p_key="
				+ SharedPreferenceUtil.getString(context, "p_key", null);
		return Md5Util.MD5Encode(sig);
	}

	/**
	 * No signature, timestamp or store id is added; the path is joined to Client_URL.
	 */
	public static void getUserUrl(String url, RequestParams params,
			JsonHttpResponseHandler jsonHttpResponseHandler) {
		client.get(Client_URL + url, params,
				jsonHttpResponseHandler);
	}

	public static void postUserUrl(String url, RequestParams params,
			JsonHttpResponseHandler jsonHttpResponseHandler) {
		client.post(Client_URL + url, params,
				jsonHttpResponseHandler);
	}

	/**
	 * Overload without Context: prefixes a fixed separate host and port instead of BASE_URL and
	 * sends unsigned.
	 */
	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.post("http://input.example:9012/" + url, params,
				responseHandler);
	}
}
