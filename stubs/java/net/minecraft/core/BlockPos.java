// Stand-in for the game's BlockPos: a block's position, compared by value.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public record BlockPos(int x, int y, int z) {

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos relative(Direction dir) {
        return relative(dir, 1);
    }

    public BlockPos relative(Direction dir, int steps) {
        return new BlockPos(x + dir.stepX * steps, y, z + dir.stepZ * steps);
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int steps) {
        return new BlockPos(x, y + steps, z);
    }

    public BlockPos below() {
        return above(-1);
    }

    /** Packs x and z into 26 bits each and y into 12, as the game does. */
    public long asLong() {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    /** Every position of the box between two corners, by y, then z, then x. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        List<BlockPos> box = new ArrayList<>();
        for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++) {
            for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++) {
                for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++) {
                    box.add(new BlockPos(x, y, z));
                }
            }
        }
        return box;
    }
}
