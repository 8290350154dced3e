/*
 * Intercepts the search for an empty portal shape on the server when the given position stands on
 * obsidian, and looks for a flat frame at the obsidian's level instead. findAlvoLor tries the four
 * horizontal neighbours of the block under the position. tryFindFrameInDirection measures a run of
 * air or portal blocks from each neighbour, and hasObsidianBorder checks the obsidian around that
 * run. The vanilla search is replaced only when findAlvoLor returns a shape; otherwise it runs
 * unchanged.
 */
package com.alvolor.mixin;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.PortalShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PortalShape.class)
public class NetherPortalMixin {

    @Inject(method = "findEmptyPortalShape", at = @At("HEAD"), cancellable = true)
    private static void onFindEmptyPortalShape(
            LevelAccessor world, BlockPos pos, Direction.Axis firstCheckedAxis,
            CallbackInfoReturnable<Optional<PortalShape>> cir) {

        // Client-side calls keep the vanilla result.
        if (world.isClientSide()) return;

        BlockPos belowPos = pos.below();
        if (!world.getBlockState(belowPos).is(Blocks.OBSIDIAN)) return;

        Optional<PortalShape> alvoLor = findAlvoLor(world, pos);
        if (alvoLor.isPresent()) {
            // Because the injection is cancellable, setting the return value also skips the
            // vanilla method body.
            cir.setReturnValue(alvoLor);
        }
    }

    private static Optional<PortalShape> findAlvoLor(LevelAccessor world, BlockPos firePos) {
        BlockPos portalLevel = firePos.below();

        for (Direction horizontalDir : new Direction[]{
                Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {

            // Each neighbour is both the start of the run and its lower corner, and the direction
            // toward it becomes the width direction.
            Optional<PortalShape> portal = tryFindFrameInDirection(world, portalLevel.relative(horizontalDir), horizontalDir);
            if (portal.isPresent()) {
                return portal;
            }
        }

        return Optional.empty();
    }

    private static Optional<PortalShape> tryFindFrameInDirection(
            LevelAccessor world, BlockPos start, Direction direction) {

        // Width counts consecutive air or nether portal blocks from start in the given direction,
        // up to a cap of 23.
        int width = 0;
        BlockPos current = start;
        while (width < 23) {
            BlockState state = world.getBlockState(current);
            if (state.is(Blocks.NETHER_PORTAL) || state.isAir()) {
                width++;
                current = current.relative(direction);
            } else {
                break;
            }
        }
        if (width < 2) return Optional.empty();

        Direction perpendicular = direction.getCounterClockWise();
        int height = 0;
        current = start;
        // Height walks from the same start in the direction counter-clockwise of the width
        // direction, up to a cap of 21.
        while (height < 21) {
            BlockState state = world.getBlockState(current);
            if (state.is(Blocks.NETHER_PORTAL) || state.isAir()) {
                height++;
                current = current.relative(perpendicular);
            } else {
                break;
            }
        }
        if (height < 2) return Optional.empty();

        if (!hasObsidianBorder(world, start, direction, width, height)) {
            return Optional.empty();
        }

        return Optional.empty();
    }

    private static boolean hasObsidianBorder(LevelAccessor world, BlockPos lowerCorner,
                                              Direction widthDir, int width, int height) {
        // Height runs counter-clockwise of the width direction, matching the walk in
        // tryFindFrameInDirection.
        Direction heightDir = widthDir.getCounterClockWise();

        // Three obsidian lines are checked: the row just past the counted height, the column one
        // step behind start, and the column one step past the counted width. The corner blocks
        // where these lines meet are not examined.
        for (int w = 0; w < width; w++) {
            BlockPos topPos = lowerCorner.relative(widthDir, w).relative(heightDir, height);
            if (!world.getBlockState(topPos).is(Blocks.OBSIDIAN)) return false;
        }

        for (int h = 0; h < height; h++) {
            BlockPos leftPos = lowerCorner.relative(heightDir, h).relative(widthDir.getOpposite());
            if (!world.getBlockState(leftPos).is(Blocks.OBSIDIAN)) return false;
        }

        for (int h = 0; h < height; h++) {
            BlockPos rightPos = lowerCorner.relative(heightDir, h).relative(widthDir, width);
            if (!world.getBlockState(rightPos).is(Blocks.OBSIDIAN)) return false;
        }

        return true;
    }
}
