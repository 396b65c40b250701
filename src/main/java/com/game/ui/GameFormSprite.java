/*
 * Fixed 20 by 10 control at the given position, showing frame 2 of UI_gameform under its parent.
 */
package com.game.ui;

import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.control.Resources;

public final class GameFormSprite extends Control {
	public GameFormSprite(Control parent, float x, float y) {
		super(parent);
		this.x = x;
		this.y = y;
		this.setContent(Resources.load("UI_gameform", 2));
		width = 20;
		height = 10;
	}
}
