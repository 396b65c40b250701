// Stand-in for the game engine's Android application configuration.
package com.badlogic.gdx.backends.android;

/**
 * Holds no settings, unlike libGDX's configuration class.
 */
public class a {}
