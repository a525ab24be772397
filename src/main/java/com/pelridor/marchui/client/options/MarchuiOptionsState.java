/*
 * Keeps the MarchUI client options as static fields shared across the client, each starting from a
 * fixed default. Callers never set a value directly: they flip a flag or advance the menu mode.
 * Nothing here stores the values, so each class load starts again from these defaults.
 */
package com.pelridor.marchui.client.options;

public final class MarchuiOptionsState {
    private static boolean useVanillaHud = false;
    private static boolean useVanillaInGameUi = false;
    private static boolean useVanillaLookAndFeelMode = false;
    private static MainMenuMode mainMenuMode = MainMenuMode.VIDEO;

    private MarchuiOptionsState() {}

    public static boolean useVanillaHud() {
        return useVanillaHud;
    }

    public static void toggleUseVanillaHud() {
        useVanillaHud = !useVanillaHud;
    }

    public static boolean useVanillaInGameUi() {
        return useVanillaInGameUi;
    }

    public static void toggleUseVanillaInGameUi() {
        useVanillaInGameUi = !useVanillaInGameUi;
    }

    public static boolean useVanillaLookAndFeelMode() {
        return useVanillaLookAndFeelMode;
    }

    public static void toggleUseVanillaLookAndFeelMode() {
        useVanillaLookAndFeelMode = !useVanillaLookAndFeelMode;
    }

    public static MainMenuMode mainMenuMode() {
        return mainMenuMode;
    }

    public static void cycleMainMenuMode() {
        mainMenuMode = mainMenuMode.next();
    }

    public enum MainMenuMode {
        STILL("Still"),
        VIDEO("Video"),
        VANILLA("Vanilla");

        private final String label;

        MainMenuMode(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }

        /**
         * Steps through declaration order and wraps around: STILL to VIDEO to VANILLA, then
         * VANILLA (ordinal 2) gives (2 + 1) % 3 = 0, which is STILL again.
         */
        public MainMenuMode next() {
            MainMenuMode[] values = values();
            return values[(ordinal() + 1) % values.length];
        }
    }
}
