/*
 * Holds one level's state and draws it. Terrains are static and shared with the other threads,
 * while monsters, popups, effects and the bonus belong to the screen. loadLevel fills terrains
 * from the layout file, builds a shuffled order of 20 tanks and starts StartupThread, which starts
 * LoopThread. LoopThread calls updateCollisions each tick, and that method resolves hits, removes
 * spent objects and spawns tanks. Once the hero is dead or the wave is cleared, beginCountdown
 * schedules a timer, and onTimer shows the Integral form and calls resetLevel. Each thread locks a
 * shared Vector before walking it, taking locks in the order the code nests them.
 */
package com.wellemex.game.level;

import com.wellemex.game.entity.Cannon;
import com.wellemex.game.entity.EnemyTank;
import com.wellemex.game.entity.Explosion;
import com.wellemex.game.entity.Hero;
import com.wellemex.game.entity.Ship;
import com.wellemex.game.entity.Terrain;
import com.game.script.MainGameScene;
import com.game.ui.GameForm;
import com.game.ui.GameFormOverlay;
import com.game.ui.GameFormSprite;
import com.game.ui.IntegralPanel;
import com.game.ui.ScorePopup;
import com.badlogic.gdx.graphics.g2d.s;
import com.dfapn.mcsfw.AppActivity;
import com.dfapn.mcsfw.AppConfig;
import com.dfapn.mcsfw.GameView;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.form.Form;
import com.zalrovex.lib.form.FormManager;
import com.zalrovex.lib.util.Assets;
import com.zalrovex.lib.util.SoundManager;
import com.zalrovex.lib.util.TimerListener;
import com.zalrovex.lib.util.Timers;
import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.control.AnimatedContent;
import com.zalrovex.lib.control.TextContent;

import java.util.List;
import java.util.Random;
import java.util.Vector;

public final class LevelScreen extends Form implements TimerListener {
    public static int currentLevel;
    GameView gameView;
    public static boolean levelActive = false;
    /**
     * Written by beginCountdown, which snapshots isWaveCleared just before the round is torn down.
     */
    public static boolean waveCleared = true;
    /**
     * Static, so BurstThread, WaveScheduler and the static wall helpers reach it without a screen
     * reference; each writer here locks it first.
     */
    public static Vector terrains = new Vector();
    public static boolean paused = false;
    /**
     * Set by the constructor. Static methods and the other threads reach the live screen only
     * through this field.
     */
    public static LevelScreen current = null;
    public static Random random = new Random();
    public static int frameRate = AppConfig.NONE;
    public Hero hero = null;
    /**
     * Live enemy tanks. updateCollisions adds one only while fewer than 4 are alive, and loadLevel
     * replaces the Vector itself.
     */
    public Vector monsters = new Vector();
    /**
     * Twenty codes of the form (kind + 1) * 10 + variant, read in order by spawnedCount.
     */
    public Vector spawnOrder = new Vector();
    public Vector effects = new Vector();
    public Vector popups = new Vector();
    /**
     * Runs from 0 to 20 as tanks are taken from spawnOrder. draw shows 20 minus this many
     * remaining icons.
     */
    private int spawnedCount = 0;
    /**
     * The single bonus item on the field. It is null when there is none or after someone picks it
     * up.
     */
    private Ship pendingBonus = null;
    public boolean steelBase = false;
    private Vector remainingIcons = new Vector();
    /**
     * While true, draw shows the Integral panel even though the hero is alive.
     */
    public boolean waiting = false;
    /**
     * While above 0, LoopThread moves no tank.
     */
    public byte freezeTicks = 0;
    /**
     * While above 0, PauseController.tick does not make the hero fire.
     */
    public byte quietTicks = 0;
    /**
     * Guards beginCountdown so that at most one countdown timer is pending. onTimer sets it back
     * to true.
     */
    private boolean countdownReady = true;
    /**
     * Id returned by Timers.schedule. onTimer acts only on a timer with this id.
     */
    private short countdownTimerId = 0;

    /**
     * View creation is posted to the activity handler, so gameView is still unset when the
     * constructor returns. current is set right away.
     */
    public LevelScreen(Control parent) {
        super(parent);
        AppActivity.instance.handler.post(new ViewInitializer(this));
        current = this;
        // Twenty icons in two columns, 30 px apart across (20 * 1.5) and 15 px apart down. For
        // example, i = 5 gives x = 666 + 30 = 696 and y = 10 + 2 * 15 = 40.
        for (int i = 0; i < 20; i++) {
            this.remainingIcons.add(new GameFormSprite(parent, 666.0f + ((i % 2) * 20 * 1.5f), 10.0f + ((i / 2) * 10 * 1.5f)));
        }
    }

    /**
     * True only when all 20 tanks have been spawned and none is left in monsters.
     */
    private boolean isWaveCleared() {
        return this.monsters.size() == 0 && this.spawnedCount == 20;
    }

    /**
     * Any exception while asking, such as current or hero still being null, counts as true. That
     * shows the panel and starts the end-of-round countdown.
     */
    private static boolean isHeroDead() {
        try {
            return current.hero.hasNoLives();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Types 1 to 4 add 500, 300, 200 and 100 points; any other type adds nothing. The popup gets 4
     * - type, so type 1 (a picked bonus) shows as 3 and type 4 shows as 0.
     */
    private void spawnPopup(float x, float y, short type) {
        switch (type) {
            case 1:
                current.hero.score += 500;
                break;
            case 2:
                current.hero.score += 300;
                break;
            case 3:
                current.hero.score += 200;
                break;
            case 4:
                current.hero.score += 100;
                break;
            default:
                break;
        }
        ScorePopup scorePopup = new ScorePopup(this, x, y, (short) (4 - type));
        scorePopup.animateAway(scorePopup);
        this.popups.add(scorePopup);
    }

    /**
     * Bounds are inclusive, so a point on an edge counts as inside. For example, px = x + width
     * passes.
     */
    public static boolean isPointInRect(int px, int py, float x, float y, float width, float height) {
        return !(px < x) && !(px > x + width) && !(py < y) && !(py > y + height);
    }

    /**
     * Does nothing when effects is null. On one device model the explosion is added without
     * playing the sound.
     */
    private void spawnDeathEffect(float x, float y, short kind) {
        if (this.effects != null) {
            synchronized (this.effects) {
                this.effects.add(new Explosion(x, y, kind));
                if (!AppConfig.deviceModel.equals("GT-I9100")) {
                    SoundManager.play("enemydie.mp3");
                }
            }
        }
    }

    public static boolean isPaused() {
        return paused;
    }

    /**
     * Sets the pause button to frame 0; resetLevel and onTimer set it to frame 1.
     */
    public static void resumeGame() {
        paused = false;
        if (MainGameScene.pauseButton != null) {
            ((AnimatedContent) MainGameScene.pauseButton.content).setAction((byte) 4, new short[]{0});
        }
        // Requires current and its hero to exist.
        current.hero.clearSlots();
    }

    /**
     * Removes every terrain piece that is not type 6 and whose box overlaps x 364 to 427 and y 420
     * to 483, the area that buildBaseWalls fills. The i-- after a removal keeps the index on the
     * element that moved into place.
     */
    public static void removeBaseWalls() {
        synchronized (terrains) {
            for (int i = 0; i < terrains.size(); i++) {
                Terrain terrain = (Terrain) terrains.elementAt(i);
                if (terrain.getType() != 6 && !(terrain.getX() > 427.0f) && !(terrain.getX() + terrain.width < 364.0f) && !(terrain.y > 483.0f) && !(terrain.y + terrain.width < 420.0f)) {
                    terrains.remove(terrain);
                    i--;
                }
            }
        }
    }

    /**
     * Pauses and tears the round down while holding the screen's lock. The overlay forms are
     * closed after the lock is released.
     */
    public static void resetLevel() {
        synchronized (current) {
            paused = true;
            ((AnimatedContent) current.find("btn_pause").content).setAction((byte) 4, new short[]{1});
            // Clearing running ends LoopThread's loops, so a new level needs loadLevel to start
            // one again.
            AppConfig.running = false;
            synchronized (terrains) {
                terrains.clear();
            }
            synchronized (current.monsters) {
                for (int i = 0; i < current.monsters.size(); i++) {
                    EnemyTank enemyTank = (EnemyTank) current.monsters.get(i);
                    // Each tank's bullets are cleared under that tank's own children lock before
                    // the tank is detached and hidden.
                    synchronized (enemyTank.children) {
                        enemyTank.children.clear();
                    }
                    enemyTank.detach();
                    enemyTank.setVisible(false);
                }
                current.monsters.clear();
            }
        }
        GameFormOverlay.close();
        GameForm.close();
    }

    /**
     * updateCollisions calls this on every tick once the round is over. countdownReady makes only
     * the first of those calls schedule the timer.
     */
    public final void beginCountdown() {
        if (this.countdownReady) {
            this.countdownReady = false;
            // Taken before onTimer resets spawnedCount, so it records whether this round ended
            // with a cleared wave.
            waveCleared = isWaveCleared();
            if (MainGameScene.pauseButton != null) {
                MainGameScene.pauseButton.setEnabled(false);
            }
            this.countdownTimerId = Timers.schedule(this, 500);
        }
    }

    @Override
    public final void onTimer(short id) {
        // Timers from other sources share this callback and are ignored here.
        if (id == this.countdownTimerId) {
            IntegralPanel.reset();
            paused = true;
            if (MainGameScene.pauseButton != null) {
                MainGameScene.pauseButton.setEnabled(true);
            }
            if (MainGameScene.pauseButton != null) {
                ((AnimatedContent) MainGameScene.pauseButton.content).setAction((byte) 4, new short[]{1});
            }
            // The per-round counters are cleared before the Integral form opens with true and
            // resetLevel empties the field.
            current.pendingBonus = null;
            current.spawnedCount = 0;
            current.waiting = false;
            FormManager.show("Integral", "ui_integral", new Object[]{true});
            resetLevel();
            // Only now can a later beginCountdown schedule a new timer.
            this.countdownReady = true;
        }
    }

    /**
     * Draws back to front: icons, terrain, hero, tanks, bonus, effects, popups, then the Integral
     * panel, the overlay, and the control form on top of the rest.
     */
    @Override
    public final void draw(s batch, float x, float y) {
        super.draw(batch, x, y);
        // For example, with 7 tanks spawned, icons 0 to 12 are drawn.
        for (int i = 0; i < 20 - this.spawnedCount; i++) {
            ((GameFormSprite) this.remainingIcons.get(i)).draw(batch);
        }
        if (terrains != null && terrains.size() > 0) {
            synchronized (terrains) {
                for (int i = 0; i < terrains.size(); i++) {
                    // Type 4 terrain is never drawn here, though it stays in terrains and still
                    // takes part in collisions.
                    if (((Terrain) terrains.get(i)).isVisible() && ((Terrain) terrains.get(i)).getType() != 4) {
                        ((Terrain) terrains.get(i)).draw(batch);
                    }
                }
            }
        }
        if (current.hero != null) {
            synchronized (current.hero.children) {
                current.hero.draw(batch);
            }
        }
        if (this.monsters != null && this.monsters.size() > 0) {
            synchronized (this.monsters) {
                for (int i = 0; i < this.monsters.size(); i++) {
                    ((EnemyTank) this.monsters.elementAt(i)).draw(batch);
                }
            }
        }
        if (this.pendingBonus != null && this.pendingBonus.isVisible()) {
            this.pendingBonus.draw(batch);
        }
        if (this.effects != null && this.effects.size() > 0) {
            for (int i = 0; i < this.effects.size(); i++) {
                if (this.effects.elementAt(i) != null && ((Explosion) this.effects.elementAt(i)).isVisible()) {
                    ((Explosion) this.effects.elementAt(i)).draw(batch);
                }
            }
        }
        synchronized (this.popups) {
            if (this.popups != null && this.popups.size() > 0) {
                for (int i = 0; i < this.popups.size(); i++) {
                    if (this.popups.elementAt(i) != null && ((ScorePopup) this.popups.elementAt(i)).isVisible()) {
                        ((ScorePopup) this.popups.elementAt(i)).draw(batch);
                    }
                }
            }
        }
        // isHeroDead also returns true when current or hero is missing, so the panel appears then
        // too.
        if (isHeroDead() || this.waiting) {
            IntegralPanel.createInstance(this).draw(batch);
        }
        GameFormOverlay.getInstance().draw(batch);
        // The control form is drawn only while a direction is held.
        if (GameView.heldDirection != AppConfig.NONE && GameForm.getInstance() != null) {
            GameForm.getInstance().draw(batch);
        }
    }

    /**
     * args[0] must be an Integer level id. The level loads into current, the most recently built
     * screen.
     */
    @Override
    public final void open(Object... args) {
        int intValue = ((Integer) args[0]).intValue();
        current.loadLevel(intValue);
    }

    @Override
    public final boolean touchDown(float x, float y, int pointer, int button) {
        return super.touchDown(x, y, pointer, button);
    }

    /**
     * Builds five blocks on a 36-pixel step, at (346,438), (346,402), (382,402), (418,402) and
     * (418,438). They are collected locally so terrains is locked only for the single addAll.
     */
    public final void buildBaseWalls(short type) {
        Vector vector = new Vector();
        vector.addAll(Terrain.buildBlock(this, 346.0f, 438.0f, type, (short) 4));
        vector.addAll(Terrain.buildBlock(this, 346.0f, 402.0f, type, (short) 5));
        vector.addAll(Terrain.buildBlock(this, 382.0f, 402.0f, type, (short) 2));
        vector.addAll(Terrain.buildBlock(this, 418.0f, 402.0f, type, (short) 6));
        vector.addAll(Terrain.buildBlock(this, 418.0f, 438.0f, type, (short) 3));
        synchronized (terrains) {
            terrains.addAll(vector);
        }
    }

    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        return super.touchUp(x, y, pointer, button);
    }

    /**
     * Clears running first, so any running LoopThread stops before a new one is started at the end
     * of this method.
     */
    public final void loadLevel(int levelId) {
        AppConfig.running = false;
        currentLevel = levelId;
        this.spawnedCount = 0;
        // Ids above 100 pick a random layout from 1 to 100. currentLevel keeps the id that was
        // asked for, and the score label shows that id.
        if (levelId > 100) {
            levelId = random.nextInt(100) + 1;
        }
        // each level takes 13 lines of 13 two-digit cells
        String[] lines = Assets.readText("barrier.txt").split("\n");
        for (byte row = 0; row < 13; row = (byte) (row + 1)) {
            String line = lines[((levelId - 1) * 13) + row].replace("\r", "").replace(" ", "");
            // col steps 0, 2, ..., 24, which is 13 cells per row. The cell index passed to
            // buildRow is col / 2.
            for (byte col = 0; col < 26; col = (byte) (col + 2)) {
                // Each cell is two single digits. A character that is not a digit makes
                // Short.valueOf throw, which aborts the load.
                short firstDigit = Short.valueOf(line.substring(col, col + 1)).shortValue();
                short secondDigit = Short.valueOf(line.substring(col + 1, col + 2)).shortValue();
                for (Terrain terrain : (List<Terrain>) Terrain.buildRow(this, row, (byte) (col / 2), firstDigit, secondDigit)) {
                    terrains.add(terrain);
                }
            }
        }
        // The hero is built once and reset on later levels, so it stays the same object across
        // levels.
        if (current.hero == null) {
            current.hero = new Hero();
        } else {
            current.hero.reset();
        }
        // The label shows lives minus one.
        if (MainGameScene.ipLabel != null) {
            ((TextContent) MainGameScene.ipLabel.content).setText(String.valueOf(current.hero.lives - 1));
        }
        this.spawnedCount = 0;
        this.spawnOrder.clear();
        // 12 tanks are fixed, the remaining 8 are spread randomly over the four kinds within their caps
        int[] counts = new int[4];
        counts[0] = 5;
        counts[1] = 1;
        counts[2] = 5;
        counts[3] = 1;
        int total = 12;
        // Each pass rolls 0 to 17. Rolls 0-4 pick kind 0, 5-8 kind 1, 9-13 kind 2 and 14-17 kind
        // 3. A roll that lands on a kind already at its cap (10, 5, 10, 5) is retried without
        // raising total. The caps add up to 30, so eight more tanks always fit.
        while (total < 20) {
            int roll = random.nextInt(18);
            if (roll < 5) {
                if (counts[0] >= 10) {
                    continue;
                } else {
                    counts[0] = counts[0] + 1;
                }
            } else if (roll < 9) {
                if (counts[1] >= 5) {
                    continue;
                } else {
                    counts[1] = counts[1] + 1;
                }
            } else if (roll < 14) {
                if (counts[2] >= 10) {
                    continue;
                } else {
                    counts[2] = counts[2] + 1;
                }
            } else if (counts[3] >= 5) {
                continue;
            } else {
                counts[3] = counts[3] + 1;
            }
            total++;
        }
        // Kinds 0 and 2 give variant 0 to their first five tanks, and kinds 1 and 3 to their first
        // three. Later tanks get variant 1. For example, the fourth kind-1 tank gets code 2 * 10 +
        // 1 = 21.
        for (int kind = 0; kind < 4; kind++) {
            int variant = 0;
            for (int n = 0; n < counts[kind]; n++) {
                switch (kind) {
                    case 0:
                        variant = n < 5 ? 0 : 1;
                        break;
                    case 1:
                        variant = n < 3 ? 0 : 1;
                        break;
                    case 2:
                        variant = n < 5 ? 0 : 1;
                        break;
                    case 3:
                        variant = n < 3 ? 0 : 1;
                        break;
                    default:
                        break;
                }
                this.spawnOrder.add(Integer.valueOf(((kind + 1) * 10) + variant));
            }
        }
        // Each position swaps with a random index anywhere in the list. The result always holds
        // the same 20 codes, only reordered.
        for (int i = 0; i < this.spawnOrder.size(); i++) {
            int swapIndex = random.nextInt(this.spawnOrder.size());
            int intValue = ((Integer) this.spawnOrder.get(swapIndex)).intValue();
            this.spawnOrder.set(swapIndex, this.spawnOrder.get(i));
            this.spawnOrder.set(i, Integer.valueOf(intValue));
        }
        // A new Vector rather than clear(), so the list starts empty.
        this.monsters = new Vector();
        levelActive = true;
        this.waiting = false;
        if (MainGameScene.scoreLabel != null) {
            ((TextContent) MainGameScene.scoreLabel.content).setText(String.valueOf(currentLevel));
        }
        GameView.heldDirection = AppConfig.NONE;
        synchronized (this.effects) {
            this.effects.clear();
        }
        // StartupThread sets running after about 50 ms and then starts the LoopThread that drives
        // updateCollisions.
        new StartupThread(this).start();
    }

    @Override
    public final void onShow() {
        super.onShow();
        HualeActivity.initFlags((byte) 9);
    }

    /**
     * A roll of 0-9 gives kind 0. A roll of 10-69 gives kinds 1 to 4, 15 values each; for example,
     * 40 gives 30 / 15 + 1 = 3. A roll of 70-99 gives kinds 5 to 7; for example, 85 gives 15 / 10
     * + 5 = 6.
     */
    public final void spawnBonus() {
        this.pendingBonus = null;
        int roll = random.nextInt(100);
        int kind;
        if (roll < 10) {
            kind = 0;
        } else if (roll < 70) {
            roll -= 10;
            kind = roll / 15 + 1;
        } else {
            roll -= 70;
            kind = roll / 10 + 5;
        }
        // Positions fall on a 13 by 13 grid with a 36 px step: x from 166 to 598 and y from 6 to
        // 438.
        float x = (random.nextInt(13) * 36.0f) + 166.0f;
        float y = (random.nextInt(13) * 36.0f) + 6.0f;
        this.pendingBonus = new Ship(parent, x, y, (short) kind);
    }

    /**
     * Called once per LoopThread tick. It handles bonus pickup, bullet-versus-bullet, bullets
     * against tanks, the hero and terrain, then removes spent objects, spawns at most one tank and
     * checks for the end of the round.
     */
    public final void updateCollisions() {
        // A hero pickup goes through spawnPopup type 1, which adds 500 points.
        if (current.hero.intersects(this.pendingBonus) && current.hero.pickUp(this.pendingBonus)) {
            spawnPopup(this.pendingBonus.getX(), this.pendingBonus.y, (short) 1);
            synchronized (this) {
                this.pendingBonus = null;
            }
        }
        // Tanks can take the bonus too, but score nothing.
        for (int i = 0; i < this.monsters.size(); i++) {
            EnemyTank enemyTank = (EnemyTank) this.monsters.get(i);
            if (enemyTank.intersects(this.pendingBonus) && enemyTank.pickUp(this.pendingBonus)) {
                synchronized (this) {
                    this.pendingBonus = null;
                }
            }
        }
        // Every hero bullet is offered to every tank's checkChildCollision, with hero.children
        // locked before monsters.
        synchronized (this.hero.children) {
            synchronized (this.monsters) {
                for (int i = 0; i < current.hero.children.size(); i++) {
                    for (int j = 0; j < this.monsters.size(); j++) {
                        ((EnemyTank) this.monsters.get(j)).checkChildCollision((Cannon) current.hero.children.get(i));
                    }
                }
            }
        }
        // A visible bullet of tank i is checked only against tanks with a higher index. Bullets of
        // the last tank are checked against none.
        synchronized (this.monsters) {
            int tankIndex = 0;
            while (tankIndex < this.monsters.size()) {
                EnemyTank shooter = (EnemyTank) this.monsters.get(tankIndex);
                synchronized (shooter.children) {
                    int i = 0;
                    while (i < shooter.children.size()) {
                        if (((Cannon) shooter.children.get(i)).isVisible()) {
                            int j = tankIndex + 1;
                            while (j < this.monsters.size()) {
                                ((EnemyTank) this.monsters.get(j)).checkChildCollision((Cannon) shooter.children.get(i));
                                j++;
                            }
                        }
                        i++;
                    }
                    tankIndex++;
                }
            }
        }
        // Only visible bullets and visible tanks are tested. Each target is locked while collide
        // runs on it.
        synchronized (this.hero.children) {
            int i = 0;
            while (i < this.hero.children.size()) {
                Cannon bullet = (Cannon) this.hero.children.get(i);
                if (bullet.isVisible()) {
                    int j = 0;
                    synchronized (this.monsters) {
                        while (j < this.monsters.size()) {
                            EnemyTank target = (EnemyTank) this.monsters.get(j);
                            if (target.isVisible()) {
                                synchronized (target) {
                                    if (bullet.intersects(target)) {
                                        bullet.collide(target);
                                    }
                                }
                            }
                            j++;
                        }
                    }
                }
                i++;
            }
        }
        // The lives label is refreshed after every visible enemy bullet, whether or not it hit.
        synchronized (this.monsters) {
            int shooterIndex = 0;
            while (shooterIndex < this.monsters.size()) {
                EnemyTank shooter = (EnemyTank) this.monsters.get(shooterIndex);
                synchronized (shooter.children) {
                    int i = 0;
                    while (i < shooter.children.size()) {
                        Cannon bullet = (Cannon) shooter.children.get(i);
                        if (bullet.isVisible()) {
                            synchronized (bullet) {
                                if (bullet.intersects(this.hero)) {
                                    bullet.collide(this.hero);
                                }
                                if (MainGameScene.ipLabel != null) {
                                    ((TextContent) MainGameScene.ipLabel.content).setText(String.valueOf(current.hero.lives - 1));
                                }
                            }
                        }
                        i++;
                    }
                    shooterIndex++;
                }
            }
        }
        synchronized (this.hero.children) {
            int i = 0;
            while (i < current.hero.children.size()) {
                Cannon bullet = (Cannon) this.hero.children.get(i);
                if (bullet.isVisible()) {
                    int j = 0;
                    synchronized (terrains) {
                        while (j < terrains.size()) {
                            Terrain terrain = (Terrain) terrains.get(j);
                            // Terrain types 1 and 5 are never hit. Type 4 is hit only by bullets
                            // whose side is 4 or more.
                            if (terrain.isVisible() && terrain.getType() != 1 && terrain.getType() != 5 && (terrain.getType() != 4 || bullet.getSide() >= 4) && bullet.intersects(terrain)) {
                                bullet.collide(terrain);
                            }
                            j++;
                        }
                    }
                }
                i++;
            }
        }
        synchronized (this.monsters) {
            for (int i = 0; i < this.monsters.size(); i++) {
                synchronized (((EnemyTank) this.monsters.get(i)).children) {
                    for (int j = 0; j < ((EnemyTank) this.monsters.get(i)).children.size(); j++) {
                        Cannon bullet = (Cannon) ((EnemyTank) this.monsters.get(i)).children.get(j);
                        if (bullet.isVisible()) {
                            synchronized (terrains) {
                                for (int k = 0; k < terrains.size(); k++) {
                                    Terrain terrain = (Terrain) terrains.get(k);
                                    // Tank bullets use the same terrain filter as hero bullets.
                                    if (terrain.getType() != 1 && terrain.getType() != 5 && (terrain.getType() != 4 || bullet.getSide() >= 4) && terrain.isVisible() && bullet.intersects(terrain)) {
                                        bullet.collide(terrain);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (terrains.size() > 0) {
            synchronized (terrains) {
                for (int i = 0; i < terrains.size(); i++) {
                    if (terrains.elementAt(i) != null && !((Terrain) terrains.elementAt(i)).isVisible()) {
                        terrains.remove(i);
                    }
                }
            }
        }
        // Spent bullets are removed back to front so the remaining indexes stay valid. Each one
        // leaves a kind 0 explosion.
        synchronized (this.monsters) {
            for (int i = 0; i < this.monsters.size(); i++) {
                EnemyTank enemyTank = (EnemyTank) this.monsters.elementAt(i);
                if (enemyTank != null && enemyTank.isVisible()) {
                    synchronized (enemyTank.children) {
                        for (int j = enemyTank.children.size() - 1; j >= 0; j--) {
                            if (enemyTank.children.get(j) != null && !((Cannon) enemyTank.children.get(j)).isVisible()) {
                                spawnDeathEffect(((Cannon) enemyTank.children.get(j)).getX(), ((Cannon) enemyTank.children.get(j)).y, (short) 0);
                                enemyTank.children.remove(j);
                            }
                        }
                    }
                }
                // A destroyed tank raises hero.slotCounts[tier - 1], so the tier must be 1 to 4.
                // It leaves a kind 1 explosion and a popup worth its tier; for example, tier 2
                // adds 300.
                if (!enemyTank.isVisible()) {
                    current.hero.slotCounts[enemyTank.getTier() - 1]++;
                    spawnDeathEffect(enemyTank.getX(), enemyTank.y, (short) 1);
                    spawnPopup(enemyTank.getX(), enemyTank.y, (short) enemyTank.getTier());
                    this.monsters.remove(enemyTank);
                }
            }
        }
        synchronized (current.hero.children) {
            // The hero's spent bullets are removed back to front, each leaving a kind 0 explosion.
            for (int i = current.hero.children.size() - 1; i >= 0; i--) {
                if (!((Cannon) current.hero.children.get(i)).isVisible()) {
                    Cannon bullet = (Cannon) current.hero.children.get(i);
                    spawnDeathEffect(bullet.getX(), bullet.y, (short) 0);
                    current.hero.children.remove(i);
                }
            }
        }
        synchronized (this.popups) {
            for (int i = 0; i < this.popups.size(); i++) {
                if (this.popups.elementAt(i) != null && !((ScorePopup) this.popups.elementAt(i)).isVisible()) {
                    this.popups.remove(i);
                }
            }
        }
        synchronized (this.monsters) {
            // At most one tank spawns per tick, and only while fewer than 4 are alive and fewer
            // than 20 have spawned.
            if (this.monsters.size() < 4 && this.spawnedCount < 20) {
                // tanks enter in turn at one of three spawn points
                float spawnX = 166.0f;
                // Spawn points rotate with the count. For example, spawnedCount 4 gives 4 % 3 = 1,
                // which is x = 382.
                switch (this.spawnedCount % 3) {
                    case 0:
                        spawnX = 166.0f;
                        break;
                    case 1:
                        spawnX = 382.0f;
                        break;
                    case 2:
                        spawnX = 598.0f;
                        break;
                }
                boolean laneFree = true;
                for (int i = 0; i < this.monsters.size(); i++) {
                    EnemyTank enemyTank = (EnemyTank) this.monsters.elementAt(i);
                    // A tank within 36 px of the spawn x and between y -30 and 42 blocks the lane.
                    // spawnedCount then stays put, and the same code is tried on a later tick.
                    if (enemyTank.getX() > spawnX - 36.0f && enemyTank.getX() < 36.0f + spawnX && enemyTank.y > -30.0f && enemyTank.y < 42.0f) {
                        laneFree = false;
                    }
                }
                if (laneFree) {
                    EnemyTank spawn = EnemyTank.spawn(this, ((Integer) this.spawnOrder.get(this.spawnedCount)).intValue(), this.spawnedCount);
                    this.monsters.add(spawn);
                    this.spawnedCount++;
                }
            }
        }
        // The countdown starts once the hero is dead or the wave is cleared.
        if (!isHeroDead() && !isWaveCleared()) {
            return;
        }
        if (this.countdownReady) {
            beginCountdown();
        }
    }

    /**
     * Releases each tank until it reports itself invisible. Their removal, explosions and points
     * happen in the next updateCollisions.
     */
    public final void drainMonsters() {
        synchronized (this.monsters) {
            for (int i = 0; i < this.monsters.size(); i++) {
                EnemyTank enemyTank = (EnemyTank) this.monsters.get(i);
                while (enemyTank.isVisible()) {
                    enemyTank.release();
                }
            }
        }
    }

    /**
     * Replaces the walls round the base with steel (type 3) when steelBase is set and brick
     * (type 2) otherwise, then asks the scheduler for a burst. The scheduler thread starts on its
     * first use.
     */
    public final void toggleSteelBase() {
        this.steelBase = !this.steelBase;
        removeBaseWalls();
        buildBaseWalls(this.steelBase ? (short) 3 : (short) 2);
        WaveScheduler.getInstance().requestBurst();
    }
}
