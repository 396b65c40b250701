/*
 * First step of the unlock chain: once the button has scaled to 0.86, scales focusedStage back to
 * 1.0 and queues StageShrinkCallback, passing the stage number along unchanged.
 */
package com.game.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.zalrovex.lib.tween.ScaleTween;

final class StageZoomCallback implements TweenCallback {
	@SuppressWarnings("hiding")
	final StageButton owner;
	private final int stage;

	StageZoomCallback(StageButton button, int stage) { 
		this.owner = button;
		this.stage = stage;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		//Play unlock stage animation
		ScaleTween.scaleTo(owner.focusedStage, 1.0f, 1.0f).setCallback(new StageShrinkCallback(this, this.stage));
	}

}
