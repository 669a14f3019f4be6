/*
 * Tests world notes: a text file per world or server under the config folder's tinydebug/notes,
 * opened with N or from the mod screen, and saved on Done, on ESCAPE and by the insert buttons.
 * Tests find the file through TinyDebugNotes on the newest Minecraft instance and read it back
 * through Game.
 */
package com.jalsalio.tinydebug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalsalio.tinydebug.notes.TinyDebugNotes;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class TinyDebugNotesScreenTest {
    /**
     * Two spaces, a date and time in parentheses, then a newline. String.matches needs the whole
     * file to fit, so a stamped line must be the last thing in the file.
     */
    private static final String STAMP = "  \\(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\)\n";

    private static String noteFileName() {
        return TinyDebugNotes.getCurrentNotePath(Minecraft.getInstance()).getFileName().toString();
    }

    @Test
    void theNoteOfTheWorldOrServerIsLoadedAndSavedOnDoneAndEscape() throws IOException {
        Game.start();
        Game.write("tinydebug/notes/singleplayer_my_world.txt", "old note\n");

        // The typed text is appended right after the loaded "old note\n", and no newline is added
        // at the end on save.
        Game.play("join singleplayer My World", "press N", "type more", "click Done");
        assertEquals("old note\nmore", Game.read("tinydebug/notes/singleplayer_my_world.txt"));

        // The command carries a backslash-n, and the saved file shows a real line break there.
        assertEquals(List.of("[screen] World Notes", "[screen] none"), Game.play("press N", "type !\\nend", "press ESCAPE"));
        assertEquals("old note\nmore!\nend", Game.read("tinydebug/notes/singleplayer_my_world.txt"));

        // The text typed before the resize is still there when ESCAPE saves it.
        Game.play("press N", "type , after", "resize 640 360", "press ESCAPE");
        assertEquals("old note\nmore!\nend, after", Game.read("tinydebug/notes/singleplayer_my_world.txt"));

        // After leaving, the server note is named from its address, with ":" turned into "_". The
        // display name plays no part in the file name.
        Game.play("leave", "join server Friends localhost:25565", "press N", "type hi", "press ESCAPE");
        assertEquals("hi", Game.read("tinydebug/notes/server_localhost_25565.txt"));
    }

    @Test
    void insertCurrentCoordinatesAddsAStampedLineAndSaves() throws IOException {
        Game.start();
        // The inserted line goes on a new line after "a" and is saved at once, without Done or
        // ESCAPE.
        Game.play("join singleplayer W", "pos 10 64 -5", "press N", "type a", "click Insert Current Coordinates");

        assertTrue(Game.read("tinydebug/notes/singleplayer_w.txt").matches("a\nCurrent: 10 64 -5" + STAMP));
    }

    @Test
    void insertLastDeathAddsTheRecordedDeathOrSaysThereIsNone() throws IOException {
        Game.start();
        Game.play("join singleplayer W", "press N");
        // With no recorded death, the button only posts this chat line.
        assertEquals(List.of("[chat] [TinyDebug] No death recorded yet"), Game.play("click Insert Last Death"));

        Game.play("press ESCAPE", "pos 7 12 -300", "health 0", "health 20", "press N", "click Insert Last Death");
        // The file holds just the stamped line, because the notes were empty when it was inserted.
        assertTrue(Game.read("tinydebug/notes/singleplayer_w.txt").matches("Last Death: 7 12 -300" + STAMP));
    }

    @Test
    void copyPutsTheNotesOnTheClipboard() throws IOException {
        Game.start();
        Game.play("join singleplayer W", "press N", "type base\\nfarm");

        // The stub clipboard prints the text as it is, so "farm" comes out as its own output line.
        assertEquals(List.of("[clipboard] base", "farm", "[chat] [TinyDebug] Copied world notes"),
                Game.play("click Copy to Clipboard"));
    }

    @Test
    void noteFileNames() throws IOException {
        Game.start();
        // "  My World! " becomes my_world: trimmed and lower-cased, with each run of other
        // characters turned into one underscore and none left at the ends.
        Game.play("join singleplayer  My World! ");
        assertEquals("singleplayer_my_world.txt", noteFileName());

        Game.play("join singleplayer");
        // An empty world name falls back to world_unknown.
        assertEquals("world_unknown.txt", noteFileName());

        Game.play("join singleplayer " + "ab".repeat(50));
        // A 100-character name is cut to its first 80 characters.
        assertEquals("singleplayer_" + "ab".repeat(40) + ".txt", noteFileName());

        Game.play("join server Friends localhost:25565");
        assertEquals("server_localhost_25565.txt", noteFileName());
        assertEquals("Friends", TinyDebugNotes.getCurrentDisplayName(Minecraft.getInstance()));

        Game.play("dimension the_nether");
        Minecraft.getInstance().currentServer = null;
        // With the server cleared, the name comes from the dimension id "minecraft:the_nether",
        // with ":" turned into "_", and that id is also the display name.
        assertEquals("world_minecraft_the_nether.txt", noteFileName());
        assertEquals("minecraft:the_nether", TinyDebugNotes.getCurrentDisplayName(Minecraft.getInstance()));
        // Working out the path does not create the file.
        assertFalse(Files.exists(TinyDebugNotes.getCurrentNotePath(Minecraft.getInstance())));
    }
}
