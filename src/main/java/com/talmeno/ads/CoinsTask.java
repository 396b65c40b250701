/*
 * Calls AdRequest.request off the UI thread, passing the list only when it is non-null and
 * non-empty, otherwise the two-argument form.
 */
package com.talmeno.ads;

import android.os.AsyncTask;

import java.util.List;

public final class CoinsTask extends AsyncTask {
	private String key;
	private boolean flag;
	private List list;

	public CoinsTask(String key, List list, boolean flag) {
		this.key = key;
		this.flag = flag;
		this.list = list;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return list != null && list.size() > 0 ? AdRequest.request(key, list, flag) : AdRequest.request(key, flag);
	}
}
