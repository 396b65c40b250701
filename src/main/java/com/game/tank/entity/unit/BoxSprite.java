/*
 * Gives a Control an axis-aligned box with a reference count. The box is drawn only while it is
 * visible and has content, and it can be tested for overlap against another box, either in general
 * or along one edge. Each release lowers the count, and the box hides itself once the count
 * reaches zero.
 */
package com.game.tank.entity.unit;

import com.badlogic.gdx.graphics.g2d.s;
import com.zalrovex.lib.control.Control;

public class BoxSprite extends Control {
	/**
	 * Starts at 1 in both constructors, so a single release hides the box unless something raises
	 * the count first.
	 */
	protected int refCount;

	public BoxSprite(Control source, float x, float y) {
		super(source);
		this.x = x;
		this.y = y;
		this.refCount = 1;
	}

	public BoxSprite(Control source, float x, float y, byte variant) {
		super(source);
		this.x = x;
		this.y = y;
		this.refCount = 1;
	}

	@Override
	public final void draw(s batch, float drawX, float drawY) {
		if(this.isVisible() && this.content != null) {
			this.content.draw(batch, drawX, drawY);
		}

	}

	public final boolean intersects(BoxSprite other) {
		// Null gives false. Touching edges count as overlapping, because each test uses a strict
		// comparison under a negation: with this.x 0, width 10 and other.x 10, the x test passes.
		return other != null && (!(this.x > other.x + other.width) && !(this.x + this.width < other.x) && !(this.y > other.y + other.height) && !(this.y + this.height < other.y));
	}

	public final boolean overlapsAbove(BoxSprite other) {
		// True when the other box's vertical span covers this.y and the two overlap horizontally.
		// Boxes that only touch side by side do not count.
		return other.y <= this.y && other.y + other.height >= this.y && other.x + other.width > this.x && other.x < this.x + this.width;
	}

	public final boolean overlapsBelow(BoxSprite other) {
		return other.y >= this.y && other.y <= this.y + this.height && other.x + other.width > this.x && other.x < this.x + this.width;
	}

	public final boolean overlapsLeft(BoxSprite other) {
		return other.x <= this.x && other.x + other.width >= this.x && other.y + other.height > this.y && other.y < this.y + this.height;
	}

	public final boolean overlapsRight(BoxSprite other) {
		return other.x >= this.x && other.x <= this.x + this.width && other.y + other.height > this.y && other.y < this.y + this.height;
	}

	public void release() {
		this.refCount--;
		if(this.refCount <= 0) {
			// The count can go below zero; every further release just hides the box again.
			this.setVisible(false);
		}

	}
}
