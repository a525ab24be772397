/*
 * Replaces the pause menu layout with one left-aligned column of buttons and darkens the whole
 * screen behind it. After vanilla init finishes, the vanilla widgets are cleared and eight buttons
 * are added top to bottom, with y advancing by a fixed step. Screen changes go through the shared
 * minecraft instance, and most sub-screens get this screen as their parent. The overlay is drawn
 * after the vanilla background on each frame. Both hooks act only when the pause menu is shown.
 */
package com.pelridor.marchui.client.mixin;

import com.mojang.realmsclient.RealmsMainScreen;

import net.minecraft.SharedConstants;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.ShareToLanScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.achievement.StatsScreen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.social.SocialInteractionsScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.CommonLinks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PauseScreen.class)
public abstract class GameMenuScreenMixin extends Screen {

    @Unique
    private static final int OVERLAY_COLOR = 0x66000000;

    @Shadow public abstract boolean showsPauseMenu();

    protected GameMenuScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("RETURN"))
    private void marchui$onInit(CallbackInfo ci) {
        // When the pause menu is hidden or there is no client, the vanilla widgets are kept as
        // built.
        if (!showsPauseMenu() || minecraft == null) {
            return;
        }

        // This runs after vanilla init, so it removes the vanilla buttons before the custom column
        // is added.
        clearWidgets();

        int x = 40;
        int y = 80;
        // A step of 17 with 20-pixel-tall buttons puts the tops at 80, 97, 114 and so on, down to
        // 199 for the eighth button.
        int spacing = 17;
        int buttonWidth = 160;
        int buttonHeight = 20;

        /* Return to Game */
        addRenderableWidget(Button.builder(Component.translatable("menu.returnToGame"), button -> {
            minecraft.setScreen(null);
            minecraft.mouseHandler.grabMouse();
        }).bounds(x, y, buttonWidth, buttonHeight).build());
        y += spacing;

        /* Advancements */
        Button advancementsButton = Button.builder(Component.translatable("gui.advancements"), button -> {
            if (minecraft.player != null) {
                minecraft.setScreen(new AdvancementsScreen(minecraft.player.connection.getAdvancements(), this));
            }
        }).bounds(x, y, buttonWidth, buttonHeight).build();
        // Greyed out when there is no player; the callback's own null check also covers a player
        // that is gone by the time of the click.
        advancementsButton.active = minecraft.player != null;
        addRenderableWidget(advancementsButton);
        y += spacing;

        /* Stats */
        Button statsButton = Button.builder(Component.translatable("gui.stats"), button -> {
            if (minecraft.player != null) {
                minecraft.setScreen(new StatsScreen(this, minecraft.player.getStats()));
            }
        }).bounds(x, y, buttonWidth, buttonHeight).build();
        statsButton.active = minecraft.player != null;
        addRenderableWidget(statsButton);
        y += spacing;

        /* Send Feedback */
        addRenderableWidget(Button.builder(Component.translatable("menu.sendFeedback"),
            ConfirmLinkScreen.confirmLink(this, SharedConstants.getCurrentVersion().stable() ? CommonLinks.RELEASE_FEEDBACK : CommonLinks.SNAPSHOT_FEEDBACK))
            .bounds(x, y, buttonWidth, buttonHeight).build());
        y += spacing;

        /* Report Bugs */
        Button bugsButton = Button.builder(Component.translatable("menu.reportBugs"),
            ConfirmLinkScreen.confirmLink(this, CommonLinks.SNAPSHOT_BUGS_FEEDBACK))
            .bounds(x, y, buttonWidth, buttonHeight).build();
        // Disabled when the current data version belongs to a side series.
        bugsButton.active = !SharedConstants.getCurrentVersion().dataVersion().isSideSeries();
        addRenderableWidget(bugsButton);
        y += spacing;

        /* Options */
        addRenderableWidget(Button.builder(Component.translatable("menu.options"), button ->
            minecraft.setScreen(new OptionsScreen(this, minecraft.options, true)))
            .bounds(x, y, buttonWidth, buttonHeight).build());
        y += spacing;

        /* Player Reporting / Share to LAN */
        if (minecraft.hasSingleplayerServer() && !minecraft.getSingleplayerServer().isPublished()) {
            addRenderableWidget(Button.builder(Component.translatable("menu.shareToLan"), button ->
                minecraft.setScreen(new ShareToLanScreen(this)))
                .bounds(x, y, buttonWidth, buttonHeight).build());
        } else {
            addRenderableWidget(Button.builder(Component.translatable("menu.playerReporting"), button ->
                minecraft.setScreen(new SocialInteractionsScreen(this)))
                .bounds(x, y, buttonWidth, buttonHeight).build());
        }
        y += spacing;

        /* Exit game */
        Component exitText = CommonComponents.disconnectButtonLabel(minecraft.isLocalServer());
        addRenderableWidget(Button.builder(exitText, button -> {
            TitleScreen titleScreen = new TitleScreen();
            // The server and the local flag are read before disconnectFromWorld, so the
            // destination reflects the session being left. A local world goes to the title screen,
            // a realm to the Realms screen, and anything else to the multiplayer list, each with a
            // new title screen as parent.
            ServerData currentServer = minecraft.getCurrentServer();
            boolean local = minecraft.isLocalServer();
            minecraft.disconnectFromWorld(ClientLevel.DEFAULT_QUIT_MESSAGE);

            if (local) {
                minecraft.setScreen(titleScreen);
            } else if (currentServer != null && currentServer.isRealm()) {
                minecraft.setScreen(new RealmsMainScreen(titleScreen));
            } else {
                minecraft.setScreen(new JoinMultiplayerScreen(titleScreen));
            }
        }).bounds(x, y, buttonWidth, buttonHeight).build());
    }

    @Inject(method = "extractBackground", at = @At("TAIL"))
    private void marchui$onExtractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (showsPauseMenu()) {
            // Covers the full GUI area with translucent black, on top of whatever vanilla drew for
            // the background.
            context.fill(0, 0, context.guiWidth(), context.guiHeight(), OVERLAY_COLOR);
        }
    }
}
