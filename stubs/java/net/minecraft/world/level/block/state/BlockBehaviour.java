// Stand-in for the game's BlockBehaviour: what every block does when it is placed.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public abstract class BlockBehaviour {

    protected BlockBehaviour(Properties properties) {
    }

    /** Called when this block takes the place of another in a level. */
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    /**
     * The stand-in has no physics, sound or map to use these traits in, so the builder keeps
     * none of them.
     */
    public static class Properties {

        public static Properties of() {
            return new Properties();
        }

        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties noCollision() {
            return this;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties replaceable() {
            return this;
        }

        public Properties pushReaction(PushReaction reaction) {
            return this;
        }

        public Properties sound(SoundType sound) {
            return this;
        }

        public Properties setId(ResourceKey<Block> id) {
            return this;
        }
    }
}
