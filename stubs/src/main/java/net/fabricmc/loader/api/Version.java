// Stand-in for Fabric Loader, written for MarchUI: only the members the mod calls, plain behaviour.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}
