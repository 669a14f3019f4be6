// Stand-in for Mod Menu's ConfigScreenFactory, written from tinydebug's calls; not Mod Menu's code.
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

@FunctionalInterface
public interface ConfigScreenFactory<S extends Screen> {
    S create(Screen parent);
}
