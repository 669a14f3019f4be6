// Stand-in for Fabric Loader, written from tinydebug's calls; not the loader's code. The game folder is
// run/ under the working directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Fixed to run/config under the working directory, while Fabric Loader gives the config folder
     * of the game directory it was launched with.
     */
    public Path getConfigDir() {
        return Path.of("run", "config");
    }

    /**
     * Host side: reads every fabric.mod.json on the class path, and each mod's en_us.json into the
     * game's language.
     */
    public void loadMods() {
        ClassLoader loader = FabricLoader.class.getClassLoader();
        mods.clear();
        Component.LANGUAGE.clear();

        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                JsonObject mod = read(url.openStream());
                mods.add(mod);

                InputStream lang = loader.getResourceAsStream(
                        "assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
                if (lang != null) {
                    for (Map.Entry<String, JsonElement> entry : read(lang).entrySet()) {
                        Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * Host side: a new instance of each class that the loaded mods list under this entrypoint key.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();

        for (JsonObject mod : mods) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) {
                continue;
            }

            for (JsonElement name : all.getAsJsonArray(key)) {
                try {
                    entrypoints.add(type.cast(Class.forName(name.getAsString())
                            .getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, exception);
                }
            }
        }

        return entrypoints;
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
