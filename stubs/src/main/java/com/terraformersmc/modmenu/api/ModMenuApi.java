// Stand-in for Mod Menu's ModMenuApi, written from tinydebug's calls; not Mod Menu's code.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
