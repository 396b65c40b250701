/*
 * Tween callback used by ScorePopup.animateAway: when the move tween ends, it hides the popup
 * passed as the second constructor argument.
 */
package com.game.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class PopupCloseCallback implements TweenCallback {

	@SuppressWarnings("hiding")
	final ScorePopup owner;
	private final ScorePopup popup;

	PopupCloseCallback(ScorePopup thisPopup, ScorePopup popup2) { 
		this.owner = thisPopup;
		this.popup = popup2;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		//Hide popup
		popup.setVisible(false);
	}

}
