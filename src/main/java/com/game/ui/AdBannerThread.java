/*
 * Background thread started by MaxScoreScreen: steps the screen's frame twenty times, 88 ms apart,
 * then opens the main form and shows an ad at the bottom.
 */
package com.game.ui;

import com.talmeno.ads.AdController;
import com.zalrovex.lib.form.FormManager;

final class AdBannerThread extends Thread {

	@SuppressWarnings("hiding")
	final MaxScoreScreen owner;

	AdBannerThread(MaxScoreScreen screen) { 
		this.owner = screen;
	}

	@Override
	public final void run() {
		for (int i = 0; i < 20; i++) {
			//Delay
			try {
				Thread.sleep(88); 
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The frame cycles 1, 3, 2, 1: for example 1 gives (2 % 3) + 1 = 3.
			owner.frame = (short)((owner.frame + 1) % 3 + 1);
		}
		//Show next form
		FormManager.openForm(null, "main", true, new Object[0]);
		//Show ad banner
		AdController.showAdOnBottomCenter();
	}

}
