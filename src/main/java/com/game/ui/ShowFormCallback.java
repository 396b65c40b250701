/*
 * Last step of the stage unlock animation chain: when the fade ends, it opens the GameForm form
 * with the stage number as its argument and hides the ad.
 */
package com.game.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.talmeno.ads.AdController;
import com.zalrovex.lib.form.FormManager;

final class ShowFormCallback implements TweenCallback {
	@SuppressWarnings("hiding")
	final StageGrowCallback previous;
	private final int stage;

	ShowFormCallback(StageGrowCallback callback, int stage) { 
		this.previous = callback;
		this.stage = stage;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		//Switch to next form
		FormManager.openForm("GameForm", "ui_gameform", true, new Object[] {stage});	
		//Hide ad
		AdController.hideAd();
    }

}
