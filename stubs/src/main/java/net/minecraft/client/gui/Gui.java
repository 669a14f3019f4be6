// Stand-in for Minecraft's Gui, written from tinydebug's calls; not the game's code. Screens open in
// an 854 x 480 window.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public final Hud hud = new Hud();
    private Screen screen;

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        if (screen != null) {
            screen.init(854, 480);
        }
        this.screen = screen;
        System.out.println("[screen] " + (screen == null ? "none" : screen.getTitle().getString()));
    }

    public static class Hud {
        public boolean hidden;

        public boolean isHidden() {
            return hidden;
        }
    }
}
