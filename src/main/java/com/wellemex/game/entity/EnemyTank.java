/*
 * Builds and drives computer tanks. spawn decodes a level code and column slot into a tank on the
 * top row, whose constructor starts EnemySpawnThread; until that thread sets ready, moveAi neither
 * moves nor fires. pickUp applies ship effects, while release and resetLevelValue keep the sprite
 * in step with hits, tier and level.
 */
package com.wellemex.game.entity;

import com.zalrovex.lib.control.Resources;
import com.game.tank.entity.unit.Piece;
import com.wellemex.game.level.LevelScreen;

public final class EnemyTank extends Piece {
    private EnemyTank(com.zalrovex.lib.control.Control scene, float x, int tier, boolean bonus) {
        super(scene, x, 6.0F);
        this.ready = false;
        this.bonus = bonus;
        this.tier = tier;
        this.rotation = 180;
        // hits is the frame updateSprite loads, and refCount starts at 3 for tier 1 and 1
        // otherwise; a tier outside 1..4 sets neither here.
        switch (this.tier) {
            case 1:
                this.hits = 3;
                this.refCount = 3;
                break;
            case 2:
                this.hits = 1;
                this.refCount = 1;

                // Integer math: a fireRate of 6 becomes 4 and 3 becomes 2.
                this.fireRate = (this.fireRate * 2 / 3);
                break;
            case 3:
                this.hits = 1;
                this.refCount = 1;
                break;
            case 4:
                this.hits = 1;
                this.refCount = 1;
        }

        // Non-bonus tanks always show frame 0; bonus tanks keep the tier value and, on half the
        // coin flips, get a refCount of 3.
        if (!bonus) this.hits = 0;

        if ((bonus) &&
                (LevelScreen.random.nextInt(2) > 0)) {
            this.refCount = 3;
        }
        new EnemySpawnThread(this).start();
    }

    @Override
    public final boolean pickUp(Ship ship) {
        // Types 0, 1 and 6 return false without reaching super.pickUp; every other type, listed or
        // not, ends in super.pickUp.
        switch (ship.getShipType()) {
            case 6:
                return false;
            case 2:
                synchronized (LevelScreen.current) {
                    // Raised under the level lock, the same lock DeathCheckThread takes to lower
                    // it.
                    LevelScreen.current.quietTicks += 1;
                }
                Hero hero = LevelScreen.current.hero;
                // Adding 5 to spriteAction lifts it above 3. Hero.unfreeze undoes this later.
                if (hero.spriteAction < 3) hero.spriteAction = ((byte) (hero.spriteAction + 5));
                hero.refreshSprite();
                new DeathCheckThread(this).start();
                break;
            case 5:
                while (this.level < 3) levelUp();
                break;
            case 7:
                attach(ship);
                break;
            case 1:
                return false;
            case 4:
                // Unlike the hero's pickup, this only ever turns a steel base off.
                if (LevelScreen.current.steelBase) LevelScreen.current.toggleSteelBase();
                break;
            case 3:
                while (this.level < 3) levelUp();
                break;
            case 0:
                return false;
        }
        return super.pickUp(ship);
    }

    public final int getTier() {
        return this.tier;
    }

    public final void updateSprite() {
        setContent(Resources.load(TANK_TYPES[(this.tier)], this.hits));
        this.width = 36;
        this.height = 36;
    }

    @Override
    public final void levelUp() {
        super.levelUp();
        setContent(Resources.load("Enemybianhua", 0));
        this.width = 36;
        this.height = 36;
    }

    public final void moveAi() {
        if (this.ready) {
            switch (this.rotation) {
                case 270:
                    if (canMoveLeft()) {
                        moveLeft();
                    } else {
                        // Blocked sideways, it tries up, then down, and reverses last.
                        if (canMoveUp()) moveUp();
                        else if (canMoveDown()) moveDown();
                        else moveRight();
                    }
                    break;
                case 0:
                    if (canMoveDown()) {
                        moveDown();
                    } else {
                        // Blocked while heading 0 or 180, a tank right of 400, the middle of
                        // 166..634, tries left first and one at or left of it tries right; only
                        // when both fail does it reverse.
                        if (this.x > 400.0F) {
                            if (canMoveLeft()) moveLeft();
                            else if (canMoveRight()) moveRight();
                            else moveUp();
                        } else {
                            if (canMoveRight()) moveRight();
                            else if (canMoveLeft()) moveLeft();
                            else moveUp();
                        }
                    }
                    break;
                case 180:
                    if (canMoveUp()) {
                        moveUp();
                    } else {
                        if (this.x > 400.0F) {
                            if (canMoveLeft()) moveLeft();
                            else if (canMoveRight()) moveRight();
                            else moveDown();
                        } else {
                            if (canMoveRight()) moveRight();
                            else if (canMoveLeft()) moveLeft();
                            else moveDown();
                        }
                    }
                    break;
                case 90:
                    if (canMoveRight()) {
                        moveRight();
                    } else {
                        if (canMoveUp()) moveUp();
                        else if (canMoveDown()) moveDown();
                        else moveLeft();
                    }
            }

            // The chance of firing each tick is 1 in (1000 / fireRate / 30), using integer
            // division. A fireRate of 1 gives 1/33 and 2 gives 1/16. The bound must stay
            // positive, so fireRate must be 1..33.
            if (LevelScreen.random.nextInt(1000 / this.fireRate / 30) == 0) {
                super.fire();
            }
        }
    }

    @Override
    public final void release() {
        super.release();
        if ((this.tier == 1) &&
                (this.hits != 3)) {
            // Each release of a tier 1 tank below 3 steps hits up by one and redraws, so its frame
            // moves toward 3.
            this.hits = ((short) (this.hits + 1));
            updateSprite();
        }
    }

    @Override
    public final void resetLevelValue() {
        super.resetLevelValue();
        // Reloads the tier sprite that levelUp replaced.
        updateSprite();
    }

    /**
     * code / 10 is the tier and a nonzero last digit marks a bonus; slot % 3 picks x 166, 382 or
     * 598, e.g. code 21 in slot 4 gives a tier 2 bonus tank at 382. A negative slot matches no
     * case and returns null.
     */
    public static EnemyTank spawn(com.zalrovex.lib.control.Control scene, int code, int slot) {
        EnemyTank tank = null;
        switch (slot % 3) {
            case 0:
                tank = new EnemyTank(scene, 166.0F, code / 10, code % 10 != 0);
                break;
            case 1:
                tank = new EnemyTank(scene, 382.0F, code / 10, code % 10 != 0);
                break;
            case 2:
                tank = new EnemyTank(scene, 598.0F, code / 10, code % 10 != 0);
        }
        return tank;
    }

    private int tier;
    private short hits;
    /**
     * Written by EnemySpawnThread after its 2 second wait.
     */
    boolean ready;
    public boolean bonus;
    /** LoopThread moves the tank once every this many ticks of 30 ms. */
    public int moveInterval = 2;
    private static final String TANK_TYPES[] = {"", "Enemy1", "Enemy2", "Enemy3", "Enemy4"};
}
