/*
 * The player's tank, starting at (310, 438) with 3 lives. reset blocks pause and rotation,
 * attaches a type 8 ship and schedules respawnTimer; onTimer then calls refreshSprite, which
 * schedules fireTimer, and that timer unblocks both controls, so control returns after the 1000
 * and 500 delays. Every refreshSprite call, including those from levelUp and unfreeze, reschedules
 * fireTimer.
 */
package com.wellemex.game.entity;

import android.util.Log;

import com.zalrovex.lib.control.Resources;
import com.zalrovex.lib.util.TimerListener;
import com.zalrovex.lib.util.Timers;
import com.game.tank.entity.unit.Piece;
import com.wellemex.game.level.LevelScreen;
import com.wellemex.game.level.PauseController;
import com.wellemex.game.level.RotationState;

public final class Hero extends Piece implements TimerListener {
    public Hero() {
        super(null, 310.0F, 438.0F);
        this.lives = 3;
        this.score = 0;
        this.slotCounts = new int[4];
        this.respawnTimer = 0;
        this.fireTimer = 0;
        this.spriteAction = 0;

        this.score = 0;
        this.lives = 3;
        this.rotation = 0;
        this.fireRate = 1;
        this.level = 1;

        reset();
    }

    @Override
    public final void onTimer(short func) {
        if (func == this.respawnTimer) {
            Log.e("tag", "进入计时器");
            refreshSprite();
        } else if (func == this.fireTimer) {
            new RotationState(0).unblock();
            new PauseController().unblock();
        }
    }

    @Override
    public final boolean pickUp(Ship ship) {
        // Every type, listed or not, ends in super.pickUp after its effect.
        switch (ship.getShipType()) {
            case 4:
                LevelScreen.current.toggleSteelBase();
                break;
            case 6:
                LevelScreen.current.drainMonsters();
                break;
            case 2:
                synchronized (LevelScreen.current) {
                    // Counted under the same level lock that DeathCheckThread takes.
                    LevelScreen.current.freezeTicks += 1;
                }
                new FreezeTimerThread(this).start();
                break;
            case 3:
                // Type 3 adds one level, while type 5 climbs all the way to level 3.
                levelUp();
                break;
            case 5:
                while (this.level < 3) levelUp();
                break;
            case 1:
                attach(ship);

                // The hold lasts until FireTimeoutThread checks it 10 seconds later.
                new FireTimeoutThread(this).start();
                break;
            case 7:
                attach(ship);
                break;
            case 0:
                this.lives += 1;
        }
        return super.pickUp(ship);
    }

    public final void refreshSprite() {
        setContent(Resources.load("hero", this.spriteAction));
        this.width = 36;
        this.height = 36;
        // The new id replaces the old one, so an earlier schedule whose id no longer matches does
        // nothing in onTimer.
        this.fireTimer = Timers.schedule(this, 500);
    }

    public final boolean hasNoLives() {
        // True only when lives is exactly 0.
        return this.lives == 0;
    }

    @Override
    public final void levelUp() {
        // levelUp raises spriteAction to at most 2, but super.levelUp always runs.
        if (this.spriteAction < 2) {
            this.spriteAction = ((byte) (this.spriteAction + 1));
            refreshSprite();
        }
        super.levelUp();
    }

    public final void reset() {
        this.x = 310.0F;
        this.y = 438.0F;
        this.rotation = 0;
        this.level = 1;
        this.spriteAction = 0;

        synchronized (this.children) {
            // Every child is cast to Cannon, so any other child type throws here.
            for (int i = 0; i < this.children.size(); i++) {
                ((Cannon) this.children.get(i)).setVisible(false);
            }
        }

        synchronized (this.children) {
            this.children.clear();
        }
        super.detach();

        PauseController.block();
        RotationState.block();

        initShape();
        // The type 8 ship starts ShipSpawnThread, which clears it from held after 100 ms.
        attach(new Ship(this.parent, 310.0F, 438.0F, (short) 8));

        this.respawnTimer = Timers.schedule(this, 1000);
    }

    @Override
    public final void release() {
        this.lives -= 1;
        // At 0 or below the hero is hidden and not reset; otherwise it respawns through reset at
        // level 1.
        if (this.lives <= 0) setVisible(false);
        else {
            this.level = 1;
            reset();
        }
    }

    @Override
    public final void resetLevelValue() {
        super.resetLevelValue();
        // Sets frame 1 regardless of the previous frame, dropping any +5 freeze offset.
        this.spriteAction = 1;
        refreshSprite();
    }

    public final void clearSlots() {
        for (int i = 0; i < this.slotCounts.length; i++) this.slotCounts[i] = 0;
    }

    public final void unfreeze() {
        // Only undoes the +5 that EnemyTank.pickUp adds to spriteAction.
        if (this.spriteAction > 3) {
            this.spriteAction -= 5;
        }
        refreshSprite();
    }

    public int lives;
    public int score;
    public int[] slotCounts;
    private short respawnTimer;
    private short fireTimer;
    public byte spriteAction;
}
