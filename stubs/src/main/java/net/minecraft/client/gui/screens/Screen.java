// Stand-in for Minecraft's Screen, written for MarchUI's test game. The game draws a screen as
// extractBackground, a new stratum, then extractRenderState (the widgets); a click goes to the
// first widget that takes it, typed keys and characters to the focused one.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Screen {
	private static final Identifier MENU_BACKGROUND = Identifier.withDefaultNamespace("textures/gui/menu_background.png");
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	private final List<AbstractWidget> children = new ArrayList<>();
	private AbstractWidget focused;

	protected Screen(Component title) {
		this.title = title;
	}

	/** Opens the screen at the given GUI size. */
	public final void init(int width, int height) {
		this.minecraft = Minecraft.getInstance();
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		rebuildWidgets();
		afterInit();
	}

	/** The GUI was resized while the screen is open. */
	public final void resize(int width, int height) {
		this.width = width;
		this.height = height;
		repositionElements();
		afterInit();
	}

	private void afterInit() {
		ScreenEvents.AFTER_INIT.listeners().forEach(listener -> listener.afterInit(minecraft, this, width, height));
	}

	protected void init() {
	}

	protected void rebuildWidgets() {
		clearWidgets();
		focused = null;
		init();
	}

	protected void repositionElements() {
		rebuildWidgets();
	}

	public void tick() {
	}

	public void removed() {
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		children.add(widget);
		return widget;
	}

	protected void clearWidgets() {
		children.clear();
	}

	public List<AbstractWidget> children() {
		return children;
	}

	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		for (AbstractWidget widget : List.copyOf(children)) {
			widget.extractRenderState(context, mouseX, mouseY, delta);
		}
	}

	public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		if (minecraft.level == null) {
			extractPanorama(context, delta);
		}
		context.blurBeforeThisStratum();
		extractMenuBackground(context);
	}

	protected void extractPanorama(GuiGraphicsExtractor context, float delta) {
		// Only records a marker; the game's Screen draws the rotating panorama here.
		context.record("panorama");
	}

	protected void extractMenuBackground(GuiGraphicsExtractor context) {
		context.blit(RenderPipelines.GUI_TEXTURED, MENU_BACKGROUND, 0, 0, 0.0F, 0.0F, width, height, 32, 32);
	}

	protected void extractTransparentBackground(GuiGraphicsExtractor context) {
		context.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);
	}

	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		for (AbstractWidget widget : List.copyOf(children)) {
			if (widget.mouseClicked(event, doubleClick)) {
				setFocused(widget);
				return true;
			}
		}
		return false;
	}

	public boolean keyPressed(KeyEvent event) {
		if (event.key() == KeyEvent.ESCAPE && shouldCloseOnEsc()) {
			onClose();
			return true;
		}
		// Other keys reach only the focused widget; the game's Screen also moves focus with Tab
		// and arrow keys when that widget declines.
		return focused != null && focused.keyPressed(event);
	}

	public boolean charTyped(CharacterEvent event) {
		return focused != null && focused.charTyped(event);
	}

	protected void setFocused(AbstractWidget widget) {
		if (focused != null) {
			focused.setFocused(false);
		}
		focused = widget;
		if (widget != null) {
			widget.setFocused(true);
		}
	}

	public boolean shouldCloseOnEsc() {
		return true;
	}

	public void onClose() {
		minecraft.setScreen(null);
	}
}
