// Stand-in for Minecraft's Font, written from tinydebug's calls; not the game's code. Every
// character is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
