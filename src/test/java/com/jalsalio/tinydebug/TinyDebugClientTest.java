/*
 * Checks the client setup and its key handling through Game, one fresh start per test. Each test
 * compares what its commands print, such as chat, clipboard and screen lines, with the expected
 * lines, and then reads tinydebug.json back to see that the change was written to disk. Key and
 * HUD registration are checked through the lists that the stub Fabric helpers fill.
 */
package com.jalsalio.tinydebug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import org.junit.jupiter.api.Test;

class TinyDebugClientTest {
    @Test
    void firstStartWritesCompactSettingsAndRegistersHudAndKeys() throws IOException {
        Game.start();

        assertEquals("Compact", Game.settings().get("presetName").getAsString());
        // Compared as an ordered list, so a change to the order in which the mod registers its
        // keys fails this test even when the set of names stays the same.
        assertEquals(List.of(
                "key.tinydebug.toggle_overlay",
                "key.tinydebug.cycle_preset",
                "key.tinydebug.copy_coordinates",
                "key.tinydebug.hold_expanded",
                "key.tinydebug.open_world_notes"
        ), KeyMappingHelper.MAPPINGS.stream().map(KeyMapping::getName).toList());
        assertEquals(1, HudElementRegistry.ELEMENTS.size());
    }

    @Test
    void f8TogglesTheOverlayAndSavesIt() throws IOException {
        Game.start();
        Game.play("join singleplayer W");

        // "frame" is played together with F8, so a disabled overlay must draw nothing: the chat
        // message is the only line expected.
        assertEquals(List.of("[chat] [TinyDebug] Overlay disabled"), Game.play("press F8", "frame"));
        assertFalse(Game.settings().get("enabled").getAsBoolean());

        assertEquals(List.of("[chat] [TinyDebug] Overlay enabled"), Game.play("press F8"));
        assertTrue(Game.settings().get("enabled").getAsBoolean());
    }

    @Test
    void f9CyclesThePresetsAndSavesEach() throws IOException {
        Game.start();
        Game.play("join singleplayer W");

        // The cycle starts from the default Compact, so the fifth press comes back to Compact, and
        // the file is checked after each press.
        for (String preset : List.of("Survival", "Builder", "Nether", "Performance", "Compact")) {
            assertEquals(List.of("[chat] [TinyDebug] Preset: " + preset), Game.play("press F9"));
            assertEquals(preset, Game.settings().get("presetName").getAsString());
        }
    }

    @Test
    void f10CopiesTheCoordinatesInTheCopyFormat() throws IOException {
        Game.start();
        Game.play("join singleplayer W", "pos 10 64 -5");

        // Map.of gives no fixed iteration order, which is harmless here because each format is set
        // on the live config right before its own press and is checked alone.
        Map<String, String> copied = Map.of("spaces", "10 64 -5", "commas", "10, 64, -5", "tp", "/tp @s 10 64 -5");
        copied.forEach((format, text) -> {
            TinyDebugClient.CONFIG.copyFormat = format;
            // The stub KeyboardHandler prints the clipboard line, so it comes before the chat line
            // in the output.
            assertEquals(List.of("[clipboard] " + text, "[chat] [TinyDebug] Copied coordinates: " + text),
                    Game.play("press F10"));
        });
    }

    @Test
    void aDeathIsRecordedOncePerLifeAndShownAsLastDeath() throws IOException {
        Game.start();
        // The player dies at 3 70 -9 and then moves to 100 70 100 while still at health 0, and
        // three more ticks pass. The saved death must stay at the first position, so staying dead
        // must not record the death again.
        Game.play("join singleplayer W", "pos 3 70 -9", "health 0", "pos 100 70 100", "tick 3");

        JsonObject settings = Game.settings();
        assertTrue(settings.get("hasLastDeath").getAsBoolean());
        assertEquals(List.of(3, 70, -9), List.of(settings.get("lastDeathX").getAsInt(),
                settings.get("lastDeathY").getAsInt(), settings.get("lastDeathZ").getAsInt()));

        // Health 20 starts a new life, so a second death at the current position 100 70 100 is
        // recorded. F9 moves from Compact to the labelled Survival preset, which lets panel() read
        // the Last Death line.
        Game.play("health 20", "health 0", "press F9");
        assertEquals(100, Game.settings().get("lastDeathX").getAsInt());
        assertEquals("100, 70, 100", Game.panel().get("Last Death"));
    }

    @Test
    void nOpensTheNotesScreenInAWorldOnly() throws IOException {
        Game.start();

        // Outside a world, N prints nothing at all, so no screen opens.
        assertEquals(List.of(), Game.play("press N"));
        assertEquals(List.of("[screen] World Notes"), Game.play("join singleplayer W", "press N"));
    }
}
