package com.wellemex.game.entity;

import com.zalrovex.lib.scene.Assets;
import com.zalrovex.lib.scene.Node;
import com.game.tank.entity.unit.BoxSprite;

public final class Ship extends BoxSprite {
    public Ship(Node scene, float x, float y, short shipType) {
        super(scene, x, y, (byte) 0);
        this.shipType = shipType;
        // Type 8 gets its image from ShipSpawnThread. Every other type uses the LevelElement frame
        // of the same number. The size is always 36x36 either way.
        if (this.shipType == 8) new ShipSpawnThread(this).start();
        else
            setImage(Assets.get("LevelElement", this.shipType));
        this.width = 36;
        this.height = 36;
    }

    public final void setShip(short shipType) {
        setImage(Assets.get("ship", shipType));
    }

    public final short getShipType() {
        return this.shipType;
    }

    private short shipType;
}
