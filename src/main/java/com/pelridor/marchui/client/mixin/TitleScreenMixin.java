/*
 * Replaces the title screen menu with a left-aligned button column, a fading custom background and
 * a footer, and can hold the menu behind a pulsing "Press Any Key to Start" prompt. init rebuilds
 * the widgets and registers each one for the intro animation. The redirected panorama call runs
 * every frame, drives the button fade, then draws the background; the TAIL injection draws the
 * footer and prompt. A click, key press or typed character dismisses the prompt, and the buttons
 * then slide up 28px and fade in, becoming clickable only when the slide ends.
 */
package com.pelridor.marchui.client.mixin;

import com.mojang.realmsclient.RealmsMainScreen;
import com.pelridor.marchui.client.options.MarchuiOptionsState;
import com.pelridor.marchui.client.render.MainMenuBackgroundRenderer;
import com.pelridor.marchui.client.screen.MainMenuIntroState;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.SharedConstants;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CommonButtons;
import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.multiplayer.SafetyScreen;
import net.minecraft.client.gui.screens.options.AccessibilityOptionsScreen;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TitleScreen.class)
public abstract class TitleScreenMixin extends Screen {
	@Unique // Text shown in the bottom-left info block.
	private static final Component COPYRIGHT_TEXT = Component.literal("Copyright Mojang AB. Do not distribute!");
	@Unique // Loader name + version shown below the copyright line.
	private static final String FABRIC_VERSION_TEXT = "Fabric " + FabricLoader.getInstance()
		.getModContainer("fabricloader")
		.map(modContainer -> modContainer.getMetadata().getVersion().getFriendlyString())
		.orElse("Unknown");
	@Unique // Version line shown below the loader line.
	private static final String MINECRAFT_VERSION_TEXT = "Minecraft " + SharedConstants.getCurrentVersion().name();
	/**
	 * The background stays black for 3000 ms after the screen's first init, then reaches full
	 * opacity at 5000 ms.
	 */
	@Unique // Delay before we start fading in the background.
	private static final long INITIAL_BLACK_DELAY_MS = 3000L;
	@Unique // Duration over which the background transitions from black.
	private static final long VIDEO_FADE_DURATION_MS = 2000L;
	@Unique // Delay before the menu buttons start fading in after the start prompt is dismissed.
	private static final long BUTTON_FADE_DELAY_MS = 0L;
	@Unique // Duration over which the buttons fade and slide into view.
	private static final long BUTTON_FADE_DURATION_MS = 650L;
	@Unique // Vertical offset that buttons travel through during the intro animation.
	private static final int BUTTON_REVEAL_OFFSET_Y = 28;
	@Unique // Title screen buttons that we animate.
	private final List<AbstractWidget> marchui$homeWidgets = new ArrayList<>();
	@Unique // Remember which buttons were active before we disabled them for the intro.
	private final Map<AbstractWidget, Boolean> marchui$baseActiveStates = new IdentityHashMap<>();
	@Unique // Remember each button's final Y position before we add the slide-up offset.
	private final Map<AbstractWidget, Integer> marchui$baseWidgetY = new IdentityHashMap<>();
	/**
	 * -1 means not yet stamped; getFadeProgress also stamps it lazily in case a frame is drawn
	 * before init runs.
	 */
	@Unique // Timestamp of when the title screen was initialised.
	private long marchui$launchAnimationStart = -1L;
	/**
	 * Read by registerHomeWidget, applyButtonFade and the prompt drawing, and cleared only by
	 * dismissStartPrompt.
	 */
	@Unique // Marchui keeps the menu hidden behind a "press any key" prompt on startup.
	private boolean marchui$awaitingStartInput;

	protected TitleScreenMixin(Component title) {
		super(title);
	}

	@Inject(method = "init", at = @At("RETURN"))
	private void marchui$rebuildMenu(CallbackInfo ci) {
		// Returns before any reset or rebuild, leaving the vanilla widgets in place, when no
		// client is attached.
		if (this.minecraft == null) {
			return;
		}

		// Stamped once, so a resize or a return from another screen does not replay the fade.
		if (marchui$launchAnimationStart < 0L) {
			marchui$launchAnimationStart = Util.getMillis();
		}
		// Must be set before the buttons are registered, because registerHomeWidget reads it to
		// decide their starting visibility.
		marchui$awaitingStartInput = MainMenuIntroState.shouldShowIntro();
		// init runs again on resize and on return to this screen, so old registrations are dropped
		// before the new widgets are added.
		marchui$homeWidgets.clear();
		marchui$baseActiveStates.clear();
		marchui$baseWidgetY.clear();
		this.splash = null;

		// Removes every widget the vanilla init added, so only the column built below remains.
		this.clearWidgets();

		// Buttons sit at x=35 in rows 17px apart from y=70: 70, 87, 104, 121 and 138, then the two
		// icon buttons on row six at 70 + 17 × 6 = 172.
		final int startX = 35;
		final int startY = 70;
		final int buttonHeight = 20;
		final int spacing = 17;

		marchui$registerHomeWidget(this.addRenderableWidget(Button.builder(Component.translatable("menu.singleplayer"), button ->
			this.minecraft.setScreen(new SelectWorldScreen(this))).bounds(startX, startY, 80, buttonHeight).build()));

		final var multiplayerButton = Button.builder(Component.translatable("menu.multiplayer"), button -> {
			final var screen = this.minecraft.options.skipMultiplayerWarning ? new JoinMultiplayerScreen(this) : new SafetyScreen(this);
			this.minecraft.setScreen(screen);
		}).bounds(startX, startY + spacing, 80, buttonHeight).build();
		// Active state is captured at registration, so a button disabled here stays disabled after
		// the intro ends.
		multiplayerButton.active = this.minecraft.allowsMultiplayer();
		marchui$registerHomeWidget(this.addRenderableWidget(multiplayerButton));

		final var realmsButton = Button.builder(Component.translatable("menu.online"), button ->
			this.minecraft.setScreen(new RealmsMainScreen(this))).bounds(startX, startY + spacing * 2, 80, buttonHeight).build();
		realmsButton.active = this.minecraft.allowsRealms();
		marchui$registerHomeWidget(this.addRenderableWidget(realmsButton));

		marchui$registerHomeWidget(this.addRenderableWidget(Button.builder(Component.translatable("menu.options"), button ->
			this.minecraft.setScreen(new OptionsScreen(this, this.minecraft.options, false))).bounds(startX, startY + spacing * 3, 80, buttonHeight).build()));

		marchui$registerHomeWidget(this.addRenderableWidget(Button.builder(Component.translatable("menu.quit"), button ->
			this.minecraft.stop()).bounds(startX, startY + spacing * 4, 80, buttonHeight).build()));

		// The language and accessibility icon buttons are 20px wide and sit side by side at x=35
		// and x=59.
		final var languageButton = this.addRenderableWidget(CommonButtons.language(20, button ->
			this.minecraft.setScreen(new LanguageSelectScreen(this, this.minecraft.options, this.minecraft.getLanguageManager())), true));
		languageButton.setX(startX);
		languageButton.setY(startY + spacing * 6);
		marchui$registerHomeWidget(languageButton);

		final var accessibilityButton = this.addRenderableWidget(CommonButtons.accessibility(20, button ->
			this.minecraft.setScreen(new AccessibilityOptionsScreen(this, this.minecraft.options)), true));
		accessibilityButton.setX(startX + 24);
		accessibilityButton.setY(startY + spacing * 6);
		marchui$registerHomeWidget(accessibilityButton);
	}

	@Redirect(method = "extractRenderState", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/TitleScreen;extractPanorama(Lnet/minecraft/client/gui/GuiGraphicsExtractor;F)V"))
	private void marchui$extractPanorama(TitleScreen screen, GuiGraphicsExtractor context, float delta) {
		// Runs on every frame from the vanilla panorama call, so the button animation advances in
		// every background mode, vanilla included.
		marchui$applyButtonFade();
		final var mode = MarchuiOptionsState.mainMenuMode();
		// Only the still and video modes use this alpha; for example, 4000 ms after the first init
		// it is (4000 - 3000) / 2000 = 0.5.
		final float alpha = marchui$getVideoFadeProgress();
		if (mode == MarchuiOptionsState.MainMenuMode.VANILLA) {
			super.extractPanorama(context, delta);
		} else if (mode == MarchuiOptionsState.MainMenuMode.STILL) {
			MainMenuBackgroundRenderer.renderStill(context, this.width, this.height, alpha);
		} else {
			MainMenuBackgroundRenderer.renderVideo(context, this.width, this.height, alpha);
		}
	}

	/**
	 * At TAIL, the footer, and while it is up the prompt, are drawn over the background and
	 * widgets. The footer stays after the prompt, as it stands in for the vanilla version text.
	 */
	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void marchui$drawStartPrompt(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		// The three footer lines start 42px above the bottom edge, 10px apart; on a 270px-tall
		// screen they sit at y=228, 238 and 248.
		final int footerX = 34;
		final int footerY = this.height - 42;
		final int footerColor = 0xD6FFFFFF;
		final int footerLineHeight = 10;
		context.text(this.font, COPYRIGHT_TEXT, footerX, footerY, footerColor, false);
		context.text(this.font, FABRIC_VERSION_TEXT, footerX, footerY + footerLineHeight, footerColor, false);
		context.text(this.font, MINECRAFT_VERSION_TEXT, footerX, footerY + footerLineHeight * 2, footerColor, false);

		if (!marchui$awaitingStartInput) {
			return;
		}

		final int promptX = 34;
		final int promptY = 44;
		final float promptScale = 1.45F;
		// Since sin ranges from -1 to 1, the pulse swings between 0.72 and 1.0 with a period of
		// about 2π × 260 ≈ 1634 ms; 0.72 becomes alpha 184 in alphaWhite.
		final float pulse = 0.72F + (float) ((Math.sin(Util.getMillis() / 260.0) + 1.0) * 0.14);
		final int promptColor = marchui$alphaWhite(pulse);

		final var pose = context.pose();
		pose.pushMatrix();
		// Translating to the anchor, scaling, then translating back grows the text 1.45x around
		// its own top-left corner, so it still starts at (34, 44).
		pose.translate(promptX, promptY);
		pose.scale(promptScale, promptScale);
		pose.translate(-promptX, -promptY);
		context.text(this.font, Component.literal("Press Any Key to Start"), promptX, promptY, promptColor, false);
		pose.popMatrix();
	}

	/**
	 * Catches calls with this exact text(Font, String, int, int, int) signature inside the vanilla
	 * render method; the footer above uses the overload with a trailing boolean, so it is not
	 * affected.
	 */
	@Redirect(method = "extractRenderState", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;text(Lnet/minecraft/client/gui/Font;Ljava/lang/String;III)V"))
	private void marchui$hideVanillaVersionText(GuiGraphicsExtractor context, Font font, String text, int x, int y, int color) {
		// We render our own version text, so the vanilla version draw is skipped.
	}

	@Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
	private void marchui$consumeStartClick(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
		// While the prompt is up the click is consumed, so the click that dismisses it does not
		// reach the vanilla click handling.
		if (marchui$dismissStartPrompt()) {
			cir.setReturnValue(true);
		}
	}

	@Unique
	private <T extends AbstractWidget> T marchui$registerHomeWidget(final T widget) {
		marchui$homeWidgets.add(widget);
		marchui$baseActiveStates.put(widget, widget.active);
		marchui$baseWidgetY.put(widget, widget.getY());
		widget.setAlpha(0.0F);
		widget.visible = !marchui$awaitingStartInput;
		widget.setY(widget.getY() + BUTTON_REVEAL_OFFSET_Y);
		widget.active = false;
		return widget;
	}

	@Unique
	private void marchui$applyButtonFade() {
		// While the prompt is up, each frame puts every button back in its hidden starting pose.
		if (marchui$awaitingStartInput) {
			for (final var widget : marchui$homeWidgets) {
				widget.visible = false;
				widget.setAlpha(0.0F);
				widget.setY(marchui$baseWidgetY.getOrDefault(widget, widget.getY()) + BUTTON_REVEAL_OFFSET_Y);
				widget.active = false;
			}
			return;
		}

		// Example: a linear progress of 0.5 eases to 1 - 0.5³ = 0.875, so a button sits
		// round(0.125 × 28) = 4px below its base Y at 0.875 alpha.
		final float progress = marchui$easeOutCubic(marchui$getButtonFadeProgress());
		final boolean buttonsReady = progress >= 1.0F;
		for (final var widget : marchui$homeWidgets) {
			final int baseY = marchui$baseWidgetY.getOrDefault(widget, widget.getY());
			final int animatedY = baseY + Math.round((1.0F - progress) * BUTTON_REVEAL_OFFSET_Y);
			widget.visible = true;
			widget.setY(animatedY);
			widget.setAlpha(progress);
			// Buttons stay unclickable until the slide ends, then take back the state they had at
			// registration; a widget missing from the map counts as inactive.
			widget.active = buttonsReady && Boolean.TRUE.equals(marchui$baseActiveStates.get(widget));
		}
	}

	@Unique
	private float marchui$getVideoFadeProgress() {
		return marchui$getFadeProgress(INITIAL_BLACK_DELAY_MS, VIDEO_FADE_DURATION_MS);
	}

	@Unique
	private float marchui$getButtonFadeProgress() {
		if (marchui$awaitingStartInput) {
			return 0.0F;
		}
		// The 650 ms duration is passed on, and MainMenuIntroState works out the timing from it.
		return MainMenuIntroState.revealProgress(BUTTON_FADE_DURATION_MS);
	}

	@Unique
	private float marchui$getFadeProgress(long delayMs, long durationMs) {
		if (marchui$launchAnimationStart < 0L) {
			marchui$launchAnimationStart = Util.getMillis();
		}

		// With the background values, 3500 ms after the start elapsed is 500 and the result is 500
		// / 2000 = 0.25; up to 3000 ms the result is 0.
		final long elapsed = Util.getMillis() - marchui$launchAnimationStart - delayMs;
		if (elapsed <= 0L) {
			return 0.0F;
		}

		// A zero or negative duration jumps straight to full progress instead of dividing by zero.
		if (durationMs <= 0L) {
			return 1.0F;
		}

		return Math.min(elapsed / (float) durationMs, 1.0F);
	}

	@Unique
	private int marchui$alphaWhite(float alpha) {
		// Clamps to 0..255 and places the value in the top byte over white RGB; alpha 1.0 gives
		// 255 and alpha 0.5 gives round(127.5) = 128.
		final int clampedAlpha = Math.max(0, Math.min(255, Math.round(alpha * 255.0F)));
		return (clampedAlpha << 24) | 0x00FFFFFF;
	}

	@Unique
	private float marchui$easeOutCubic(float progress) {
		// Clamping first keeps the curve inside 0..1; it rises fast and then settles, so 0.25
		// becomes 1 - 0.75³ ≈ 0.578.
		final float clamped = Math.max(0.0F, Math.min(progress, 1.0F));
		return 1.0F - (float) Math.pow(1.0F - clamped, 3.0);
	}

	@Unique
	private boolean marchui$dismissStartPrompt() {
		// Returns true only for the first input while the prompt is up; all later input takes the
		// normal path.
		if (!marchui$awaitingStartInput) {
			return false;
		}

		marchui$awaitingStartInput = false;
		MainMenuIntroState.acknowledge();
		// Only visibility is restored here; applyButtonFade sets alpha, position and active state
		// on the next frame.
		for (final var widget : marchui$homeWidgets) {
			widget.visible = true;
		}
		return true;
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// The key that dismisses the prompt is swallowed and not passed on to the normal key
		// handling.
		if (marchui$dismissStartPrompt()) {
			return true;
		}
		return super.keyPressed(event);
	}

	@Override
	public boolean charTyped(CharacterEvent event) {
		if (marchui$dismissStartPrompt()) {
			return true;
		}
		return super.charTyped(event);
	}

	@Shadow
	private SplashRenderer splash;
}
