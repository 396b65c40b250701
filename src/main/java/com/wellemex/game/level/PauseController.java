/*
 * Static flags that gate the hero's auto-fire. activate and deactivate set the active flag, block
 * and unblock set the blocked flag, and LoopThread calls tick once per game tick.
 */
package com.wellemex.game.level;

public final class PauseController {
    private static PauseController instance = null;
    private boolean active = false;
    private boolean blocked = false;

    /**
     * block() runs before instance is reassigned, so it blocks any earlier controller, while the
     * new one starts unblocked.
     */
    public PauseController() {
        block();
        instance = this;
    }

    public static PauseController activate() {
        if (instance == null) {
            new PauseController();
        }
        instance.active = true;
        return instance;
    }

    public static void tick() {
        if (instance != null) {
            PauseController controller = instance;
            // The hero fires a shell each tick only while active, unblocked and with quietTicks
            // at or below 0. Requires current and its hero.
            if (!controller.blocked && controller.active && LevelScreen.current.quietTicks <= 0) {
                LevelScreen.current.hero.fire();
            }
        }
    }

    public static void deactivate() {
        if (instance != null) {
            instance.active = false;
        }
    }

    public static void block() {
        if (instance != null) {
            instance.blocked = true;
        }
    }

    public final void enable() {
        this.active = true;
    }

    public final void unblock() {
        this.blocked = false;
    }
}
