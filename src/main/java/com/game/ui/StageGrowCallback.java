/*
 * Third step of the unlock chain: starts a fade tween on the button's focusedStage with 1.0 and
 * 0.2, reaching the button through the two earlier callbacks, then hands the stage to
 * ShowFormCallback.
 */
package com.game.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.zalrovex.lib.tween.FadeTween;

final class StageGrowCallback implements TweenCallback {
	@SuppressWarnings("hiding")
	final StageShrinkCallback owner;
	private final int stage;

	StageGrowCallback(StageShrinkCallback callback, int stage) { 
		this.owner = callback;
		this.stage = stage;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		FadeTween.fadeTo(owner.owner.owner.focusedStage, 1.0f, 0.2f).setCallback(new ShowFormCallback(this, this.stage));
	}

}
