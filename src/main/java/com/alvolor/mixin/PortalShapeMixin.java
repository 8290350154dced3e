/*
 * Lets the vanilla portal shape recognise a flat frame. When the normal vertical search finds no
 * valid shape, a search through horizontal planes near the lit position looks for an area enclosed
 * by obsidian and builds a PortalShape for it with a horizontal flag set. When a flagged shape
 * creates its portal blocks, it places the mod's horizontal portal block and clears nearby fire
 * instead of running the vanilla placement. The search runs findHorizontalShape, then tryPlane for
 * each candidate plane, then flood, ringComplete and buildShape in that order.
 */
package com.alvolor.mixin;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import com.alvolor.AlvoLorMod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.PortalShape;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PortalShape.class)
public abstract class PortalShapeMixin {

    @Shadow @Final private Direction.Axis axis;
    @Shadow @Final private Direction rightDir;
    @Shadow @Final private BlockPos bottomLeft;
    @Shadow @Final private int width;
    @Shadow @Final private int height;

    /**
     * Set only by buildShape. Shapes built by the vanilla code keep false, so their portal
     * creation is untouched.
     */
    @Unique private boolean alvolor$isHorizontal;

    @Unique
    public boolean alvolor$isHorizontal() {
        return alvolor$isHorizontal;
    }

    /**
     * The body never runs, because Mixin replaces it with a call to the PortalShape constructor
     * with these arguments.
     */
    @Invoker("<init>")
    static PortalShape alvolor$createShape(
        Direction.Axis axis, int portalBlockCount,
        Direction rightDir, BlockPos bottomLeft,
        int width, int height) {
        throw new AssertionError();
    }

    @Inject(method = "findAnyShape", at = @At("RETURN"), cancellable = true)
    private static void alvolor$findAnyShape(
            BlockGetter level, BlockPos pos, Direction.Axis preferredAxis,
            CallbackInfoReturnable<PortalShape> cir) {
        PortalShape result = cir.getReturnValue();
        // A valid vertical portal takes priority; the horizontal search runs only when vanilla
        // found nothing usable.
        if (result != null && result.isValid()) return;

        PortalShape horizontal = alvolor$findHorizontalShape(level, pos, preferredAxis);
        if (horizontal != null) {
            cir.setReturnValue(horizontal);
        }
    }

    @Inject(method = "createPortalBlocks", at = @At("HEAD"), cancellable = true)
    private void alvolor$createPortalBlocks(LevelAccessor level, CallbackInfo ci) {
        if (!alvolor$isHorizontal) return;

        BlockState portalState = AlvoLorMod.HORIZONTAL_PORTAL.defaultBlockState()
            .setValue(NetherPortalBlock.AXIS, axis);

        // The rectangle spans width blocks along rightDir and height blocks clockwise of it from
        // bottomLeft. buildShape chooses these values so the rectangle covers the flood's bounding
        // box.
        BlockPos.betweenClosed(
            bottomLeft,
            bottomLeft.relative(rightDir, width - 1).relative(rightDir.getClockWise(), height - 1)
        ).forEach(pos -> {
            BlockState existing = level.getBlockState(pos);
            // Only air and fire are replaced, so obsidian or other blocks inside the bounding box
            // stay in place.
            if (existing.isAir() || existing.is(Blocks.FIRE) || existing.is(Blocks.SOUL_FIRE)) {
                level.setBlock(pos, portalState, 18);
            }
        });

        // Clears fire from a box one block larger than the portal on each side, from one level
        // below the plane to one level above, so no flame is left on the ring or over the portal.
        for (int dx = -1; dx <= width; dx++) {
            for (int dz = -1; dz <= height; dz++) {
                BlockPos borderPos = bottomLeft
                    .relative(rightDir, dx)
                    .relative(rightDir.getClockWise(), dz);
                for (int dy = -1; dy <= 1; dy++) {
                    BlockPos firePos = borderPos.above(dy);
                    BlockState fireState = level.getBlockState(firePos);
                    if (fireState.is(Blocks.FIRE) || fireState.is(Blocks.SOUL_FIRE)) {
                        level.removeBlock(firePos, false);
                    }
                }
            }
        }

        ci.cancel();
    }

    /**
     * Holds positions already logged, keyed by BlockPos.asLong, so each lit position logs its
     * frame at most once.
     */
    @Unique private static final Set<Long> alvolor$logged = new HashSet<>();

    @Unique
    private static PortalShape alvolor$findHorizontalShape(
            BlockGetter level, BlockPos pos, Direction.Axis preferredAxis) {
        // Six planes are tried in order: the interior level runs from one below the position to
        // one above, each with the ring at the same level or one level higher. For a fire at y 64,
        // the pairs are 63/63, 63/64, 64/64, 64/65, 65/65 and 65/66.
        int posY = pos.getY();
        for (int baseY = posY - 1; baseY <= posY + 1; baseY++) {
            for (int ringY : new int[]{baseY, baseY + 1}) {
                PortalShape shape = alvolor$tryPlane(level, pos, preferredAxis, ringY, baseY);
                if (shape != null) return shape;
            }
        }
        return null;
    }

    @Unique
    private static PortalShape alvolor$tryPlane(
            BlockGetter level, BlockPos pos, Direction.Axis preferredAxis, int ringY, int baseY) {
        Set<BlockPos> starts = new HashSet<>();
        // If the position projected onto baseY is not obsidian, it is the only start. Otherwise
        // each non-obsidian horizontal neighbour is tried, so fire standing on the ring still
        // reaches the enclosed area.
        BlockPos projected = new BlockPos(pos.getX(), baseY, pos.getZ());
        if (!level.getBlockState(projected).is(Blocks.OBSIDIAN)) {
            starts.add(projected);
        } else {
            for (Direction dir : new Direction[]{
                    Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {
                BlockPos adj = projected.relative(dir);
                if (!level.getBlockState(adj).is(Blocks.OBSIDIAN)) starts.add(adj);
            }
        }

        for (BlockPos start : starts) {
            Set<BlockPos> interior = alvolor$flood(level, start, baseY, ringY);
            if (interior == null) continue;

            int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
            int minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
            for (BlockPos p : interior) {
                minX = Math.min(minX, p.getX()); maxX = Math.max(maxX, p.getX());
                minZ = Math.min(minZ, p.getZ()); maxZ = Math.max(maxZ, p.getZ());
            }

            int width = maxX - minX + 1;
            int height = maxZ - minZ + 1;

            // Width is the X extent and height the Z extent. If either falls outside 2 to 21, the
            // next start is tried.
            if (width < 2 || width > 21 || height < 2 || height > 21) continue;
            if (!alvolor$ringComplete(level, minX, maxX, minZ, maxZ, ringY)) continue;

            if (alvolor$logged.add(pos.asLong())) {
                AlvoLorMod.LOGGER.info("[HP] Horizontal frame found: {}x{} interior at y={}, ring at y={} (from {})",
                    width, height, baseY, ringY, pos);
            }
            return alvolor$buildShape(level, preferredAxis, interior, minX, maxX, minZ, maxZ, baseY, width, height);
        }
        return null;
    }

    /**
     * Breadth-first fill over horizontal neighbours at baseY that passes any non-obsidian block.
     * When the ring sits one level up, a block with obsidian directly above it also stops the
     * fill. The start itself is added without these checks.
     */
    @Unique
    private static Set<BlockPos> alvolor$flood(
            BlockGetter level, BlockPos start, int baseY, int ringY) {
        Set<BlockPos> interior = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);
        interior.add(start);
        while (!queue.isEmpty()) {
            BlockPos cur = queue.poll();
            for (Direction dir : new Direction[]{
                    Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {
                BlockPos n = cur.relative(dir);
                if (n.getY() != baseY) continue;
                if (interior.contains(n)) continue;
                if (level.getBlockState(n).is(Blocks.OBSIDIAN)) continue;
                if (ringY != baseY && level.getBlockState(n.above(ringY - baseY)).is(Blocks.OBSIDIAN)) continue;
                interior.add(n);
                queue.add(n);
                // Gives up once the area is larger than a 21x21 interior
                if (interior.size() > 441) return null;
            }
        }
        return interior;
    }

    /**
     * Requires obsidian at ringY on the rectangle one block larger than the bounding box,
     * excluding its inside and its four diagonal corners. For a 2 by 3 interior that is 20 minus 6
     * minus 4, so 10 blocks.
     */
    @Unique
    private static boolean alvolor$ringComplete(
            BlockGetter level, int minX, int maxX, int minZ, int maxZ, int ringY) {
        for (int bx = minX - 1; bx <= maxX + 1; bx++) {
            for (int bz = minZ - 1; bz <= maxZ + 1; bz++) {
                if (bx >= minX && bx <= maxX && bz >= minZ && bz <= maxZ) continue;
                boolean corner = (bx == minX - 1 || bx == maxX + 1) && (bz == minZ - 1 || bz == maxZ + 1);
                if (corner) continue;
                if (!level.getBlockState(new BlockPos(bx, ringY, bz)).is(Blocks.OBSIDIAN)) return false;
            }
        }
        return true;
    }

    @Unique
    private static PortalShape alvolor$buildShape(
            BlockGetter level, Direction.Axis preferredAxis,
            Set<BlockPos> interior, int minX, int maxX, int minZ, int maxZ, int y,
            int width, int height) {
        // count is the number of interior blocks already holding either kind of portal block, and
        // becomes the shape's portal block count.
        int count = 0;
        for (BlockPos p : interior) {
            BlockState bs = level.getBlockState(p);
            if (bs.is(Blocks.NETHER_PORTAL) || bs.is(AlvoLorMod.HORIZONTAL_PORTAL)) count++;
        }
        Direction rightDir;
        BlockPos bottomLeft;
        // With axis X the shape runs west from the maxX, maxZ corner, and north is clockwise of
        // west, so width stays the X extent and height the Z extent.
        if (preferredAxis == Direction.Axis.X) {
            rightDir = Direction.WEST;
            bottomLeft = new BlockPos(maxX, y, maxZ);
        } else {
            // From maxX and minZ, stepping south width - 1 reaches maxZ and stepping west height - 1
            // reaches minX, so width and height take the Z and X extents.
            rightDir = Direction.SOUTH;
            bottomLeft = new BlockPos(maxX, y, minZ);
            int xExtent = width; width = height; height = xExtent;
        }
        // The cast on the next line works because this mixin's members are merged into
        // PortalShape, so the new instance carries the flag field.
        PortalShape shape = alvolor$createShape(preferredAxis, count, rightDir, bottomLeft, width, height);
        ((PortalShapeMixin)(Object)shape).alvolor$isHorizontal = true;
        return shape;
    }
}
