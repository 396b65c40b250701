/*
 * Waits four seconds, then hides the panel it took from IntegralPanel.createInstance(null) when it
 * was built, and resets IntegralPanel.
 */
package com.game.ui;

/**
 * Takes the end-of-round panel away once ScrollThread has raised it (100 steps of 40 ms).
 */
final class IntegralPanelThread extends Thread {
	// Started by createInstance right after it stored the new panel, so this is that panel.
	private final IntegralPanel panel = IntegralPanel.createInstance(null);

	@Override
	public final void run() {
		try {
			// An interrupt only cuts the wait short; the panel is still hidden afterwards.
			Thread.sleep(4000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		panel.setVisible(false);
		IntegralPanel.reset();
	}
}
