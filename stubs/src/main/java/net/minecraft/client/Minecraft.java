// Stand-in for Minecraft's client, written from tinydebug's calls; not the game's code. The fields
// that the stand-in game sets are public.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public Level level;
    public HitResult hitResult;
    public final Gui gui = new Gui();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final Font font = new Font();

    public IntegratedServer singleplayerServer;
    public ServerData currentServer;
    public int fps = 60;

    // One tick of real time passes each frame.
    private final DeltaTracker deltaTracker = () -> 1.0F;

    /**
     * The newest client is the one that getInstance returns.
     */
    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    public int getFps() {
        return fps;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }
}
