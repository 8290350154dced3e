package com.alvolor;

import net.minecraft.world.level.block.NetherPortalBlock;

/**
 * The mod's portal block. It is a NetherPortalBlock, so its state carries NetherPortalBlock.AXIS.
 */
public class AlvoLorBlock extends NetherPortalBlock {
    public AlvoLorBlock(Properties properties) {
        super(properties);
    }
}
