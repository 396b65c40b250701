package com.game.ui;

import com.zalrovex.lib.tween.ScaleTween;

final class StageZoomCallback implements aurelienribon.tweenengine.k {
	@SuppressWarnings("hiding")
	final StageButton owner;
	private final int stage;

	StageZoomCallback(StageButton button, int stage) { 
		this.owner = button;
		this.stage = stage;
	}

	/**
	 * After the first scale step, restores full scale and passes the same stage number on.
	 */
	@Override
	public final void a() {
		//Play unlock stage animation
		ScaleTween.scaleTo(owner.focusedStage, 1.0f, 1.0f).a(new StageShrinkCallback(this, this.stage));
	}

}
