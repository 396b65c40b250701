/*
 * Waits until the AdLoader finishes loading, then shows a FreeCoinsDialog with the items and
 * limit, or a toast when no items were found.
 */
package com.talmeno.ads;

import android.widget.Toast;

final class AdsDisplayTask implements Runnable {
	private final LoadCallback callback;
	final AdLoader loader;

	AdsDisplayTask(AdLoader loader, LoadCallback callback) {
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Wait until the background load has finished
		while (loader.loading) {
			synchronized (loader.lock) {
				try {
					// wait(1000) returns within a second, so the flag is rechecked.
					loader.lock.wait(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		if (loader.items.size() > 0) {
			new FreeCoinsDialog(loader.activity, callback, loader.limit, loader.items).show();
		} else {
			Toast.makeText(loader.activity, "List of coins for free has expire!", Toast.LENGTH_LONG).show();
		}
	}
}
