package com.game.ui;

import com.zalrovex.lib.control.AnimatedContent;
import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.control.Resources;
import com.zalrovex.lib.graphics.Frame;

/**
 * Single overlay with no parent, drawn from frame 6 of the same resource as GameForm.
 */
public final class GameFormOverlay extends Control {
	protected static Frame uiManager;

	//Init a floating object when created
	private static GameFormOverlay instance = null;

	private GameFormOverlay() {
		super(null);
		this.setContent(Resources.load("UI_gameform", 6));

		//Resize UI based on image
		try {
			uiManager = ((AnimatedContent)content).frames.getFrame(6, false);
			this.width = uiManager.getWidth();
			this.height = uiManager.getHeight();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Centers the overlay on (100, 333), the unscaled center of the circle GameForm clamps to.
		x = 100.0f - this.width / 2;
		y = 333.0f - this.height / 2;

		//Set the holding Object
		instance = this;
	}

	public static GameFormOverlay getInstance() {
		//Check if instance has been created
		if (instance == null) 
			new GameFormOverlay();
		return instance;
	}

	/**
	 * After close, getInstance builds a fresh overlay.
	 */
	public static void close() {
		if (instance != null) {
			instance.setVisible(false);
			instance = null;
		}
	}

	@Override
	public final void draw(com.badlogic.gdx.graphics.g2d.s batch) {
		//Render this Object
		super.draw(batch);
	}
}
