package com.wellemex.game.entity;

import com.zalrovex.lib.scene.Animation;
import com.zalrovex.lib.scene.Assets;

/**
 * One-shot animation whose image frame comes from kind. The listener on event 2 removes it.
 */
public final class Explosion extends com.zalrovex.lib.scene.Node {
    public Explosion(float x, float y, short kind) {
        super(null);
        this.x = x;
        this.y = y;
        this.kind = kind;
        setImage(Assets.get("explosion", this.kind));
        ((Animation) this.sprite).setFrames((byte) 2, new short[]{1});
        setListener(2, new ExplosionCallback(this));
    }

    private short kind;
}
