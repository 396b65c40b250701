/*
 * Single panel placed at 300, 394 that starts scrolling upward on its own thread as soon as it is
 * built. createInstance builds it only while no instance is held, and reset drops the reference so
 * that the next createInstance call builds a new panel.
 */
package com.game.ui;

import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.control.Resources;

public final class IntegralPanel extends Control {
	private static IntegralPanel instance = null;
	final float scrollSpeed = 2.34f;

	private IntegralPanel(Control parent) {
		super(parent);
		this.setContent(Resources.load("UI_integral", 1));
		this.x = 300.0f;
		this.y = 480.0f  - 86.0f;
		//Start Scrolling at seperate thread
		new ScrollThread(this).start();
		//Set size
		this.width = 200;
		this.height = 80;
	}

	public static IntegralPanel createInstance(Control parent) {
		if (instance == null) { 
			instance = new IntegralPanel(parent);
			new IntegralPanelThread().start();
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

}
