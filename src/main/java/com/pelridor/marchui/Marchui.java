package com.pelridor.marchui;

import net.fabricmc.api.ModInitializer;

/**
 * Common entrypoint with an empty body, so no setup runs here.
 */
public class Marchui implements ModInitializer {
    /**
     * Runs the mod initializer.
     */
    @Override
    public void onInitialize() {
        // This method is invoked by the Fabric mod loader when it is ready
    }
}
