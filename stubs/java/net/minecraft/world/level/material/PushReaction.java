// Stand-in for the game's PushReaction: the stand-in has no pistons.
package net.minecraft.world.level.material;

public enum PushReaction {
    DESTROY
}
