package com.game.ui;

final class PopupCloseCallback implements aurelienribon.tweenengine.k {

	@SuppressWarnings("hiding")
	final ScorePopup owner;
	private final ScorePopup popup;

	PopupCloseCallback(ScorePopup thisPopup, ScorePopup popup2) { 
		this.owner = thisPopup;
		this.popup = popup2;
	}

	/**
	 * Hides the popup that was moved, which may differ from owner.
	 */
	@Override
	public final void a() {
		//Hide popup
		popup.setVisible(false);
	}

}
