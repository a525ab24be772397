// Stand-in for Fabric Loader, written for MarchUI: only the members the mod calls, plain behaviour.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
