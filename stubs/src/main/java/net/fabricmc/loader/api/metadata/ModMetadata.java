// Stand-in for Fabric Loader, written for MarchUI: only the members the mod calls, plain behaviour.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    String getId();

    Version getVersion();
}
