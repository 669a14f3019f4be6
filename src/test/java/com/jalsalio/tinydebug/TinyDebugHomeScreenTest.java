/*
 * Drives the Mod Menu config screen by clicking its buttons by label. After each click it checks
 * what was written to tinydebug.json and which status texts the next frame draws.
 */
package com.jalsalio.tinydebug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class TinyDebugHomeScreenTest {
    @Test
    void modMenuScreenButtons() throws IOException {
        Game.start();
        assertEquals(List.of("[screen] TinyDebug"), Game.play("modmenu"));

        Game.play("click Toggle Overlay", "click Cycle Preset");
        JsonObject settings = Game.settings();
        assertFalse(settings.get("enabled").getAsBoolean());
        assertEquals("Survival", settings.get("presetName").getAsString());

        // Changing the layout by hand sets the preset name to Custom, while the cycle before it
        // had saved Survival.
        Game.play("click Compact Layout");
        settings = Game.settings();
        assertTrue(settings.get("compactSingleLine").getAsBoolean());
        assertEquals("Custom", settings.get("presetName").getAsString());

        List<String> frame = Game.play("frame");
        for (String text : List.of("Overlay: Off", "Preset: Survival", "Compact: On", "Overlay Off  |  Preset Custom")) {
            // A text line ends with the quoted text, followed by " shadow" when the shadow is on,
            // so both endings are accepted.
            assertTrue(frame.stream().anyMatch(line -> line.endsWith("\"" + text + "\"") || line.endsWith("\"" + text + "\" shadow")), text);
        }

        // Closing World Notes with ESCAPE returns to the TinyDebug screen, not to no screen.
        assertEquals(List.of("[screen] World Notes", "[screen] TinyDebug"), Game.play("click World Notes", "press ESCAPE"));
        assertEquals(List.of("[screen] none"), Game.play("click Done"));
    }
}
