// Stand-in for Minecraft's ServerData, written from tinydebug's calls; not the game's code.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String name;
    public String ip;

    public ServerData(String name, String ip) {
        this.name = name;
        this.ip = ip;
    }
}
