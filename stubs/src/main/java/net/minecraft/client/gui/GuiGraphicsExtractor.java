// Stand-in for Minecraft's GuiGraphicsExtractor, written from tinydebug's calls; not the game's code.
// It draws nothing: it prints one line a call.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.cursor.CursorType;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, false);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        System.out.println("text " + Math.round(at.x) + " " + Math.round(at.y) + " " + hex(color)
                + " \"" + text + "\"" + (shadow ? " shadow" : ""));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.println("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + hex(color));
    }

    public void outline(int x, int y, int width, int height, int color) {
        System.out.println("outline " + x + " " + y + " " + width + " " + height + " " + hex(color));
    }

    public void requestCursor(CursorType cursor) {
        System.out.println("cursor " + cursor.name());
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
