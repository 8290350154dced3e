// Stand-in for the game's BaseFireBlock: fire, which lights the portal frame that it is placed in.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.PortalShape;

public class BaseFireBlock extends Block {

    public BaseFireBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        PortalShape.findEmptyPortalShape(level, pos, Direction.Axis.X)
            .ifPresent(shape -> shape.createPortalBlocks(level));
    }
}
