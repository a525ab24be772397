/*
 * Shows a centred options panel whose buttons flip or cycle values in MarchuiOptionsState. After
 * each click, every button label is rebuilt from that state. init places the buttons relative to
 * the screen centre. extractRenderState draws the background, panel frame, title and subtitle
 * before the superclass draws the widgets over them. Back, like any close, returns to the screen
 * passed to the constructor.
 */
package com.pelridor.marchui.client.screen;

import com.pelridor.marchui.client.options.MarchuiOptionsState;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MarchUIScreen extends Screen {
    private static final int PANEL_WIDTH = 300;
    private static final int PANEL_HEIGHT = 198;
    private static final int BUTTON_WIDTH = 220;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_SPACING = 24;
    private static final Component SUBTITLE = Component.literal("Experimental MarchUI toggles. Some options are still placeholders.");
    private static final Component VANILLA_LOOK_AND_FEEL_TOOLTIP = Component.literal("Use vanilla fonts and icons for a feeling closer to the original game.");
    private static final Component VANILLA_HUD_TOOLTIP = Component.literal("Use the default Minecraft HUD in-game.");
    private static final Component VANILLA_IN_GAME_UI_TOOLTIP = Component.literal("Use the default Minecraft UI for blocks, inventory, etc.");
    private static final Component MAIN_MENU_MODE_TOOLTIP = Component.literal("Select whether to use a high quality still, video, or vanilla panorama for the main screen.");
    /**
     * Colours are ARGB with alpha in the top byte, so 0xA0 makes the shadow about 63% opaque.
     */
    private static final int PANEL_SHADOW = 0xA0000000;
    private static final int PANEL_FILL_TOP = 0xCC16131B;
    private static final int PANEL_FILL_BOTTOM = 0xD9141118;
    private static final int PANEL_BORDER = 0x62FFF9FF;
    private static final int TITLE_COLOR = 0xFFF6F2F9;
    private static final int SUBTITLE_COLOR = 0xB7D3D0DB;

    /**
     * This is the screen restored by onClose. It is kept as given.
     */
    private final Screen lastScreen;

    /**
     * These fields are set in init. refreshButtonLabels writes to all four, and it runs only from
     * click handlers, which exist only once init has built the buttons.
     */
    private Button vanillaHudButton;
    private Button vanillaInGameUiButton;
    private Button vanillaLookAndFeelButton;
    private Button mainMenuModeButton;

    public MarchUIScreen(Screen lastScreen) {
        super(Component.literal("MarchUI"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        // Rows are 24 px apart, starting 50 px above centre. On a 240-tall screen the toggles sit
        // at y 70, 94, 118 and 142, and Back sits 8 px further down at 174. That keeps every
        // button inside the 198-tall panel, which spans 21 to 219.
        int startX = width / 2 - BUTTON_WIDTH / 2;
        int startY = height / 2 - 50;

        vanillaHudButton = addRenderableWidget(Button.builder(vanillaHudLabel(), button -> {
            MarchuiOptionsState.toggleUseVanillaHud();
            refreshButtonLabels();
        }).tooltip(Tooltip.create(VANILLA_HUD_TOOLTIP)).bounds(startX, startY, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        vanillaInGameUiButton = addRenderableWidget(Button.builder(vanillaInGameUiLabel(), button -> {
            MarchuiOptionsState.toggleUseVanillaInGameUi();
            refreshButtonLabels();
        }).tooltip(Tooltip.create(VANILLA_IN_GAME_UI_TOOLTIP)).bounds(startX, startY + BUTTON_SPACING, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        vanillaLookAndFeelButton = addRenderableWidget(Button.builder(vanillaLookAndFeelLabel(), button -> {
            MarchuiOptionsState.toggleUseVanillaLookAndFeelMode();
            refreshButtonLabels();
            // Only the look-and-feel toggle also reloads resource packs, and the reload is skipped
            // when minecraft is null.
            if (minecraft != null) {
                minecraft.reloadResourcePacks();
            }
        }).tooltip(Tooltip.create(VANILLA_LOOK_AND_FEEL_TOOLTIP)).bounds(startX, startY + BUTTON_SPACING * 2, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        mainMenuModeButton = addRenderableWidget(Button.builder(mainMenuModeLabel(), button -> {
            MarchuiOptionsState.cycleMainMenuMode();
            refreshButtonLabels();
        }).tooltip(Tooltip.create(MAIN_MENU_MODE_TOOLTIP)).bounds(startX, startY + BUTTON_SPACING * 3, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        // Back only closes the screen and changes no option.
        addRenderableWidget(Button.builder(Component.literal("Back"), button -> onClose())
            .bounds(startX, startY + BUTTON_SPACING * 4 + 8, BUTTON_WIDTH, BUTTON_HEIGHT)
            .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // The background and panel are drawn first so that the text and, through super, the
        // widgets land on top of them.
        extractBackground(context, mouseX, mouseY, delta);
        drawPanelChrome(context);
        context.text(font, title, width / 2 - font.width(title) / 2, height / 2 - 76, TITLE_COLOR, false);
        context.text(font, SUBTITLE, width / 2 - font.width(SUBTITLE) / 2, height / 2 - 60, SUBTITLE_COLOR, false);
        super.extractRenderState(context, mouseX, mouseY, delta);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // In a world, the game stays visible behind a transparent background. Otherwise the menu
        // background is drawn and deferred subtitles are extracted.
        if (minecraft != null && minecraft.level != null) {
            extractTransparentBackground(context);
        } else {
            extractMenuBackground(context);
            minecraft.gui.extractDeferredSubtitles();
        }
    }

    @Override
    public void onClose() {
        if (minecraft != null) {
            minecraft.setScreen(lastScreen);
        }
    }

    /**
     * The shadow is offset 3 px down and right and drawn first so the gradient panel covers most
     * of it. Four 1 px strips then outline the panel. On a 427x240 screen the panel spans x 64 to
     * 364 and y 21 to 219.
     */
    private void drawPanelChrome(GuiGraphicsExtractor context) {
        int panelX = width / 2 - PANEL_WIDTH / 2;
        int panelY = height / 2 - PANEL_HEIGHT / 2;

        context.fill(panelX + 3, panelY + 3, panelX + PANEL_WIDTH + 3, panelY + PANEL_HEIGHT + 3, PANEL_SHADOW);
        context.fillGradient(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, PANEL_FILL_TOP, PANEL_FILL_BOTTOM);
        context.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + 1, PANEL_BORDER);
        context.fill(panelX, panelY + PANEL_HEIGHT - 1, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, PANEL_BORDER);
        context.fill(panelX, panelY, panelX + 1, panelY + PANEL_HEIGHT, PANEL_BORDER);
        context.fill(panelX + PANEL_WIDTH - 1, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, PANEL_BORDER);
    }

    /**
     * All four labels are rebuilt whichever button was clicked, so each label matches the state
     * after any change.
     */
    private void refreshButtonLabels() {
        vanillaHudButton.setMessage(vanillaHudLabel());
        vanillaInGameUiButton.setMessage(vanillaInGameUiLabel());
        vanillaLookAndFeelButton.setMessage(vanillaLookAndFeelLabel());
        mainMenuModeButton.setMessage(mainMenuModeLabel());
    }

    private Component vanillaHudLabel() {
        return Component.literal("Use Vanilla HUD: " + onOff(MarchuiOptionsState.useVanillaHud()));
    }

    private Component vanillaInGameUiLabel() {
        return Component.literal("Use Vanilla In-Game UI & Screens: " + onOff(MarchuiOptionsState.useVanillaInGameUi()));
    }

    private Component mainMenuModeLabel() {
        return Component.literal("Main Menu Mode: " + MarchuiOptionsState.mainMenuMode().label());
    }

    private Component vanillaLookAndFeelLabel() {
        return Component.literal("Enable Vanilla Look & Feel Mode: " + onOff(MarchuiOptionsState.useVanillaLookAndFeelMode()));
    }

    private String onOff(boolean value) {
        return value ? "On" : "Off";
    }
}
