/*
 * Runs one form-encoded HTTP POST off the UI thread. doInBackground builds the body from the pairs
 * given to setParams, sends it to the first URL passed to execute(), and reads the whole reply as
 * UTF-8 text. onPostExecute then hands that text to the ITaskComplete on the UI thread, or null
 * after any non-200 status or exception. setParams must be called before execute(), since
 * doInBackground reads _params on the worker thread.
 */
package com.zenvabex.sdk.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts the form params to the URL given to execute() and hands the reply text to the
 * ITaskComplete on the UI thread; null when the request fails.
 */
public class PostUrlContentTask extends AsyncTask<String, Void, String> {
	private static final String TAG = PostUrlContentTask.class.getSimpleName();
	private final ITaskComplete _complete;
	/**
	 * Starts empty, so a task that never gets setParams posts an empty body.
	 */
	private List<NameValuePair> _params = new ArrayList<NameValuePair>();

	public PostUrlContentTask(Context context, ITaskComplete complete) {
		this._complete = complete;
	}

	public void setParams(List<NameValuePair> params) {
		this._params = params;
	}

	@Override
	protected String doInBackground(String... urls) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			// Pairs are joined as name=value in list order with '&' between them, and both sides
			// are URL-encoded; for example (src, Quick) and (game, a b) give src=Quick&game=a+b. A
			// null value throws inside URLEncoder, which ends in the catch below and a null
			// result.
			for (NameValuePair pair : _params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(urls[0]).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, counts as a failure and
			// returns null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, urls[0] + " answered " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e(TAG, urls[0], e);
			return null;
		} finally {
			// Runs after success, an early return or an exception, so each opened connection is
			// disconnected.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		_complete.taskCompletionResult(result);
	}
}
