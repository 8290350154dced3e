// Stand-in for the game's MapColor: the stand-in draws no map.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor COLOR_PURPLE = new MapColor();
}
