/*
 * Runs when PagedScroller's snap tween ends: clears dragging, so draw stops painting the
 * neighbouring pages, and drops the finished tween.
 */
package com.game.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class ScrollEndCallback implements TweenCallback {

	@SuppressWarnings("hiding")
	final PagedScroller owner;

	ScrollEndCallback(PagedScroller pager) { 
		this.owner = pager;
	}

	@Override
	public final void onEvent(int type, BaseTween<?> source) {
		owner.dragging = false;
		owner.activeTween = null;
	}

}
