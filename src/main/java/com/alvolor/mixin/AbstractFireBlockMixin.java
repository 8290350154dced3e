/*
 * Lights flat portals from fire. When fire is placed on the server on top of obsidian, the hook at
 * the start of the fire block's placement looks for an enclosed space beside that obsidian, fills
 * its air with nether portal blocks and removes the fire. tryActivateAlvoLor picks starting blocks
 * around the obsidian, and tryFillPortal measures and fills from one of them; the first success
 * ends the search.
 */
package com.alvolor.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BaseFireBlock.class)
public class AbstractFireBlockMixin {

    @Inject(method = "onPlace", at = @At("HEAD"))
    private void onFirePlaced(
            BlockState state, Level world, BlockPos pos,
            BlockState oldState, boolean movedByPiston,
            CallbackInfo ci) {

        if (world.isClientSide()) return;

        BlockPos belowPos = pos.below();
        if (!world.getBlockState(belowPos).is(Blocks.OBSIDIAN)) return;

        // The fire is removed only after a successful fill, so fire on obsidian that encloses
        // nothing keeps burning.
        if (tryActivateAlvoLor(world, belowPos)) {
            world.removeBlock(pos, false);
        }
    }

    private static boolean tryActivateAlvoLor(Level world, BlockPos obsidianPos) {
        for (Direction dir : new Direction[]{
                Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {
            BlockPos interior = obsidianPos.relative(dir);
            if (world.getBlockState(interior).is(Blocks.OBSIDIAN)) continue;
            // dir.getOpposite() points back at the obsidian under the fire, which becomes the near
            // border.
            if (tryFillPortal(world, interior, dir.getOpposite())) {
                return true;
            }
        }
        return false;
    }

    private static boolean tryFillPortal(Level world, BlockPos interiorPos, Direction borderDir) {
        // Each walk counts interiorPos itself and stops at the first obsidian or after 23 steps.
        int countForward = 0;
        BlockPos current = interiorPos;
        while (countForward < 23 && !world.getBlockState(current).is(Blocks.OBSIDIAN)) {
            countForward++;
            current = current.relative(borderDir.getOpposite());
        }
        if (countForward < 2) return false;

        int countBack = 0;
        current = interiorPos;
        while (countBack < 23 && !world.getBlockState(current).is(Blocks.OBSIDIAN)) {
            countBack++;
            current = current.relative(borderDir);
        }
        if (countBack < 1) return false;

        // With the near wall at offset 0 and the far wall at offset 4, countForward is 3,
        // countBack is 1 and totalAlong is 4, which is the distance between the walls.
        int totalAlong = countForward + countBack;

        Direction perpDir = borderDir.getCounterClockWise();
        int countPerp = 0;
        current = interiorPos;
        while (countPerp < 23 && !world.getBlockState(current).is(Blocks.OBSIDIAN)) {
            countPerp++;
            current = current.relative(perpDir);
        }
        int countPerpOpp = 0;
        current = interiorPos;
        while (countPerpOpp < 23 && !world.getBlockState(current).is(Blocks.OBSIDIAN)) {
            countPerpOpp++;
            current = current.relative(perpDir.getOpposite());
        }
        int totalPerp = countPerp + countPerpOpp + 1;

        if (totalPerp < 4 || totalAlong < 4) return false;

        // corner is interiorPos moved to where the backward walk and the walk opposite perpDir
        // ended.
        BlockPos corner = interiorPos
            .relative(borderDir, countBack)
            .relative(perpDir.getOpposite(), countPerpOpp);

        // The side edge that runs from corner away from the near border, totalAlong + 1 blocks
        // long, must be obsidian throughout.
        for (int w = 0; w < totalAlong + 1; w++) {
            BlockPos edgePos = corner.relative(borderDir.getOpposite(), w);
            if (!world.getBlockState(edgePos).is(Blocks.OBSIDIAN)) return false;
        }

        for (int w = 1; w < totalAlong; w++) {
            for (int h = 1; h < totalPerp; h++) {
                BlockPos fillPos = corner
                    .relative(borderDir.getOpposite(), w)
                    .relative(perpDir, h);

                BlockState fillState = world.getBlockState(fillPos);
                if (fillState.isAir() || fillState.is(Blocks.NETHER_PORTAL)) {
                    // A border to the east or west gives axis X; a border to the north or south
                    // gives axis Z.
                    Direction.Axis axis = (borderDir == Direction.EAST || borderDir == Direction.WEST)
                        ? Direction.Axis.X : Direction.Axis.Z;
                    world.setBlock(fillPos,
                        Blocks.NETHER_PORTAL.defaultBlockState()
                            .setValue(NetherPortalBlock.AXIS, axis),
                        3);
                }
            }
        }
        // Success is reported once the edge check passes, even if no block in the rectangle was
        // air.
        return true;
    }
}
