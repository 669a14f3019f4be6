// Stand-in for Minecraft's Mth, written from tinydebug's calls; not the game's code.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float sin(float value) {
        return (float) Math.sin(value);
    }
}
