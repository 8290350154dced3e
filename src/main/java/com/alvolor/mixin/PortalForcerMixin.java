/*
 * Builds a flat portal centred on a position in the east-north plane at the centre's Y level. It
 * places a one-block obsidian ring around a width by height area of nether portal blocks with axis
 * X.
 */
package com.alvolor.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.PortalForcer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(PortalForcer.class)
public class PortalForcerMixin {

    private void createHorizontalFrame(ServerLevel world, BlockPos center, int width, int height) {
        Direction widthDir = Direction.EAST;
        Direction heightDir = Direction.NORTH;

        // Integer halving places the corner. For width 4 and height 3, the lower corner is 2
        // blocks west and 1 block south of center, so the filled area spans east offsets -2 to 1
        // and north offsets -1 to 1.
        BlockPos lowerCorner = center
            .relative(widthDir.getOpposite(), width / 2)
            .relative(heightDir.getOpposite(), height / 2);

        for (int w = -1; w <= width; w++) {
            for (int h = -1; h <= height; h++) {
                BlockPos framePos = lowerCorner.relative(widthDir, w).relative(heightDir, h);

                // Offsets of -1 and of width or height fall just outside the interior and become
                // the ring, including its corners.
                boolean isBorder = (w == -1 || w == width || h == -1 || h == height);

                if (isBorder) {
                    world.setBlock(framePos, Blocks.OBSIDIAN.defaultBlockState(), 3);
                } else {
                    world.setBlock(framePos,
                        Blocks.NETHER_PORTAL.defaultBlockState()
                            .setValue(NetherPortalBlock.AXIS, Direction.Axis.X),
                        3);
                }
            }
        }
    }
}
