/*
 * Shows an explosion image of the given kind at a point, sets action 2 on its animation and
 * registers ExplosionCallback under listener 2 to hide it.
 */
package com.wellemex.game.entity;

import com.zalrovex.lib.control.AnimatedContent;
import com.zalrovex.lib.control.Resources;

public final class Explosion extends com.zalrovex.lib.control.Control {
    public Explosion(float x, float y, short kind) {
        super(null);
        this.x = x;
        this.y = y;
        this.kind = kind;
        setContent(Resources.load("explosion", this.kind));
        ((AnimatedContent) this.content).setAction((byte) 2, new short[]{1});
        setListener(2, new ExplosionCallback(this));
    }

    private short kind;
}
