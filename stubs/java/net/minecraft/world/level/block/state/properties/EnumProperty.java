// Stand-in for the game's EnumProperty: a named block state property whose values are an enum's.
package net.minecraft.world.level.block.state.properties;

public class EnumProperty<T extends Enum<T>> {
    private final String name;

    public EnumProperty(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
