// Stand-in for the game's Blocks: the game's own blocks that the mod and the server stand-in name,
// each registered under its minecraft: id.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of()));
    public static final Block FIRE = register("fire", new BaseFireBlock(Properties.of()));
    public static final Block SOUL_FIRE = register("soul_fire", new BaseFireBlock(Properties.of()));
    public static final Block NETHER_PORTAL = register("nether_portal", new NetherPortalBlock(Properties.of()));

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
