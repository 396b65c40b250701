package com.game.ui;

/**
 * When the snap tween ends, neighbor pages stop drawing and the tween is forgotten.
 */
final class ScrollEndCallback implements aurelienribon.tweenengine.k {

	@SuppressWarnings("hiding")
	final PagedScroller owner;

	ScrollEndCallback(PagedScroller pager) { 
		this.owner = pager;
	}

	@Override
	public final void a() {
		owner.dragging = false;
		owner.activeTween = null;
	}

}
