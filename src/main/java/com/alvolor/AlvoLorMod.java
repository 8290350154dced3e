/*
 * Registers the mod's horizontal portal block under its own namespace during initialization and
 * keeps the registered instance in a static field that the portal mixins use to place and
 * recognise it. The class also holds the logger they share. The field stays null until
 * onInitialize has run, so no portal lookup can use it before then.
 */
package com.alvolor;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlvoLorMod implements ModInitializer {
    public static final String MOD_ID = "horizontal-nether-portals";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Set once by onInitialize. PortalShapeMixin reads it both when filling a horizontal portal
     * and when counting existing portal blocks.
     */
    public static Block HORIZONTAL_PORTAL;

    @Override
    public void onInitialize() {
        HORIZONTAL_PORTAL = Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath(MOD_ID, "horizontal_portal"),
            new AlvoLorBlock(BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_PURPLE)
                .noCollision()
                .strength(-1.0F, 3600000.0F)
                .replaceable()
                .pushReaction(PushReaction.DESTROY)
                .sound(SoundType.GLASS)
                .setId(ResourceKey.create(
                    Registries.BLOCK,
                    Identifier.fromNamespaceAndPath(MOD_ID, "horizontal_portal")
                ))
            )
        );

        LOGGER.info("Horizontal Nether Portals loaded!");
    }
}
