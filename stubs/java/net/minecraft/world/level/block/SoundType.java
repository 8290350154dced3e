// Stand-in for the game's SoundType: the stand-in plays no sound.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType GLASS = new SoundType();
}
