// Stand-in for the game's Registries: the key of the block registry alone.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public class Registries {
    public static final ResourceKey<Registry<Block>> BLOCK = new ResourceKey<>(
        Identifier.withDefaultNamespace("root"), Identifier.withDefaultNamespace("block"));
}
