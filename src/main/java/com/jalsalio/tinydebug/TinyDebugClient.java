/*
 * Client-side entry point that loads the saved config into a shared static field. It registers
 * five key mappings, attaches the overlay renderer before the vanilla chat layer, and runs a
 * handler at the end of every client tick. Each tick first drains queued presses for the toggle,
 * preset, copy and notes keys, then checks whether the player has died and stores the death block
 * position once per life. The hold-expanded key is never drained; its live held state is exposed
 * through isExpandedHeld instead. CONFIG is loaded before anything is registered, so neither the
 * tick handler nor the renderer can see it unset.
 */
package com.jalsalio.tinydebug;

import com.mojang.blaze3d.platform.InputConstants;
import com.jalsalio.tinydebug.config.TinyDebugConfig;
import com.jalsalio.tinydebug.render.TinyDebugHud;
import com.jalsalio.tinydebug.screen.TinyDebugNotesScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public final class TinyDebugClient implements ClientModInitializer {
    public static final String MOD_ID = "tinydebug";

    /**
     * Single shared config instance, assigned once at init and then mutated and saved from the
     * tick handler; being public and static, it is reachable from outside this class.
     */
    public static TinyDebugConfig CONFIG;

    private static KeyMapping toggleOverlayKey;
    private static KeyMapping cyclePresetKey;
    private static KeyMapping copyCoordinatesKey;
    private static KeyMapping holdExpandedKey;
    private static KeyMapping openWorldNotesKey;

    /**
     * Ensures a death is written only once per life; it is set when a death is captured and
     * cleared once the player is alive again or absent.
     */
    private static boolean capturedDeathThisLife = false;

    @Override
    public void onInitializeClient() {
        // Must come first because the tick handler dereferences CONFIG without a null check.
        CONFIG = TinyDebugConfig.load();

        registerKeyMappings();
        registerHud();
        registerTickHandler();
    }

    /**
     * The null check covers calls made before the mappings are registered; isDown reports the
     * current held state rather than queued clicks, so this is true only while the key is
     * physically down.
     */
    public static boolean isExpandedHeld() {
        return holdExpandedKey != null && holdExpandedKey.isDown();
    }

    private static void registerKeyMappings() {
        // All five mappings share this one category; defaults are F8 toggle, F9 cycle preset, F10
        // copy, F7 hold expanded and N notes.
        KeyMapping.Category category = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath(MOD_ID, "main")
        );

        toggleOverlayKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.tinydebug.toggle_overlay",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_F8,
                category
        ));

        cyclePresetKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.tinydebug.cycle_preset",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_F9,
                category
        ));

        copyCoordinatesKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.tinydebug.copy_coordinates",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_F10,
                category
        ));

        holdExpandedKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.tinydebug.hold_expanded",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_F7,
                category
        ));

        openWorldNotesKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.tinydebug.open_world_notes",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_N,
                category
        ));
    }

    private static void registerHud() {
        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath(MOD_ID, "overlay"),
                TinyDebugHud::render
        );
    }

    private static void registerTickHandler() {
        // Key handling runs before death tracking on each tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            handleKeyMappings(client);
            rememberDeathPosition(client);
        });
    }

    private static void handleKeyMappings(Minecraft client) {
        // consumeClick yields true once per queued press, so several presses in one tick are all
        // handled; for example, two F8 presses flip enabled twice and save twice, ending where it
        // started.
        while (toggleOverlayKey.consumeClick()) {
            CONFIG.enabled = !CONFIG.enabled;
            CONFIG.save();
            sendTinyDebugMessage(client, CONFIG.enabled ? "Overlay enabled" : "Overlay disabled");
        }

        // cyclePreset replaces the whole modules object, so module toggles changed by hand are
        // lost on each cycle.
        while (cyclePresetKey.consumeClick()) {
            CONFIG.cyclePreset();
            CONFIG.save();
            sendTinyDebugMessage(client, "Preset: " + CONFIG.presetName);
        }

        while (copyCoordinatesKey.consumeClick()) {
            copyCoordinates(client);
        }

        while (openWorldNotesKey.consumeClick()) {
            openWorldNotes(client);
        }
    }

    private static void rememberDeathPosition(Minecraft client) {
        // With no player (menus, disconnect), the guard is re-armed so the next life can record a
        // death.
        if (client.player == null) {
            capturedDeathThisLife = false;
            return;
        }

        // Health at or below zero is checked alongside isDeadOrDying so a pending death is caught
        // on the first tick it shows.
        if (client.player.isDeadOrDying() || client.player.getHealth() <= 0.0F) {
            // The dead state lasts many ticks while the death screen is up; without this guard the
            // config file would be rewritten every tick.
            if (!capturedDeathThisLife) {
                BlockPos pos = client.player.blockPosition();
                CONFIG.lastDeathX = pos.getX();
                CONFIG.lastDeathY = pos.getY();
                CONFIG.lastDeathZ = pos.getZ();
                CONFIG.hasLastDeath = true;
                CONFIG.save();
                capturedDeathThisLife = true;
            }
            return;
        }

        // Reached only while the player is alive, re-arming capture for the next death.
        capturedDeathThisLife = false;
    }

    private static void openWorldNotes(Minecraft client) {
        // Presses outside a loaded world are ignored.
        if (client.player == null || client.level == null) return;

        client.gui.setScreen(new TinyDebugNotesScreen(client.gui.screen()));
    }

    private static void copyCoordinates(Minecraft client) {
        if (client.player == null) {
            return;
        }

        BlockPos pos = client.player.blockPosition();

        // Unknown copyFormat values fall to the space-separated form; at (10, 64, -5), "commas"
        // gives "10, 64, -5", "tp" gives "/tp @s 10 64 -5" and anything else "10 64 -5".
        String text =
                switch (CONFIG.copyFormat) {
                    case "commas" -> pos.getX() + ", " + pos.getY() + ", " + pos.getZ();
                    case "tp" -> "/tp @s " + pos.getX() + " " + pos.getY() + " " + pos.getZ();
                    default -> pos.getX() + " " + pos.getY() + " " + pos.getZ();
                };

        client.keyboardHandler.setClipboard(text);
        sendTinyDebugMessage(client, "Copied coordinates: " + text);
    }

    /**
     * Messages are shown only to the local player, prefixed with "[TinyDebug] ", and silently
     * dropped when there is no player.
     */
    public static void sendTinyDebugMessage(Minecraft client, String message) {
        if (client.player != null) {
            client.player.sendSystemMessage(Component.literal("[TinyDebug] " + message));
        }
    }
}
