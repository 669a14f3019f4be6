// Stand-in for Minecraft's ResourceKey, written from tinydebug's calls; not the game's code.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier location) {
    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
