// Stand-in for Minecraft's InputConstants, written from tinydebug's calls; not the game's code.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }
}
