/*
 * Records whether the intro was acknowledged and when. The reveal progress stays 0 until
 * acknowledge is called, then climbs from 0 to 1 over the requested duration.
 */
package com.pelridor.marchui.client.screen;

import net.minecraft.util.Util;

public final class MainMenuIntroState {
    private static boolean acknowledged = false;
    private static long revealStartTime = -1L;

    private MainMenuIntroState() {
    }

    public static boolean shouldShowIntro() {
        return !acknowledged;
    }

    public static void acknowledge() {
        acknowledged = true;
        revealStartTime = Util.getMillis();
    }

    public static float revealProgress(long durationMs) {
        // With a non-positive duration, an acknowledged intro reveals fully at once. For example,
        // 400 ms into a 1000 ms reveal gives 0.4.
        if (!acknowledged || revealStartTime < 0L || durationMs <= 0L) {
            return acknowledged ? 1.0F : 0.0F;
        }

        long elapsed = Util.getMillis() - revealStartTime;
        return Math.min(Math.max((float) elapsed / (float) durationMs, 0.0F), 1.0F);
    }
}
