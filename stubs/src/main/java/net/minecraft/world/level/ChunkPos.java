// Stand-in for Minecraft's ChunkPos, written from tinydebug's calls; not the game's code.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
}
