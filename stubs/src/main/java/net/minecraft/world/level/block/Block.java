// Stand-in for Minecraft's Block, written from tinydebug's calls; not the game's code. Its id is
// what BuiltInRegistries.BLOCK holds for it.
package net.minecraft.world.level.block;

public class Block {
}
