/*
 * Checks the overlay through the draw calls that the stub GuiGraphicsExtractor prints, one line
 * per call: a fill and an outline for the box, then text with its position, ARGB colour and shadow
 * flag. The stub Font makes each character 6 px wide, so the expected box sizes can be worked out
 * by hand. fullPanel holds F7 to show every line, and Game.panel pairs each label, drawn in
 * #FFBFBFBF, with the value on the next line.
 */
package com.jalsalio.tinydebug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TinyDebugHudTest {
    /**
     * The full panel, F7 held, in a new singleplayer world after these commands.
     */
    private static Map<String, String> fullPanel(String... commands) throws IOException {
        Game.start();
        Game.play("join singleplayer W");
        Game.play(commands);
        Game.play("hold F7");
        return Game.panel();
    }

    @Test
    void compactLineInsideItsBox() throws IOException {
        Game.start();
        Game.play("join singleplayer My World", "pos 10 64 -5", "face east", "fps 60");

        // "10 64 -5 | East | 60 FPS" has 24 characters, or 144 px. The outline is 144 + 10 = 154
        // wide and starts at x 6, the text sits 5 px in at x 11, and the fill ends at 6 + 154 =
        // 160 and 6 + 18 = 24.
        assertEquals(List.of(
                "fill 6 6 160 24 #88000000",
                "outline 6 6 154 18 #55FFFFFF",
                "text 11 10 #FFFFFFFF \"10 64 -5 | East | 60 FPS\" shadow"
        ), Game.play("frame"));
    }

    @Test
    void survivalPanelWithLabels() throws IOException {
        Game.start();
        // Time 30000 falls on day 30000 / 24000 + 1 = 2. The portal link divides 10 and -5 by 8
        // and floors them, giving 1 and -1, with y unchanged.
        Game.play("join singleplayer W", "pos 10 64 -5", "face east", "biome minecraft:dark_forest", "time 30000", "press F9");

        List<String> frame = Game.play("frame");
        assertEquals(List.of("fill 6 6 194 74 #88000000", "outline 6 6 188 68 #55FFFFFF",
                "text 11 10 #FFBFBFBF \"XYZ\" shadow", "text 93 10 #FFFFFFFF \"10, 64, -5\" shadow"), frame.subList(0, 4));
        assertEquals(Map.of("XYZ", "10, 64, -5", "Facing", "East", "Biome", "Dark Forest", "FPS", "60", "Day", "2",
                "Portal Link", "1, 64, -1 Nether"), Game.panel());
    }

    @Test
    void holdingF7ShowsEveryLineOfThePanel() throws IOException {
        Map<String, String> panel = fullPanel("target 1 2 3 minecraft:oak_log", "health 0", "health 20");

        assertEquals(List.of("XYZ", "Facing", "Biome", "Chunk", "FPS", "Memory", "Day", "Target", "Target Pos",
                "Light", "Hostile Spawn", "Portal Link", "Last Death"), List.copyOf(panel.keySet()));
        // Releasing F7 goes back to the compact layout, which draws one text call.
        assertEquals(1, Game.play("release F7", "frame").stream().filter(line -> line.startsWith("text")).count());
    }

    @Test
    void settingsReadFromAnEditedFile() throws IOException {
        // The colours are signed ARGB ints: -16711936 is #FF00FF00 and -65536 is #FFFF0000. The
        // expected output prints 255 and 65280 unchanged, with alpha 00, so a colour without alpha
        // is not given one.
        Game.start("{\"x\": 20, \"y\": 30, \"textColor\": -16711936, \"labelColor\": -65536, \"backgroundColor\": 255,"
                + " \"borderColor\": 65280, \"shadow\": false, \"compactSingleLine\": false,"
                + " \"modules\": {\"facing\": false, \"fps\": false}}");
        Game.play("join singleplayer W", "pos 1 2 3");

        // The value column is 82 px right of the label in this frame and in the Survival one, and
        // the box width is 82 + widest value + 10. Here that is 82 + 42 ("1, 2, 3") + 10 = 134. In
        // Survival it is 82 + 96 + 10 = 188.
        assertEquals(List.of("fill 20 30 154 48 #000000FF", "outline 20 30 134 18 #0000FF00",
                "text 25 34 #FFFF0000 \"XYZ\"", "text 107 34 #FF00FF00 \"1, 2, 3\""), Game.play("frame"));

        Game.start("{\"x\": 20, \"y\": 30, \"showLabels\": false, \"showBackground\": false, \"compactSingleLine\": false,"
                + " \"modules\": {\"facing\": false, \"fps\": false}}");
        Game.play("join singleplayer W", "pos 1 2 3");
        // With labels and background off, only the value is drawn, at the label's position, and
        // the shadow is on by default.
        assertEquals(List.of("text 25 34 #FFFFFFFF \"1, 2, 3\" shadow"), Game.play("frame"));
    }

    @Test
    void portalLinkScalesByEightAndFloors() throws IOException {
        // Nether to overworld multiplies by 8: -3 and 5 become -24 and 40. The overworld case
        // floors after dividing: -1/8 gives -1 and -9/8 gives -2. The End shows no link.
        assertEquals("-24, 64, 40 Overworld", fullPanel("dimension the_nether", "pos -3 64 5").get("Portal Link"));
        assertEquals("-1, 64, -2 Nether", fullPanel("pos -1 64 -9").get("Portal Link"));
        assertFalse(fullPanel("dimension the_end").containsKey("Portal Link"));
    }

    @Test
    void chunkAndLocalOffsetFloorAtNegativeCoordinates() throws IOException {
        // Flooring puts -1 in chunk -1 and -17 in chunk -2, each at local offset 15. Truncating
        // would give chunk 0 and a negative offset.
        assertEquals("-1, -2 | Local 15, 15", fullPanel("pos -1 64 -17").get("Chunk"));
    }

    @Test
    void dayCountsFromOne() throws IOException {
        // 23999 is still day 1 and 24000 is day 2, so the count is time / 24000 + 1.
        assertEquals("1", fullPanel("time 23999").get("Day"));

        Game.play("time 24000");
        assertEquals("2", Game.panel().get("Day"));
    }

    @Test
    void spawnHintFollowsBlockLightAlone() throws IOException {
        // Full sky light with block light 0 is Possible, and block light 1 with no sky light is
        // No, so only block light decides.
        Map<String, String> dark = fullPanel("light 15 0");
        assertEquals(List.of("Sky 15, Block 0", "Possible"), List.of(dark.get("Light"), dark.get("Hostile Spawn")));

        Game.play("light 0 1");
        Map<String, String> lit = Game.panel();
        assertEquals(List.of("Sky 0, Block 1", "No"), List.of(lit.get("Light"), lit.get("Hostile Spawn")));
    }

    @Test
    void targetLinesOnlyWithTheCrosshairOnABlock() throws IOException {
        Map<String, String> panel = fullPanel("target -4 70 12 minecraft:polished_deepslate");
        assertEquals(List.of("Polished Deepslate", "-4, 70, 12"), List.of(panel.get("Target"), panel.get("Target Pos")));

        Game.play("target none");
        Map<String, String> none = Game.panel();
        assertFalse(none.containsKey("Target"));
        assertFalse(none.containsKey("Target Pos"));
    }

    @Test
    void drawsNothingWhenHiddenDisabledOrOutOfAWorld() throws IOException {
        Game.start();
        // Nothing is drawn before joining a world. The first F1 hides the HUD and the second
        // brings it back, so the last frame is empty because of the enabled flag alone.
        assertEquals(List.of(), Game.play("frame"));

        Game.play("join singleplayer W", "press F1");
        assertEquals(List.of(), Game.play("frame"));

        Game.play("press F1");
        TinyDebugClient.CONFIG.enabled = false;
        assertEquals(List.of(), Game.play("frame"));
    }
}
