package com.game.ui;

/**
 * Takes the end-of-round panel away once ScrollThread has raised it (100 steps of 40 ms).
 */
final class IntegralPanelThread extends Thread {
	@Override
	public final void run() {
		try {
			Thread.sleep(4000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		IntegralPanel.createInstance(null).setVisible(false);
	}
}
