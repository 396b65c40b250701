/*
 * Moves a 12 by 12 shell along one of four headings and settles what it hits. The constructor
 * offsets and tunes the shell, advance steps it on each call and releases it outside the field,
 * collide decides what the struck sprite loses, and draw turns the image to the heading. Sounds
 * are skipped on the one device model named in AppConfig.
 */
package com.wellemex.game.entity;

import com.badlogic.gdx.graphics.g2d.s;
import com.zalrovex.lib.control.Resources;
import com.dfapn.mcsfw.AppConfig;
import com.game.tank.entity.unit.BoxSprite;
import com.game.tank.entity.unit.Piece;
import com.wellemex.game.level.LevelScreen;

public final class Cannon extends BoxSprite {
    public Cannon(int side, int angle, float x, float y) {
        super(null, x, y, (byte) 0);
        this.angle = angle;
        this.moving = true;
        // delay is the distance moved per advance: 9 for side 1 and 16 for every other side.
        if (side == 1) this.delay = 9;
        else this.delay = 16;

        setContent(Resources.load("SystemElement", 0));
        this.width = 12;
        this.height = 12;

        // Offsets the start toward the heading and centres the 12 wide box, e.g. angle 0 from
        // (100, 200) gives (94, 191); any other angle keeps the given point and never moves in
        // advance.
        switch (this.angle) {
            case 0:
                this.y -= 9.0F;
                this.x -= 6.0F;
                break;
            case 90:
                this.x += 9.0F;
                this.y -= 6.0F;
                break;
            case 180:
                this.y += 9.0F;
                this.x -= 6.0F;
                break;
            case 270:
                this.x -= 9.0F;
                this.y -= 6.0F;
        }

        this.side = side;

        if (!AppConfig.deviceModel.equals("GT-I9100"))
            com.zalrovex.lib.util.SoundManager.play("attack.mp3");
    }

    public final void collide(BoxSprite sprite) {
        // The shell releases itself first on every hit, whatever it struck.
        super.release();
        if ((sprite instanceof Terrain)) {
            switch (((Terrain) sprite).getType()) {
                case 2:
                    sprite.release();
                    if (!AppConfig.deviceModel.equals("GT-I9100"))
                        com.zalrovex.lib.util.SoundManager.play("wall.mp3");
                    break;
                case 3:
                    // Steel yields only to shells of side 3 or more.
                    if (this.side >= 3) sprite.release();
                    if (!AppConfig.deviceModel.equals("GT-I9100"))
                        com.zalrovex.lib.util.SoundManager.play("iron.mp3");
                    break;
                case 4:
                    // Forest stays in place for sides below 4.
                    if (this.side < 4) return;
                    sprite.release();
                    break;
                case 6:
                    LevelScreen.current.waiting = true;

                    if (!AppConfig.deviceModel.equals("GT-I9100"))
                        com.zalrovex.lib.util.SoundManager.play("die.mp3");

                    LevelScreen.waveCleared = false;
                    LevelScreen.current.beginCountdown();
            }

        } else if ((sprite instanceof Piece)) {
            if (!AppConfig.deviceModel.equals("GT-I9100"))
                com.zalrovex.lib.util.SoundManager.play("bullet.mp3");

            // A piece holding a ship of type 1 or 8 takes no damage; otherwise level 3 or more
            // falls back through resetLevelValue and lower levels are released.
            if ((((Piece) sprite).held == null) || ((((Piece) sprite).held.getShipType() != 1) && (((Piece) sprite).held.getShipType() != 8))) {
                if (((Piece) sprite).level >= 3) ((Piece) sprite).resetLevelValue();
                else {
                    sprite.release();
                }
            }
            if ((sprite instanceof EnemyTank)) {
                // A bonus enemy drops a bonus on every hit, even one its held ship blocked.
                if (((EnemyTank) sprite).bonus) LevelScreen.current.spawnBonus();
            }
        } else {
            sprite.release();
        }
    }

    @Override
    public final void draw(s batch) {
        this.setRotation(this.width / 2, this.height / 2, -this.angle);
        super.draw(batch);
    }

    public final int getSide() {
        return this.side;
    }

    public final void advance() {
        if (this.moving) {
            switch (this.angle) {
                case 0:
                    this.y -= (float) this.delay;
                    break;
                case 90:
                    this.x += (float) this.delay;
                    break;
                case 180:
                    this.y += (float) this.delay;
                    break;
                case 270:
                    this.x -= (float) this.delay;
            }

        }
        // The field runs from the Terrain origin (166, 6) across 13 tiles of 36 to 634 and 474;
        // touching or passing an edge releases the shell.
        boolean outOfBounds = (this.x <= 166.0F) || (this.x >= 634.0F) || (this.y <= 6.0F) || (this.y >= 474.0F);

        if (outOfBounds) {
            super.release();
        }
    }

    private int delay;
    private boolean moving;
    private int angle;
    private int side;
}
