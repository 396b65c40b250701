/*
 * Singleton thread, started by the first getInstance, that turns burst requests into BurstThreads.
 * It polls every 100 ms. When a request arrives while the game is not paused, it starts a burst
 * and then watches a window of about 20 seconds. A further request starts another burst and ends
 * the window; a timeout first restores brick walls on a steel base. steelBase is cleared after
 * every window.
 */
package com.wellemex.game.level;

public final class WaveScheduler extends Thread {
    private static WaveScheduler instance = null;
    private volatile boolean burstPending = false;

    private WaveScheduler() {
    }

    public static WaveScheduler getInstance() {
        if (instance == null) {
            instance = new WaveScheduler();
            instance.start();
        }
        return instance;
    }

    public final void requestBurst() {
        this.burstPending = true;
    }

    @Override
    public final void run() {
        // Needs LevelScreen.current to be set. isShowing is re-checked only after a burst window
        // ends, because the inner loop breaks only there.
        while (LevelScreen.current.isShowing()) {
            while (true) {
                if (this.burstPending) {
                    // A request made while paused stays pending and fires once play resumes.
                    if (!LevelScreen.isPaused()) {
                        this.burstPending = false;
                        new BurstThread().start();
                        int i = 0;
                        try {
                            // after about 20 seconds without a new request the normal formation returns
                            while (true) {
                                if (this.burstPending) {
                                    this.burstPending = false;
                                    new BurstThread().start();
                                    break;
                                }
                                Thread.sleep(100L);
                                // i counts 100 ms sleeps, so 200 of them is about 20 seconds.
                                if (i >= 200) {
                                    // At the timeout, a steel base gets its brick walls (type 2) back
                                    // along with a burst.
                                    if (LevelScreen.current.steelBase) {
                                        LevelScreen.removeBaseWalls();
                                        LevelScreen.current.buildBaseWalls((short) 2);
                                        new BurstThread().start();
                                        LevelScreen.current.steelBase = false;
                                    }
                                    break;
                                }
                                i++;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // steelBase is cleared whichever way the window ended.
                        LevelScreen.current.steelBase = false;
                        break;
                    }
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
