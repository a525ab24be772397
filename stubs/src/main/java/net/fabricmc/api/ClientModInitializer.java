// Stand-in for Fabric Loader, written for MarchUI: only the members the mod calls, plain behaviour.
package net.fabricmc.api;

/** A mod's client entrypoint ("client" in fabric.mod.json). */
public interface ClientModInitializer {
    void onInitializeClient();
}
