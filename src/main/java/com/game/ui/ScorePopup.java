/*
 * Popup placed at the given position, showing the chosen frame of the jifenjisuan resource and
 * playing a sound when built.
 */
package com.game.ui;

import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.control.Resources;
import com.zalrovex.lib.tween.MoveTween;
import com.zalrovex.lib.util.SoundManager;

public final class ScorePopup extends Control {
	public ScorePopup(Control parent, float x, float y, short index) {
		super(parent);
		this.x = x;
		this.y = y;
		this.setContent(Resources.load("jifenjisuan", index));

		SoundManager.play("scenestart.wav");
	}

	/**
	 * Moves the popup it is given, not this one, 100 units up and hides it when the tween ends.
	 */
	public final void animateAway(ScorePopup o) {
		MoveTween.moveTo(o, o.x, o.y - 100.0f).setCallback(new PopupCloseCallback(this, o));
	}

}
