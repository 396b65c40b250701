package com.game.ui;

import com.zalrovex.lib.tween.FadeTween;

final class StageShrinkCallback implements aurelienribon.tweenengine.k {
	@SuppressWarnings("hiding")
	final StageZoomCallback owner;
	private final int stage;

	StageShrinkCallback(StageZoomCallback zoomCallback, int stage) { 
		this.owner = zoomCallback;
		this.stage = stage;
	}

	@Override
	public final void a() {
		// Dims the button to 40% opacity over 0.3 before the next step, carrying the stage number.
		FadeTween.fadeTo(owner.owner.focusedStage, 1.0f * 0.4f, 0.3f).a(new StageGrowCallback(this, this.stage));
	}

}
