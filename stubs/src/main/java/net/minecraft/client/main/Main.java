// The stand-in game, written from tinydebug's calls; not Minecraft's code. It loads every mod from its
// fabric.mod.json, starts each client entrypoint at the title screen, then plays one command a line
// from standard input, printing it as "> command" and running one client tick after it.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import org.lwjgl.glfw.GLFW;

public final class Main {
    private static int mouseX;
    private static int mouseY;

    private Main() {
    }

    /**
     * Unlike Minecraft's entry point, which reads launch options from its arguments and opens the
     * game window, this ignores args and needs no window.
     */
    public static void main(String[] args) throws IOException {
        start();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            run(line);
        }
    }

    /**
     * A new game at the title screen: no world, no screen. What an earlier start registered is
     * dropped, and every mod is loaded and initialised anew.
     */
    public static void start() {
        KeyMappingHelper.MAPPINGS.clear();
        HudElementRegistry.ELEMENTS.clear();
        ClientTickEvents.END_CLIENT_TICK.listeners().clear();
        new Minecraft();
        mouseX = 0;
        mouseY = 0;

        FabricLoader.getInstance().loadMods();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
    }

    /**
     * Carries out one command, then runs one client tick. A command that cannot be carried out
     * prints why.
     */
    public static void run(String command) {
        System.out.println("> " + command);
        String[] parts = command.strip().split(" ", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        String[] words = rest.split(" ");
        Minecraft client = Minecraft.getInstance();

        try {
            switch (parts[0]) {
                case "join" -> join(client, rest);
                case "leave" -> {
                    client.player = null;
                    client.level = null;
                    client.hitResult = null;
                    client.singleplayerServer = null;
                    client.currentServer = null;
                }
                case "pos" -> client.player.position = blockPos(words);
                case "face" -> client.player.direction = Direction.valueOf(rest.toUpperCase(Locale.ROOT));
                case "dimension" -> client.level.dimension = switch (rest) {
                    case "overworld" -> Level.OVERWORLD;
                    case "the_nether" -> Level.NETHER;
                    case "the_end" -> Level.END;
                    default -> throw new IllegalArgumentException("no dimension " + rest);
                };
                case "biome" -> client.level.biome = new ResourceKey<>(Level.BIOME, Identifier.parse(rest));
                case "time" -> client.level.dayTime = Long.parseLong(rest);
                case "light" -> {
                    client.level.skyLight = Integer.parseInt(words[0]);
                    client.level.blockLight = Integer.parseInt(words[1]);
                }
                case "health" -> client.player.health = Float.parseFloat(rest);
                case "fps" -> client.fps = Integer.parseInt(rest);
                case "target" -> target(client, words);
                case "press" -> {
                    int code = keyCode(rest);
                    press(client, code);
                    setKey(client, code, false);
                }
                case "hold" -> setKey(client, keyCode(rest), true);
                case "release" -> setKey(client, keyCode(rest), false);
                case "mouse" -> {
                    mouseX = Integer.parseInt(words[0]);
                    mouseY = Integer.parseInt(words[1]);
                }
                case "click" -> click(client, rest);
                case "resize" -> screen(client).init(Integer.parseInt(words[0]), Integer.parseInt(words[1]));
                case "type" -> type(client, rest.replace("\\n", "\n"));
                case "modmenu" -> {
                    for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                        // Each mod's config screen opens straight away, and the last one replaces
                        // the rest, unlike Mod Menu, which lists the mods first and opens a config
                        // screen only when its button is chosen.
                        client.gui.setScreen(api.getModConfigScreenFactory().create(client.gui.screen()));
                    }
                }
                case "frame" -> frame(client);
                case "clipboard" -> System.out.println("[clipboard] " + client.keyboardHandler.getClipboard());
                case "tick" -> {
                    for (int i = 0; i < Integer.parseInt(rest); i++) {
                        tick(client);
                    }
                }
                default -> throw new IllegalArgumentException("unknown command");
            }
        } catch (RuntimeException exception) {
            System.out.println("[error] " + exception.getMessage());
        }

        // One client tick runs after every command, even one that failed, unlike Minecraft, which
        // ticks twenty times a second whatever the input.
        tick(client);
    }

    private static void tick(Minecraft client) {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(client);
        }
    }

    /**
     * "singleplayer NAME" or "server NAME ADDRESS": alive at 0 64 0 facing south in the overworld.
     */
    private static void join(Minecraft client, String rest) {
        String[] kind = rest.split(" ", 2);
        String name = kind.length > 1 ? kind[1] : "";

        client.singleplayerServer = null;
        client.currentServer = null;
        switch (kind[0]) {
            case "singleplayer" -> client.singleplayerServer = new IntegratedServer(new WorldData(name));
            case "server" -> {
                int space = name.lastIndexOf(' ');
                client.currentServer = new ServerData(space < 0 ? "" : name.substring(0, space), name.substring(space + 1));
            }
            default -> throw new IllegalArgumentException("join singleplayer or join server");
        }

        client.level = new Level();
        client.player = new LocalPlayer();
        client.hitResult = new HitResult(HitResult.Type.MISS);
    }

    private static void target(Minecraft client, String[] words) {
        if (words[0].equals("none")) {
            client.hitResult = new HitResult(HitResult.Type.MISS);
            return;
        }

        BlockPos pos = blockPos(words);
        Block block = BuiltInRegistries.BLOCK.register(Identifier.parse(words[3]), new Block());
        client.level.blocks.put(pos, new BlockState(block));
        client.hitResult = new BlockHitResult(pos);
    }

    /**
     * One press: with no screen it clicks the key mappings bound to the key, and F1 hides or shows
     * the HUD; with a screen, Escape closes it and other keys do nothing.
     */
    private static void press(Minecraft client, int code) {
        Screen screen = client.gui.screen();

        if (screen != null) {
            if (code == GLFW.GLFW_KEY_ESCAPE) {
                screen.onClose();
            }
            return;
        }

        // With no screen open, Escape only feeds the key mappings here, unlike Minecraft, where it
        // opens the pause menu.
        if (code == GLFW.GLFW_KEY_F1) {
            client.gui.hud.hidden = !client.gui.hud.hidden;
        }
        setKey(client, code, true);
    }

    private static void setKey(Minecraft client, int code, boolean down) {
        if (down && client.gui.screen() != null) {
            return;
        }

        for (KeyMapping mapping : KeyMappingHelper.MAPPINGS) {
            if (mapping.getKey() == code) {
                mapping.setDown(down);
            }
        }
    }

    /**
     * A key as GLFW names it: printable keys are numbered by their character, F1 to F25 follow one
     * another.
     */
    private static int keyCode(String name) {
        if (name.length() == 1) {
            return name.toUpperCase(Locale.ROOT).charAt(0);
        }
        if (name.matches("F[0-9]+")) {
            return GLFW.GLFW_KEY_F1 + Integer.parseInt(name.substring(1)) - 1;
        }
        return switch (name) {
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            case "SPACE" -> GLFW.GLFW_KEY_SPACE;
            default -> throw new IllegalArgumentException("no key " + name);
        };
    }

    private static void click(Minecraft client, String label) {
        Button button = null;

        for (AbstractWidget widget : screen(client).children()) {
            if (widget instanceof Button candidate && candidate.getMessage().getString().equals(label)) {
                button = candidate;
            }
        }

        if (button == null) {
            throw new IllegalArgumentException("no button " + label);
        }
        button.onPress();
    }

    private static void type(Minecraft client, String text) {
        for (AbstractWidget widget : screen(client).children()) {
            if (widget instanceof MultiLineEditBox box && box.isFocused()) {
                box.insertText(text);
                return;
            }
        }
        throw new IllegalArgumentException("no focused edit box");
    }

    private static Screen screen(Minecraft client) {
        if (client.gui.screen() == null) {
            throw new IllegalArgumentException("no screen");
        }
        return client.gui.screen();
    }

    /**
     * The HUD elements while a world is loaded, then the current screen.
     */
    private static void frame(Minecraft client) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        float delta = client.getDeltaTracker().getRealtimeDeltaTicks();

        if (client.level != null) {
            for (HudElement element : HudElementRegistry.ELEMENTS) {
                element.render(graphics, client.getDeltaTracker());
            }
        }
        if (client.gui.screen() != null) {
            client.gui.screen().extractRenderState(graphics, mouseX, mouseY, delta);
        }
    }

    private static BlockPos blockPos(String[] words) {
        return new BlockPos(Integer.parseInt(words[0]), Integer.parseInt(words[1]), Integer.parseInt(words[2]));
    }
}
