// Stand-in for Minecraft's BlockPos, written from tinydebug's calls; not the game's code.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
