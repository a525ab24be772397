// Stand-in for Fabric Loader, written for MarchUI: only the members the mod calls, plain behaviour.
package net.fabricmc.loader.api;

import java.util.Optional;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    /** The mod with this id: "fabricloader" itself, or one whose fabric.mod.json is on the class path. */
    Optional<ModContainer> getModContainer(String id);
}
