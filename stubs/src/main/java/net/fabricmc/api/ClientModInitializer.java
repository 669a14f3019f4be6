// Stand-in for Fabric Loader's ClientModInitializer, written from tinydebug's calls; not the loader's code.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
