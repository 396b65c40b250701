/*
 * A 36 by 36 box keyed by shipType. Type 8 skips the level image and starts ShipSpawnThread, which
 * loads its "ship" image; setShip reloads that image with any frame.
 */
package com.wellemex.game.entity;

import com.zalrovex.lib.control.Resources;
import com.zalrovex.lib.control.Control;
import com.game.tank.entity.unit.BoxSprite;

public final class Ship extends BoxSprite {
    public Ship(Control scene, float x, float y, short shipType) {
        super(scene, x, y, (byte) 0);
        this.shipType = shipType;
        if (this.shipType == 8) new ShipSpawnThread(this).start();
        else
            setContent(Resources.load("LevelElement", this.shipType));
        this.width = 36;
        this.height = 36;
    }

    public final void setShip(short shipType) {
        setContent(Resources.load("ship", shipType));
    }

    public final short getShipType() {
        return this.shipType;
    }

    private short shipType;
}
