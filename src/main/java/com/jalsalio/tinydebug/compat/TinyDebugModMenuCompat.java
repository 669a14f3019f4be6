/*
 * Gives Mod Menu a factory that builds TinyDebugHomeScreen from the parent screen, providing the
 * mod's config button.
 */
package com.jalsalio.tinydebug.compat;

import com.jalsalio.tinydebug.screen.TinyDebugHomeScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class TinyDebugModMenuCompat implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return TinyDebugHomeScreen::new;
    }
}
