// Stand-in for Fabric API's HudElementRegistry, written from tinydebug's calls; not Fabric API's code.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    /**
     * Host side: every attached element, in order. The stand-in draws no vanilla elements, so the
     * one named to draw before is not kept.
     */
    public static final List<HudElement> ELEMENTS = new ArrayList<>();

    private HudElementRegistry() {
    }

    public static void attachElementBefore(Identifier before, Identifier id, HudElement element) {
        ELEMENTS.add(element);
    }
}
