/*
 * Keeps one UTF-8 plain-text note per world under config/tinydebug/notes. Each file is named from
 * the singleplayer level name, the server address or name, or the dimension, then sanitized. Both
 * loadCurrent and saveCurrent resolve the path from the client's state at the moment of the call,
 * so the file depends on which world is active then. Read errors give an empty note and write
 * errors are ignored. getCurrentDisplayName picks a readable label with its own fallback order,
 * and makeStampedCoordinateLine formats a labelled coordinate line with the current local time.
 */
package com.jalsalio.tinydebug.notes;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;

public final class TinyDebugNotes {
    private static final Path NOTES_DIR =
            FabricLoader.getInstance().getConfigDir().resolve("tinydebug").resolve("notes");

    private TinyDebugNotes() {
    }

    public static String loadCurrent(Minecraft client) {
        Path path = getCurrentNotePath(client);

        // A world with no note file yet gets an empty note.
        if (!Files.exists(path)) {
            return "";
        }

        try {
            return Files.readString(path, StandardCharsets.UTF_8);
        } catch (IOException ignored) {
            return "";
        }
    }

    public static void saveCurrent(Minecraft client, String text) {
        try {
            Files.createDirectories(NOTES_DIR);
            // Null text writes an empty file instead of failing.
            Files.writeString(getCurrentNotePath(client), text == null ? "" : text, StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    public static Path getCurrentNotePath(Minecraft client) {
        return NOTES_DIR.resolve(getCurrentNoteFileName(client));
    }

    /**
     * Tries the level name, then the server name before its IP (the reverse of the file name,
     * which prefers IP), then the cleaned dimension, else "Unknown World"; each stage has its own
     * try, so a failure falls through to the next.
     */
    public static String getCurrentDisplayName(Minecraft client) {
        if (client == null) {
            return "Unknown World";
        }

        try {
            if (client.getSingleplayerServer() != null) {
                String levelName = client.getSingleplayerServer().getWorldData().getLevelName();
                if (levelName != null && !levelName.isBlank()) {
                    return levelName;
                }
            }
        } catch (Exception ignored) {
        }

        try {
            ServerData server = client.getCurrentServer();
            if (server != null) {
                if (server.name != null && !server.name.isBlank()) {
                    return server.name;
                }
                if (server.ip != null && !server.ip.isBlank()) {
                    return server.ip;
                }
            }
        } catch (Exception ignored) {
        }

        try {
            if (client.level == null) {
                return "Unknown World";
            }

            return cleanDimensionName(client.level.dimension().toString());
        } catch (Exception exception) {
            return "Unknown World";
        }
    }

    /**
     * Example: singleplayer world "My Base!" becomes "singleplayer_my_base.txt", and a server at
     * "localhost:25565" becomes "server_localhost_25565.txt".
     */
    private static String getCurrentNoteFileName(Minecraft client) {
        String prefix = "world";
        String name = "unknown";

        if (client == null) {
            return prefix + "_" + name + ".txt";
        }

        try {
            // A singleplayer world with a blank level name keeps the prefix "world" and the name
            // "unknown", because the server and dimension branches sit in the else.
            if (client.getSingleplayerServer() != null) {
                String levelName = client.getSingleplayerServer().getWorldData().getLevelName();
                if (levelName != null && !levelName.isBlank()) {
                    prefix = "singleplayer";
                    name = levelName;
                }
            } else {
                ServerData server = client.getCurrentServer();
                if (server != null) {
                    // The prefix is set even when both ip and name are blank, giving
                    // "server_unknown.txt".
                    prefix = "server";

                    if (server.ip != null && !server.ip.isBlank()) {
                        name = server.ip;
                    } else if (server.name != null && !server.name.isBlank()) {
                        name = server.name;
                    }
                } else if (client.level != null) {
                    name = cleanDimensionName(client.level.dimension().toString());
                }
            }
        } catch (Exception ignored) {
        }

        return prefix + "_" + sanitizeFilePart(name) + ".txt";
    }

    /**
     * Keeps the text between the last '/' and the last ']' when they appear in that order;
     * "ResourceKey[minecraft:dimension / minecraft:the_nether]" gives "minecraft:the_nether". Any
     * other input is returned trimmed.
     */
    private static String cleanDimensionName(String value) {
        if (value == null || value.isBlank()) {
            return "unknown";
        }

        String cleaned = value.trim();
        int slashIndex = cleaned.lastIndexOf('/');
        int endBracket = cleaned.lastIndexOf(']');

        if (slashIndex >= 0 && endBracket > slashIndex) {
            cleaned = cleaned.substring(slashIndex + 1, endBracket).trim();
        }

        // If the extracted part is blank, the whole trimmed input is used instead.
        return cleaned.isBlank() ? value.trim() : cleaned;
    }

    private static String sanitizeFilePart(String value) {
        if (value == null || value.isBlank()) {
            return "unknown";
        }

        String lower = value.trim().toLowerCase(Locale.ROOT);

        // Each run of characters outside a-z, 0-9, dot, underscore and hyphen becomes one
        // underscore, and edge underscores are stripped; "minecraft:the_nether" becomes
        // "minecraft_the_nether".
        String cleaned = lower
                .replaceAll("[^a-z0-9._-]+", "_")
                .replaceAll("_+", "_")
                .replaceAll("^_+", "")
                .replaceAll("_+$", "");

        if (cleaned.isBlank()) {
            cleaned = "unknown";
        }

        // Names are capped at 80 characters.
        if (cleaned.length() > 80) {
            cleaned = cleaned.substring(0, 80);
        }

        return cleaned;
    }

    public static String makeStampedCoordinateLine(String label, int x, int y, int z) {
        // The time is local and has no seconds, and two spaces separate the coordinates from the
        // parenthesized time.
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        return label + ": " + x + " " + y + " " + z + "  (" + time + ")";
    }
}
