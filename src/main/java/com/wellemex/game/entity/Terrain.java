/*
 * Builds map blocks on a 36 unit grid starting at (166, 6). buildRow turns a row, column, type and
 * layout into blocks: types 2 to 4 become 18 by 18 quarters chosen by buildBlock, and types 1, 5
 * and 6 become a single 36 block. Cannon reads getType to decide what a hit does.
 */
package com.wellemex.game.entity;

import com.zalrovex.lib.control.Resources;
import com.game.tank.entity.unit.BoxSprite;

import java.util.LinkedList;
import java.util.List;

public final class Terrain extends BoxSprite {
    private Terrain(com.zalrovex.lib.control.Control scene, float x, float y, short type) {
        super(scene, x, y, (byte) 0);
        this.type = type;
        // type indexes TYPES, so it must be 0..7 or this throws.
        setContent(Resources.load(TYPES[(this.type)], 0));
        switch (this.type) {
            case 2:
            case 3:
            case 4:
                this.width = 18;
                this.height = 18;
                break;
            case 1:
            case 5:
            case 6:
                this.width = 36;
                this.height = 36;
                break;
            case 7:
                // Type 7 is 72 square, two tiles each way, and buildRow never makes it.
                this.width = 72;
                this.height = 72;
        }
    }

    public static List buildRow(com.zalrovex.lib.control.Control scene, byte row, byte col, short type, short layout) {
        List blocks = new LinkedList();
        // e.g. row 2, column 3 gives (274, 78).
        float baseX = 166.0F + 36.0F * col;
        float baseY = 6.0F + 36.0F * row;
        switch (type) {
            case 2:
            case 3:
            case 4:
                for (Object obj : buildBlock(scene, baseX, baseY, type, layout)) {
                    blocks.add((Terrain) obj);
                }
                break;
            case 1:
            case 5:
            case 6:
                // Type 7 and any other type return an empty list.
                blocks.add(new Terrain(scene, baseX, baseY, type));
        }

        return blocks;
    }

    public static List buildBlock(com.zalrovex.lib.control.Control scene, float x, float y, short type, short layout) {
        List blocks = new LinkedList();
        // Layout picks quarters: 0 all four, 1 the pair at y, 2 the pair at y + 18, 3 the pair at
        // x, 4 the pair at x + 18, and 5 to 8 one quarter each; any other layout yields an empty
        // list.
        switch (layout) {
            case 0:
                blocks.add(new Terrain(scene, x, y, type));
                blocks.add(new Terrain(scene, x + 18.0F, y, type));
                blocks.add(new Terrain(scene, x, y + 18.0F, type));
                blocks.add(new Terrain(scene, x + 18.0F, y + 18.0F, type));
                break;
            case 1:
                blocks.add(new Terrain(scene, x, y, type));
                blocks.add(new Terrain(scene, x + 18.0F, y, type));
                break;
            case 2:
                // This pair lists its x + 18 quarter first.
                blocks.add(new Terrain(scene, x + 18.0F, y + 18.0F, type));
                blocks.add(new Terrain(scene, x, y + 18.0F, type));
                break;
            case 3:
                blocks.add(new Terrain(scene, x, y, type));
                blocks.add(new Terrain(scene, x, y + 18.0F, type));
                break;
            case 4:
                blocks.add(new Terrain(scene, x + 18.0F, y, type));
                blocks.add(new Terrain(scene, x + 18.0F, y + 18.0F, type));
                break;
            case 5:
                blocks.add(new Terrain(scene, x + 18.0F, y + 18.0F, type));
                break;
            case 6:
                blocks.add(new Terrain(scene, x, y + 18.0F, type));
                break;
            case 7:
                blocks.add(new Terrain(scene, x + 18.0F, y, type));
                break;
            case 8:
                blocks.add(new Terrain(scene, x, y, type));
        }

        return blocks;
    }

    public final short getType() {
        return this.type;
    }

    private short type;
    private static final String[] TYPES = {"", "highway", "wall", "steel", "forest", "river", "base", "jidibianhua"};
}
