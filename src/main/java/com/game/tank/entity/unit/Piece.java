/*
 * Moves a 36px piece around a field bounded by x 166 to 634 and y 6 to 474. A move call first
 * turns the piece to the matching rotation and snaps it to the 18px grid. Only a later call, with
 * the piece already facing that way, asks the canMove check for that side. The check scans the
 * monsters and the hero of LevelScreen.current, then the static terrain list. Overlapping terrain
 * type 1 sets kickPending, which makes that step 1.5 times longer. fire adds Cannon children,
 * which draw renders and checkChildCollision tests.
 */
package com.game.tank.entity.unit;

import com.wellemex.game.entity.Cannon;
import com.wellemex.game.entity.EnemyTank;
import com.wellemex.game.entity.Ship;
import com.wellemex.game.entity.Terrain;
import com.wellemex.game.level.LevelScreen;
import com.badlogic.gdx.graphics.g2d.s;
import com.zalrovex.lib.util.Storage;
import com.zalrovex.lib.control.Control;

import java.util.Vector;

public class Piece extends BoxSprite {
	/**
	 * Static, so it is shared by every piece: a step is 3.0, or 4.5 with a kick.
	 */
	public static float speed = 3.0F;
	protected int rotation;
	/**
	 * Set by a canMove call and consumed by the move that follows it in the same call.
	 */
	private boolean kickPending = false;
	/**
	 * Adding and the collision scan both lock this vector.
	 */
	public Vector children = new Vector();
	public Ship held = null;
	public int fireRate = 2;
	/**
	 * levelUp keeps this at 4 or below. It limits live cannons to (level + 1) / 2, which is one at
	 * levels 1 and 2 and two at levels 3 and 4.
	 */
	public int level = 1;

	public Piece(Control source, float x, float y) {
		super(source, x, y);
	}

	// Sets the rotation and snaps the position to the 18px grid starting at (166, 6).
	private void snapRotation(int newRotation) {
		this.rotation = newRotation;
		// Adding half a cell, 9, rounds to the nearest cell: x 180 gives (180 - 166 + 9) / 18 =
		// 1.27, truncated to 1, then 18 + 166 = 184.
		this.x = (float)((int)((this.x - 166.0F + 9.0F) / 18.0F) * 18) + 166.0F;
		this.y = (float)((int)((this.y - 6.0F + 9.0F) / 18.0F) * 18) + 6.0F;
	}

	private boolean consumeKickPending() {
		boolean pending = false;
		if(this.kickPending) {
			this.kickPending = false;
			pending = true;
		}

		return pending;
	}

	public final void detach() {
		// Uses the same lock as attach.
		synchronized(this) {
			this.held = null;
		}
	}

	public final void initShape() {
		// A rotation outside 0, 90, 180 and 270 makes the first move call in any direction only
		// turn the piece. Without a saved "ship" the caller's rotation stays. The 36px box covers two
		// grid cells.
		this.snapRotation(Storage.getInt("ship", this.rotation));
		this.width = 36;
		this.height = 36;
	}

	public final void checkChildCollision(Cannon bullet) {
		synchronized(this.children) {
			if(this.children != null && this.children.size() > 0) {
				int index = 0;

				while(true) {
					if(index >= this.children.size()) {
						break;
					}

					// Stops at the first child hit, so each call collides with at most one child.
					if(bullet.intersects((BoxSprite)this.children.elementAt(index))) {
						bullet.collide((BoxSprite)this.children.elementAt(index));
						break;
					}

					++index;
				}
			}

		}
	}

	@Override
	public final void draw(s batch) {
		int index;
		if(this.children != null && this.children.size() > 0) {
			// Children are drawn before the body, so the body and any held ship appear over them.
			for(index = this.children.size() - 1; index >= 0; --index) {
				if(((Cannon)this.children.elementAt(index)).isVisible() && this.children.elementAt(index) != null) {
					((Cannon)this.children.elementAt(index)).draw(batch);
				}
			}
		}

		// Turns the piece about the centre of its box.
		this.setRotation(this.width / 2, this.height / 2, -this.rotation);
		super.draw(batch);
		if(this.held != null && this.held.isVisible()) {
			// Moves the held ship onto the piece every frame so it follows the piece.
			this.held.x = this.x;
			this.held.y = this.y;
			this.held.draw(batch);
		}

	}

	public boolean pickUp(Ship ship) {
		return true;
	}

	protected final void attach(Ship ship) {
		synchronized(this) {
			this.held = ship;
			this.held.x = this.x;
			this.held.y = this.y;
			// Ship types other than 7 and 1 keep their setting.
			if(this.held.getShipType() == 7) {
				this.held.setShip((short)0);
			} else if(this.held.getShipType() == 1) {
				this.held.setShip((short)1);
			}

		}
	}

	public void levelUp() {
		if(this.level < 4) {
			++this.level;
		}

	}

	public void resetLevelValue() {
		// Sets the level to 2 whatever it was before, which allows one cannon.
		this.level = 2;
	}

	public final boolean canMoveDown() {
		// Cleared first so that a kick found by an earlier check is never used.
		this.kickPending = false;
		if(this.y <= 6.0F) {
			return false;
		} else {
			int ownIndex = LevelScreen.current.monsters.indexOf(this);

			int index;
			for(index = 0; index < LevelScreen.current.monsters.size(); ++index) {
				// ownIndex skips this piece when it is itself in the monster list.
				if(index != ownIndex && super.overlapsAbove((EnemyTank)LevelScreen.current.monsters.get(index))) {
					return false;
				}
			}

			// The hero is tested only when this piece is one of the monsters.
			if(ownIndex != -1 && super.overlapsAbove(LevelScreen.current.hero)) {
				return false;
			} else {
				for(index = 0; index < LevelScreen.terrains.size(); ++index) {
					Terrain terrain = (Terrain)LevelScreen.terrains.get(index);
					// Types 4 and 6 never block. Type 5 is passable while the piece holds a type 7
					// ship. Type 1 allows the move with a kick, and the scan goes on, so a later
					// blocking tile still refuses the move.
					if(terrain.getType() != 4 && terrain.getType() != 6 && (terrain.getType() != 5 || this.held == null || this.held.getShipType() != 7) && super.overlapsAbove(terrain)) {
						if(terrain.getType() != 1) {
							return false;
						}

						this.kickPending = true;
					}
				}

				return true;
			}
		}
	}

	public final boolean canMoveUp() {
		this.kickPending = false;
		// Uses the upper edge, so a piece at y 438 with height 36 is refused.
		if(this.y + this.height >= 474.0F) {
			return false;
		} else {
			int ownIndex = LevelScreen.current.monsters.indexOf(this);

			int index;
			for(index = 0; index < LevelScreen.current.monsters.size(); ++index) {
				if(index != ownIndex && super.overlapsBelow((EnemyTank)LevelScreen.current.monsters.get(index))) {
					return false;
				}
			}

			if(ownIndex != -1 && super.overlapsBelow(LevelScreen.current.hero)) {
				return false;
			} else {
				for(index = 0; index < LevelScreen.terrains.size(); ++index) {
					Terrain terrain = (Terrain)LevelScreen.terrains.get(index);
					if(terrain.getType() != 4 && terrain.getType() != 6 && (terrain.getType() != 5 || this.held == null || this.held.getShipType() != 7) && super.overlapsBelow(terrain)) {
						if(terrain.getType() != 1) {
							return false;
						}

						this.kickPending = true;
					}
				}

				return true;
			}
		}
	}

	public final boolean canMoveLeft() {
		this.kickPending = false;
		// Uses the left edge against 166, the grid origin for x.
		if(this.x <= 166.0F) {
			return false;
		} else {
			int ownIndex = LevelScreen.current.monsters.indexOf(this);

			int index;
			for(index = 0; index < LevelScreen.current.monsters.size(); ++index) {
				if(index != ownIndex && super.overlapsLeft((EnemyTank)LevelScreen.current.monsters.get(index))) {
					return false;
				}
			}

			if(ownIndex != -1 && super.overlapsLeft(LevelScreen.current.hero)) {
				return false;
			} else {
				for(index = 0; index < LevelScreen.terrains.size(); ++index) {
					Terrain terrain = (Terrain)LevelScreen.terrains.get(index);
					if(terrain.getType() != 4 && terrain.getType() != 6 && (terrain.getType() != 5 || this.held == null || this.held.getShipType() != 7) && super.overlapsLeft(terrain)) {
						if(terrain.getType() != 1) {
							return false;
						}

						this.kickPending = true;
					}
				}

				return true;
			}
		}
	}

	public final boolean canMoveRight() {
		this.kickPending = false;
		// Uses the right edge against 634.
		if(this.x + this.width >= 634.0F) {
			return false;
		} else {
			int ownIndex = LevelScreen.current.monsters.indexOf(this);

			int index;
			for(index = 0; index < LevelScreen.current.monsters.size(); ++index) {
				if(index != ownIndex && super.overlapsRight((EnemyTank)LevelScreen.current.monsters.get(index))) {
					return false;
				}
			}

			if(ownIndex != -1 && super.overlapsRight(LevelScreen.current.hero)) {
				return false;
			} else {
				for(index = 0; index < LevelScreen.terrains.size(); ++index) {
					Terrain terrain = (Terrain)LevelScreen.terrains.get(index);
					if(terrain.getType() != 4 && terrain.getType() != 6 && (terrain.getType() != 5 || this.held == null || this.held.getShipType() != 7) && super.overlapsRight(terrain)) {
						if(terrain.getType() != 1) {
							return false;
						}

						this.kickPending = true;
					}
				}

				return true;
			}
		}
	}

	public final void moveDown() {
		// Rotation 0 faces down. Facing any other way, this call only turns and snaps the piece.
		if(this.rotation == 0) {
			if(this.canMoveDown()) {
				float step = speed;
				if(this.consumeKickPending()) {
					step = (float)((double)step * 1.5D);
				}

				// Down lowers y, which matches canMoveDown's limit at y 6.
				this.y -= step;
				// Clears any kick left when the move came without consuming one.
				this.kickPending = false;
			}
		} else {
			this.snapRotation(0);
		}

	}

	public final void moveUp() {
		// 180 faces up.
		if(this.rotation == 180) {
			if(this.canMoveUp()) {
				float step = speed;
				if(this.consumeKickPending()) {
					step = (float)((double)step * 1.5D);
				}

				this.y += step;
				this.kickPending = false;
			}
		} else {
			this.snapRotation(180);
		}

	}

	public final void moveLeft() {
		// 270 faces left.
		if(this.rotation == 270) {
			if(this.canMoveLeft()) {
				float step = speed;
				if(this.consumeKickPending()) {
					step = (float)((double)step * 1.5D);
				}

				this.x -= step;
				this.kickPending = false;
			}
		} else {
			this.snapRotation(270);
		}

	}

	public final void moveRight() {
		// 90 faces right.
		if(this.rotation == 90) {
			if(this.canMoveRight()) {
				float step = speed;
				if(this.consumeKickPending()) {
					step = (float)((double)step * 1.5D);
				}

				this.x += step;
				this.kickPending = false;
			}
		} else {
			this.snapRotation(90);
		}

	}

	public final void fire() {
		// At level 3, (3 + 1) / 2 = 2, so a second cannon is allowed while only one exists.
		if((this.level + 1) / 2 > this.children.size()) {
			// Gives x + 18 with the fraction dropped, which is the centre of the box: x 187.5
			// becomes (int) 39.5 = 39, and 39 / 18 * 18 + 166 = 205.
			float childX = (int)(this.x + 18.0F - 166.0F) / 18.0F;
			childX *= 18.0F;
			childX += 166.0F;
			float childY = (int)(this.y + 18.0F - 6.0F) / 18.0F;
			childY *= 18.0F;
			childY += 6.0F;
			Cannon child = new Cannon(this.level, this.rotation, childX, childY);
			synchronized(this.children) {
				this.children.add(child);
			}
		}
	}
}
