// Stand-in for Fabric Loader, written for MarchUI: only the members the mod calls, plain behaviour.
package net.fabricmc.api;

/** A mod's common entrypoint ("main" in fabric.mod.json). */
public interface ModInitializer {
    void onInitialize();
}
