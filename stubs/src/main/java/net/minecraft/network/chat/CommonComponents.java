// Stand-in for Minecraft's CommonComponents, written from tinydebug's calls; not the game's code.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component GUI_DONE = Component.literal("Done");

    private CommonComponents() {
    }
}
