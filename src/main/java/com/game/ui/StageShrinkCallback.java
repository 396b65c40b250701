/*
 * Second step of the unlock chain: after the scale back to 1.0, starts a fade tween on
 * focusedStage with 0.4 and 0.3 and queues StageGrowCallback with the same stage.
 */
package com.game.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.zalrovex.lib.tween.FadeTween;

final class StageShrinkCallback implements TweenCallback {
	@SuppressWarnings("hiding")
	final StageZoomCallback owner;
	private final int stage;

	StageShrinkCallback(StageZoomCallback zoomCallback, int stage) { 
		this.owner = zoomCallback;
		this.stage = stage;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		FadeTween.fadeTo(owner.owner.focusedStage, 0.4f, 0.3f).setCallback(new StageGrowCallback(this, this.stage));
	}

}
