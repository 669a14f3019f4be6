// Stand-in for Minecraft's CursorTypes, written from tinydebug's calls; not the game's code.
package com.mojang.blaze3d.platform.cursor;

public final class CursorTypes {
    public static final CursorType POINTING_HAND = new CursorType("pointing_hand");

    private CursorTypes() {
    }
}
