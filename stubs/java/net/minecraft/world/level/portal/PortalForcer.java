// Stand-in for the game's PortalForcer, which builds portals at a destination: only its name is
// used.
package net.minecraft.world.level.portal;

public class PortalForcer {
}
