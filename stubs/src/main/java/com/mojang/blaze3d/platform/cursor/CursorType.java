// Stand-in for Minecraft's CursorType, written from tinydebug's calls; not the game's code.
package com.mojang.blaze3d.platform.cursor;

public record CursorType(String name) {
}
