// Stand-in for the game's PortalShape: a portal frame found around a position, and its filling.
package net.minecraft.world.level.portal;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

public class PortalShape {
    private final Direction.Axis axis;
    private final int numPortalBlocks;
    private final Direction rightDir;
    private final BlockPos bottomLeft;
    private final int width;
    private final int height;

    private PortalShape(Direction.Axis axis, int numPortalBlocks, Direction rightDir, BlockPos bottomLeft,
                        int width, int height) {
        this.axis = axis;
        this.numPortalBlocks = numPortalBlocks;
        this.rightDir = rightDir;
        this.bottomLeft = bottomLeft;
        this.width = width;
        this.height = height;
    }

    /** A valid frame around pos that holds no portal blocks yet. */
    public static Optional<PortalShape> findEmptyPortalShape(LevelAccessor level, BlockPos pos, Direction.Axis axis) {
        return Optional.ofNullable(findAnyShape(level, pos, axis))
            .filter(shape -> shape.isValid() && shape.numPortalBlocks == 0);
    }

    /** The game searches here for an upright frame; the stand-in has no such search. */
    public static PortalShape findAnyShape(BlockGetter level, BlockPos pos, Direction.Axis axis) {
        return null;
    }

    public boolean isValid() {
        return width >= 2 && width <= 21 && height >= 2 && height <= 21;
    }

    /** Fills the upright frame: width along rightDir and height upwards from bottomLeft. */
    public void createPortalBlocks(LevelAccessor level) {
        BlockState state = Blocks.NETHER_PORTAL.defaultBlockState().setValue(NetherPortalBlock.AXIS, axis);
        BlockPos.betweenClosed(bottomLeft, bottomLeft.relative(rightDir, width - 1).above(height - 1))
            .forEach(pos -> level.setBlock(pos, state, 18));
    }
}
