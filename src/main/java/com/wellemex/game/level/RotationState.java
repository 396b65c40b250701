/*
 * Keeps one shared rotation state that moves the level hero in a direction given in degrees.
 * getInstance creates the state on first use, activates it and stores the rotation. playRotation
 * moves the hero only while the state is active and unblocked and LevelScreen.current.quietTicks
 * is zero or less.
 */
package com.wellemex.game.level;

import com.dfapn.mcsfw.AppConfig;
import com.zalrovex.lib.util.SoundManager;

public final class RotationState {
	public static RotationState getInstance(int rotation) {
		if (instance == null)
			new RotationState(rotation);
		instance.active = true;
		instance.rotation = rotation;
		return instance;
	}

	public static void playRotation() {
		if (instance != null) {
			RotationState rotationState = instance;
			if ((!rotationState.blocked) && (rotationState.active) && (LevelScreen.current.quietTicks <= 0)) {
				switch (rotationState.rotation) {
				case 90:
					LevelScreen.current.hero.moveRight();
					break;
				case 0:
					LevelScreen.current.hero.moveDown();
					break;
				case 270:
					LevelScreen.current.hero.moveLeft();
					break;
				case 180:
					LevelScreen.current.hero.moveUp();
					break;
				}
				if (!AppConfig.deviceModel.equals("GT-I9100")) SoundManager.play("tankrun.mp3");
			}
		}
	}

	public static void deactivate() {
		if (instance != null) {
			instance.active = false;
		}
	}

	public static void block() {
		if (instance != null) {
			instance.blocked = true;
		}
	}

	public final void activate() {
		this.active = true;
	}

	public final void unblock() {
		this.blocked = false;
	}

	/**
	 * block() here marks the previous instance, if any. The new instance starts blocked through
	 * its field initializer, so playRotation stays idle until unblock() is called.
	 */
	public RotationState(int rotation) {
		block();
		this.rotation = rotation;
		instance = this;
	}

	private static RotationState instance = null;
	private boolean active = false;
	private boolean blocked = true;
	private int rotation;
}
