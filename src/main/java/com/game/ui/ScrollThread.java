/*
 * Moves an IntegralPanel up by scrollSpeed every 40 ms for 100 steps, which is 234 units over
 * about four seconds.
 */
package com.game.ui;

final class ScrollThread extends Thread {

	@SuppressWarnings("hiding")
	final IntegralPanel owner;

	ScrollThread(IntegralPanel panel) { 
		this.owner = panel;
	}

	@Override
	public final void run() {
		for (int i = 0; i < 100; i++) {
			//Delay
			try { 
				Thread.sleep(40); 
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			owner.y -= owner.scrollSpeed;
		}
	}
}
