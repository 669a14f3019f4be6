/*
 * Starts the game with given tinydebug.json contents and checks how the settings survive an empty
 * file, truncated JSON, and blank or null values.
 */
package com.jalsalio.tinydebug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalsalio.tinydebug.config.TinyDebugConfig;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class TinyDebugConfigTest {
    @Test
    void anEmptyFileGivesTheDefaultsAndABrokenOneIsResetToCompact() throws IOException {
        Game.start("");
        TinyDebugConfig config = TinyDebugClient.CONFIG;
        assertTrue(config.enabled && config.compactSingleLine && config.modules.fps && !config.modules.biome);
        assertEquals("Compact", config.presetName);
        // The empty file is left as it is rather than rewritten with defaults, while the truncated
        // JSON below is replaced by a file whose preset is Compact.
        assertEquals("", Game.read("tinydebug.json"));

        Game.start("{ \"presetName\": ");
        assertEquals("Compact", Game.settings().get("presetName").getAsString());
    }

    @Test
    void blankValuesAreMendedAndCustomCyclesToCompact() throws IOException {
        // A blank preset name, null modules and an empty copy format. The expected results are the
        // Custom preset, coordinates still shown, and copying in the spaces format.
        Game.start("{\"presetName\": \" \", \"modules\": null, \"copyFormat\": \"\", \"compactSingleLine\": false}");
        Game.play("join singleplayer W");

        assertEquals("Custom", TinyDebugClient.CONFIG.presetName);
        assertEquals("0, 64, 0", Game.panel().get("XYZ"));
        assertEquals(List.of("[clipboard] 0 64 0", "[chat] [TinyDebug] Copied coordinates: 0 64 0"), Game.play("press F10"));
        // Custom is not part of the cycle, so F9 leaves it for Compact.
        assertEquals(List.of("[chat] [TinyDebug] Preset: Compact"), Game.play("press F9"));
    }
}
