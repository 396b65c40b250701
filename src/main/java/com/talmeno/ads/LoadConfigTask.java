/*
 * Runs AdLoader.load on a background thread, then clears the loader's loading flag even when load
 * throws, so AdsDisplayTask stops waiting.
 */
package com.talmeno.ads;

import android.os.AsyncTask;

final class LoadConfigTask extends AsyncTask {
	final AdLoader loader;

	public LoadConfigTask(AdLoader loader) {
		this.loader = loader;
	}

	private String loadInBackground() {
		try {
			loader.load(loader.activity);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		loader.loading = false;
		return "";
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadInBackground();
	}

	@Override
	public void onCancelled() {
		cancel(true);
	}

	@Override
	protected void onPreExecute() {
	}
}
