// Stand-in for Minecraft's DeltaTracker, written from tinydebug's calls; not the game's code.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    float getRealtimeDeltaTicks();
}
