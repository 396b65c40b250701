package com.game.ui;

import com.wellemex.game.level.LevelScreen;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.control.AnimatedContent;
import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.control.Resources;
import com.zalrovex.lib.graphics.Frame;

/**
 * Single floating aiming marker, created on first use by sendValue or setPosition and parented to
 * LevelScreen.current.
 */
public final class GameForm extends Control {
	protected static Frame uiManager;

	//Init a floating object when created
	private static GameForm instance = null;

	private GameForm(Control parent) {
		super(parent);
		this.setContent(Resources.load("UI_gameform", 7));

		//Resize UI based on image
		try {
			// Frame 7 of the loaded content sets the control's size; if the cast or lookup throws,
			// width and height keep their prior values.
			uiManager = ((AnimatedContent)content).frames.getFrame(7, false);
			this.width = uiManager.getWidth();
			this.height = uiManager.getHeight();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		//Set the holding Object
		instance = this;
	}

	/**
	 * Passes one short to the content as action 4, building the form first if none exists.
	 */
	public static void sendValue(short b) {
		//Check if instance has been created
		if (instance == null) 
			new GameForm(LevelScreen.current);

		//Send short value array to control action flow
		((AnimatedContent) instance.content).setAction((byte)4, new short[] { b });
	}

	public static void setPosition(float x, float y) {
		//Check if instance has been created
		if (instance == null) 
			new GameForm(LevelScreen.current);

		//Move floating Object
		instance.x = x;
		instance.y = y;

		//Restrict Canvas to aiming region
		final float px = 100 * 1.000f / GameState.scaleX;
		final float py = 333 * 1.000f / GameState.scaleY;	
		// The point is clamped to a circle of radius 66 around (100, 333), both divided by scale.
		// With scale 1, a touch at (200, 333) is 100 away, so it is pulled in to (166, 333).
		float length = (float) Math.sqrt((x - px) * (x - px) + (y - py) * (y - py));
		float radius = 66 * 1.000f / GameState.scaleX;	
		if (length > radius) {
			float dx = x - 100 * 1.000f / GameState.scaleX;
			float dy = y - 333 * 1.000f / GameState.scaleY;
			x = 100 * 1.000f / GameState.scaleX + (dx / (length / radius));
			y = 333 * 1.000f / GameState.scaleY + (dy / (length / radius));
		}

		//Offset UI so that center of object is aiming point
		instance.x = x;
		instance.y = y;
		// Shifting by half the size puts the marker's center on the clamped point.
		instance.x -= instance.width / 2 / GameState.scaleX;
		instance.y -= instance.height / 2 / GameState.scaleY;

		//Fix scale
		instance.x *= GameState.scaleX;
		instance.y *= GameState.scaleY;
	}

	public static GameForm getInstance() {
		return instance;
	}

	/**
	 * Hides the form and drops it, so the next call builds a new one.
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
