// Stand-in for Minecraft's LightLayer, written from tinydebug's calls; not the game's code.
package net.minecraft.world.level;

public enum LightLayer {
    SKY,
    BLOCK
}
