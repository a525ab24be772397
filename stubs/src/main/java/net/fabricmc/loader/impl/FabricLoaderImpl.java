// Stand-in for Fabric Loader, written for MarchUI: only the members the mod calls, plain behaviour.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

/** The loader: the mods are the fabric.mod.json files on the class path, plus the loader itself. */
public final class FabricLoaderImpl implements FabricLoader {
    public static final String VERSION = "0.17.3";
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private static boolean entrypointsRun;

    private FabricLoaderImpl() {
    }

    /** Every fabric.mod.json on the class path, parsed, in class path order. */
    public static List<JsonObject> modJsons() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    /** The strings of an array in fabric.mod.json; an object entry gives its "config" or "value". */
    public static List<String> strings(JsonObject json, String key) {
        List<String> out = new ArrayList<>();
        if (json == null || !json.has(key)) return out;
        for (JsonElement e : json.getAsJsonArray(key)) {
            // Object entries keep only their "config" or "value" string, so a mixin config's
            // "environment" and an entrypoint's "adapter" are ignored here, whereas Fabric Loader
            // honours both.
            if (e.isJsonPrimitive()) out.add(e.getAsString());
            else if (e.getAsJsonObject().has("config")) out.add(e.getAsJsonObject().get("config").getAsString());
            else out.add(e.getAsJsonObject().get("value").getAsString());
        }
        return out;
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        if ("fabricloader".equals(id)) return Optional.of(container(id, VERSION));
        for (JsonObject json : modJsons()) {
            if (json.has("id") && id.equals(json.get("id").getAsString())) {
                // A fabric.mod.json without "version" reports "0" here, whereas Fabric Loader
                // rejects such a file because id and version are required fields.
                return Optional.of(container(id, json.has("version") ? json.get("version").getAsString() : "0"));
            }
        }
        return Optional.empty();
    }

    private static ModContainer container(String id, String version) {
        Version v = () -> version;
        ModMetadata metadata = new ModMetadata() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public Version getVersion() {
                return v;
            }
        };
        return () -> metadata;
    }

    /**
     * Runs each mod's "main" entrypoints (onInitialize), then each mod's "client" ones
     * (onInitializeClient). Runs once per JVM; later calls do nothing.
     */
    public static synchronized void runEntrypoints() {
        if (entrypointsRun) return;
        entrypointsRun = true;
        List<JsonObject> mods = modJsons();
        for (JsonObject mod : mods) {
            for (String name : strings(mod.getAsJsonObject("entrypoints"), "main")) {
                ((ModInitializer) instantiate(name)).onInitialize();
            }
        }
        for (JsonObject mod : mods) {
            for (String name : strings(mod.getAsJsonObject("entrypoints"), "client")) {
                ((ClientModInitializer) instantiate(name)).onInitializeClient();
            }
        }
    }

    private static Object instantiate(String className) {
        try {
            // Only a class name with an accessible no-argument constructor works here; Fabric
            // Loader also accepts "Class::member" entrypoints, which make this lookup fail.
            return Class.forName(className, true, ClassLoader.getSystemClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }
}
