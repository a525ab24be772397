// Stand-in for Minecraft's client class, written for MarchUI's test game: the screen, overlay,
// world and options the mod reads, and a game loop that ticks and draws one frame on request.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.font.FontManager;
import net.minecraft.client.gui.screens.GenericMessageScreen;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ReloadInstance;

public class Minecraft {
	public static final Identifier DEFAULT_FONT = Identifier.withDefaultNamespace("default");
	/** The main render target is the GUI size times this scale. */
	public static final int GUI_SCALE = 2;
	private static Minecraft instance;

	public final Path gameDirectory;
	public final Options options;
	private final FontManager fontManager = new FontManager();
	public final Font font = fontManager.createFont();
	public final Gui gui;
	public final MouseHandler mouseHandler = new MouseHandler();
	public final GameRenderer gameRenderer = new GameRenderer(this);
	private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
	private final LanguageManager languageManager = new LanguageManager();
	private final RenderTarget mainRenderTarget;
	public Screen screen;
	public Overlay overlay;
	public ClientLevel level;
	public LocalPlayer player;
	public MultiPlayerGameMode gameMode;
	private IntegratedServer singleplayerServer;
	private ServerData currentServer;
	private int guiWidth = 480;
	private int guiHeight = 270;
	private boolean running = true;
	private final List<Runnable> tickTasks = new ArrayList<>();
	private final List<String> reports = new ArrayList<>();
	private Consumer<List<String>> frameSink = calls -> { };

	public Minecraft(Path gameDirectory) {
		instance = this;
		this.gameDirectory = gameDirectory;
		this.options = new Options(gameDirectory);
		this.mainRenderTarget = new RenderTarget("main", guiWidth * GUI_SCALE, guiHeight * GUI_SCALE);
		this.gui = new Gui(this);
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public void setScreen(Screen screen) {
		if (this.screen != null) {
			this.screen.removed();
		}
		if (screen == null && level == null) {
			screen = new TitleScreen();
		}
		this.screen = screen;
		if (screen != null) {
			mouseHandler.releaseMouse();
			screen.init(guiWidth, guiHeight);
		} else {
			mouseHandler.grabMouse();
		}
	}

	public void setOverlay(Overlay overlay) {
		this.overlay = overlay;
	}

	/** Starts a resource reload under the loading overlay; the font manager applies it when done. */
	public void reloadResourcePacks() {
		setOverlay(new LoadingOverlay(this, new ReloadInstance(), () -> fontManager.apply()));
	}

	public void resize(int guiWidth, int guiHeight) {
		this.guiWidth = guiWidth;
		this.guiHeight = guiHeight;
		mainRenderTarget.resize(guiWidth * GUI_SCALE, guiHeight * GUI_SCALE);
		if (screen != null) {
			screen.resize(guiWidth, guiHeight);
		}
	}

	public int guiWidth() {
		return guiWidth;
	}

	public int guiHeight() {
		return guiHeight;
	}

	/** Runs a task on each game tick until it returns; used by multi-tick game actions. */
	public void addTickTask(Runnable task) {
		tickTasks.add(task);
	}

	public void removeTickTask(Runnable task) {
		tickTasks.remove(task);
	}

	public void tick() {
		if (overlay != null) {
			overlay.tick();
		}
		List.copyOf(tickTasks).forEach(Runnable::run);
		if (screen != null) {
			screen.tick();
		}
		if (level != null) {
			level.tick();
		}
		if (player != null) {
			player.tick();
		}
	}

	/** Ticks once and draws one frame; returns its recorded calls, GUI first, then the device's. */
	public List<String> runFrame() {
		tick();
		return extractFrame();
	}

	/** Draws one frame without ticking and hands its calls to the frame sink too. */
	public List<String> extractFrame() {
		int mouseX = (int) mouseHandler.xpos();
		int mouseY = (int) mouseHandler.ypos();
		GuiGraphicsExtractor context = new GuiGraphicsExtractor(guiWidth, guiHeight);
		if (level != null && player != null) {
			gui.extractRenderState(context, DeltaTracker.ONE);
		}
		if (screen != null) {
			context.nextStratum();
			screen.extractBackground(context, mouseX, mouseY, 1.0F);
			context.nextStratum();
			screen.extractRenderState(context, mouseX, mouseY, 1.0F);
		}
		if (overlay != null) {
			context.nextStratum();
			overlay.extractRenderState(context, mouseX, mouseY, 1.0F);
		}
		if (context.blurRequested()) {
			gameRenderer.processBlurEffect();
		}
		List<String> calls = new ArrayList<>(reports);
		reports.clear();
		calls.addAll(context.calls());
		calls.addAll(RenderSystem.getDevice().drainCalls());
		frameSink.accept(calls);
		return calls;
	}

	/** What the game would do outside itself (open a browser, reach a server), named in the next frame's record. */
	public void report(String message) {
		reports.add("game: " + message);
	}

	public void setFrameSink(Consumer<List<String>> frameSink) {
		this.frameSink = frameSink;
	}

	/** Whether the account may play online; the real game asks its services, a test may clear them. */
	public boolean multiplayerAllowed = true;
	public boolean realmsAllowed = true;

	public boolean allowsMultiplayer() {
		return multiplayerAllowed;
	}

	public boolean allowsRealms() {
		return realmsAllowed;
	}

	public void stop() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	public LanguageManager getLanguageManager() {
		return languageManager;
	}

	public RenderTarget getMainRenderTarget() {
		return mainRenderTarget;
	}

	public DebugScreenOverlay getDebugOverlay() {
		return debugOverlay;
	}

	public boolean hasSingleplayerServer() {
		return singleplayerServer != null;
	}

	public IntegratedServer getSingleplayerServer() {
		return singleplayerServer;
	}

	public boolean isLocalServer() {
		return singleplayerServer != null;
	}

	public ServerData getCurrentServer() {
		return currentServer;
	}

	/** Puts the player into a world: a local one with its integrated server, or a remote server's. */
	public void enterWorld(ClientLevel level, LocalPlayer player, MultiPlayerGameMode gameMode, IntegratedServer server,
			ServerData currentServer) {
		this.level = level;
		this.player = player;
		this.gameMode = gameMode;
		this.singleplayerServer = server;
		this.currentServer = currentServer;
		setScreen(null);
	}

	/** Shows the message (the game's saving screen) for one frame, then leaves the world. */
	public void disconnectFromWorld(Component message) {
		setScreen(new GenericMessageScreen(message));
		extractFrame();
		level = null;
		player = null;
		gameMode = null;
		singleplayerServer = null;
		currentServer = null;
	}
}
