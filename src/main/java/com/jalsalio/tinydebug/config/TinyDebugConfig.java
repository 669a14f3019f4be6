/*
 * Holds every overlay setting as public fields that Gson writes pretty-printed to tinydebug.json
 * in the loader's config directory. load reads that file; when it is missing or fails to parse, it
 * writes a fresh one with the Compact preset. After a successful parse, fixNulls repairs fields
 * left null. Presets are named bundles that replace the whole Modules object and set
 * compactSingleLine, and cyclePreset walks them in a fixed ring. Callers change fields directly
 * and must call save themselves to persist the change.
 */
package com.jalsalio.tinydebug.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class TinyDebugConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("tinydebug.json");

    public boolean enabled = true;
    public String presetName = "Compact";

    public int x = 6;
    public int y = 6;

    // High contrast defaults
    public int textColor = 0xFFFFFFFF;       // white
    public int labelColor = 0xFFBFBFBF;      // softer grey label
    public int backgroundColor = 0x88000000; // black background
    public int borderColor = 0x55FFFFFF;     // faint white border

    public boolean shadow = true;
    public boolean showBackground = true;
    public boolean showLabels = true;

    // Default: everything on one compact line.
    public boolean compactSingleLine = true;

    public Modules modules = new Modules();

    // Quality of life extras
    public String copyFormat = "spaces";

    /**
     * Separates "never died" from a real death at 0, 0, 0, since the coordinates default to zero.
     */
    public boolean hasLastDeath = false;
    public int lastDeathX = 0;
    public int lastDeathY = 0;
    public int lastDeathZ = 0;

    public static TinyDebugConfig load() {
        // A missing file yields Compact defaults, written immediately so the file exists on the
        // next launch.
        if (!Files.exists(CONFIG_PATH)) {
            TinyDebugConfig config = new TinyDebugConfig();
            config.applyCompactPreset();
            config.save();
            return config;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            // Gson builds the object through the no-argument constructor, so keys absent from the
            // JSON keep their field defaults, while keys set to null come back null.
            TinyDebugConfig config = GSON.fromJson(reader, TinyDebugConfig.class);

            // An empty file parses to null; this falls back to plain field defaults without
            // applying the Compact preset or saving.
            if (config == null) {
                config = new TinyDebugConfig();
            }

            config.fixNulls();
            return config;
        } catch (Exception exception) {
            TinyDebugConfig config = new TinyDebugConfig();
            config.applyCompactPreset();
            config.save();
            return config;
        }
    }

    /**
     * IO errors are swallowed, so the caller cannot tell whether the settings reached disk.
     */
    public void save() {
        try {
            // The config directory is created first because opening the writer in a missing
            // directory would throw.
            Files.createDirectories(CONFIG_PATH.getParent());

            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException ignored) {
        }
    }

    public void cyclePreset() {
        // Ring order is Compact, Survival, Builder, Nether, Performance, then Compact again; any
        // other name, such as "Custom" from fixNulls, restarts at Compact.
        switch (presetName) {
            case "Compact" -> applySurvivalPreset();
            case "Survival" -> applyBuilderPreset();
            case "Builder" -> applyNetherPreset();
            case "Nether" -> applyPerformancePreset();
            case "Performance" -> applyCompactPreset();
            default -> applyCompactPreset();
        }
    }

    public void applyCompactPreset() {
        presetName = "Compact";
        compactSingleLine = true;

        // A fresh Modules already has coordinates, facing and fps on, so each preset also keeps
        // whichever of these it does not switch off; for example, Builder still shows fps and
        // Performance still shows facing.
        modules = new Modules();
        modules.coordinates = true;
        modules.facing = true;
        modules.fps = true;
    }

    public void applySurvivalPreset() {
        presetName = "Survival";
        compactSingleLine = false;

        modules = new Modules();
        modules.coordinates = true;
        modules.facing = true;
        modules.biome = true;
        modules.fps = true;
        modules.day = true;
        modules.lastDeath = true;
        modules.portalConversion = true;
    }

    public void applyBuilderPreset() {
        presetName = "Builder";
        compactSingleLine = false;

        modules = new Modules();
        modules.coordinates = true;
        modules.facing = true;
        modules.biome = true;
        modules.targetBlock = true;
        modules.targetPosition = true;
        modules.light = true;
        modules.spawnWarning = true;
    }

    public void applyNetherPreset() {
        presetName = "Nether";
        compactSingleLine = false;

        modules = new Modules();
        modules.coordinates = true;
        modules.facing = true;
        modules.biome = true;
        modules.portalConversion = true;
        modules.fps = true;
    }

    public void applyPerformancePreset() {
        presetName = "Performance";
        compactSingleLine = false;

        modules = new Modules();
        modules.fps = true;
        modules.memory = true;
        modules.coordinates = true;
        modules.biome = true;
    }

    /**
     * Runs only after a successful parse and repairs fields that JSON can set to null; a blank
     * preset name becomes "Custom", which cyclePreset does not recognize.
     */
    private void fixNulls() {
        if (presetName == null || presetName.isBlank()) {
            presetName = "Custom";
        }

        if (modules == null) {
            modules = new Modules();
        }

        if (copyFormat == null || copyFormat.isBlank()) {
            copyFormat = "spaces";
        }
    }

    /**
     * Field defaults here are the starting point for new configs and for every preset.
     */
    public static final class Modules {
        public boolean coordinates = true;
        public boolean facing = true;
        public boolean biome = false;
        public boolean fps = true;
        public boolean memory = false;
        public boolean chunk = false;
        public boolean targetBlock = false;
        public boolean targetPosition = false;
        public boolean light = false;
        public boolean spawnWarning = false;
        public boolean day = false;
        public boolean portalConversion = false;
        public boolean lastDeath = false;
    }
}
