package com.jalsalio.tinydebug;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;

/**
 * Plays the mod through the stand-in game, as its main class does: a start loads every mod from its
 * fabric.mod.json, and each command runs one client tick. The game folder is run/ under
 * target/test-game.
 */
final class Game {
    private static final Path CONFIG = Path.of("run", "config");

    private Game() {
    }

    /**
     * A first start, in an empty game folder.
     */
    static void start() throws IOException {
        start(null);
    }

    /**
     * A start with tinydebug.json already holding these settings.
     */
    static void start(String settings) throws IOException {
        if (Files.exists(CONFIG)) {
            try (Stream<Path> paths = Files.walk(CONFIG)) {
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        if (settings != null) {
            write("tinydebug.json", settings);
        }
        Main.start();
    }

    /**
     * What the commands print, without their "> command" lines. A command the game cannot carry
     * out fails the test.
     */
    static List<String> play(String... commands) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String command : commands) {
                Main.run(command);
            }
        } finally {
            System.setOut(console);
        }

        List<String> lines = out.toString(StandardCharsets.UTF_8).lines().filter(line -> !line.startsWith("> ")).toList();
        lines.stream().filter(line -> line.startsWith("[error]")).findFirst().ifPresent(error -> {
            throw new AssertionError(error);
        });
        return lines;
    }

    /**
     * Each label of the panel that one frame draws, with its value.
     */
    static Map<String, String> panel() {
        List<String> lines = play("frame");
        Map<String, String> panel = new LinkedHashMap<>();
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).contains("#FFBFBFBF")) {
                panel.put(quoted(lines.get(i)), quoted(lines.get(i + 1)));
            }
        }
        return panel;
    }

    private static String quoted(String line) {
        return line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
    }

    static JsonObject settings() throws IOException {
        return JsonParser.parseString(read("tinydebug.json")).getAsJsonObject();
    }

    static String read(String file) throws IOException {
        return Files.readString(CONFIG.resolve(file));
    }

    static void write(String file, String text) throws IOException {
        Files.createDirectories(CONFIG.resolve(file).getParent());
        Files.writeString(CONFIG.resolve(file), text);
    }
}
