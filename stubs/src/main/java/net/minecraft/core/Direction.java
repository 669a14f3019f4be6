// Stand-in for Minecraft's Direction, written from tinydebug's calls; not the game's code.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    NORTH,
    SOUTH,
    EAST,
    WEST;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
