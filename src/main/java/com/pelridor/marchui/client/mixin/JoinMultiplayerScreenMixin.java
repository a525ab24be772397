/*
 * Rebuilds the multiplayer server screen after its init: vanilla's widgets are cleared, the server
 * list is re-added, and the action buttons are stacked in a left-hand column with Back anchored
 * near the bottom, while the list fills the area to their right. Each button calls a private
 * helper that opens the direct-join, add, edit or delete-confirmation screen, using the shadowed
 * editingServer as the object those screens fill in. The callbacks handed to those screens write
 * changes into the shadowed ServerList, save it, refresh the list and return to this same screen
 * instance. On resize the list bounds and Back position are applied again.
 */
package com.pelridor.marchui.client.mixin;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.DirectJoinServerScreen;
import net.minecraft.client.gui.screens.ManageServerScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.multiplayer.ServerSelectionList;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(JoinMultiplayerScreen.class)
public abstract class JoinMultiplayerScreenMixin extends Screen {
	@Shadow
	protected ServerSelectionList serverSelectionList;
	@Shadow
	@Final
	private Screen lastScreen;
	@Shadow
	private ServerList servers;
	@Shadow
	private Button editButton;
	@Shadow
	private Button selectButton;
	@Shadow
	private Button deleteButton;
	@Shadow
	private ServerData editingServer;
	@Unique // Kept so a resize can move it with the screen's bottom edge.
	private Button marchui$backButton;

	protected JoinMultiplayerScreenMixin(Component title) {
		super(title);
	}

	@Shadow
	public abstract void join(ServerData server);

	@Shadow
	protected abstract void onSelectedChange();

	@Inject(method = "init", at = @At("RETURN"))
	private void marchui$rebuildWidgets(CallbackInfo ci) {
		// Removes every widget vanilla's init just added, so the server list has to be re-added or
		// it would neither render nor take input.
		this.clearWidgets();
		this.addRenderableWidget(this.serverSelectionList);

		// Buttons share x 35 and are spaced 17 px apart from y 70, so row n sits at 70 + 17n;
		// Refresh, the sixth row, lands at y 155. Each button gets its own width.
		int buttonX = 35;
		int buttonWidth = 77;
		int buttonHeight = 20;
		int startY = 70;
		int spacing = 17;

		// Select, Edit and Delete are stored in the shadowed fields so that onSelectedChange can
		// switch them on or off according to the selection.
		this.selectButton = this.addRenderableWidget(Button.builder(Component.translatable("selectServer.select"), button -> {
			var entry = this.serverSelectionList.getSelected();
			// With nothing selected the click does nothing.
			if (entry != null) entry.join();
		}).bounds(buttonX, startY, buttonWidth, buttonHeight).build());
		this.addRenderableWidget(Button.builder(Component.translatable("selectServer.direct"), button -> this.marchui$openDirectJoin()).bounds(buttonX, startY + spacing, 82, buttonHeight).build());
		this.addRenderableWidget(Button.builder(Component.translatable("selectServer.add"), button -> this.marchui$openAddServer()).bounds(buttonX, startY + spacing * 2, 71, buttonHeight).build());
		this.editButton = this.addRenderableWidget(Button.builder(Component.translatable("selectServer.edit"), button -> this.marchui$openEditServer()).bounds(buttonX, startY + spacing * 3, 50, buttonHeight).build());
		this.deleteButton = this.addRenderableWidget(Button.builder(Component.translatable("selectServer.delete"), button -> this.marchui$confirmDeleteServer()).bounds(buttonX, startY + spacing * 4, 50, buttonHeight).build());
		this.addRenderableWidget(Button.builder(Component.translatable("selectServer.refresh"), button -> this.marchui$refreshServerList()).bounds(buttonX, startY + spacing * 5, 57, buttonHeight).build());

		// Back is placed 90 px above the bottom edge, for example at y 270 on a screen 360 px
		// tall, and is kept in a field so resizes can move it.
		this.marchui$backButton = this.addRenderableWidget(Button.builder(CommonComponents.GUI_BACK, button -> this.minecraft.setScreen(this.lastScreen)).bounds(buttonX, this.height - 90, 50, buttonHeight).build());

		// The list is laid out after the buttons are added, and onSelectedChange then gives the
		// new buttons their enabled state for the current selection.
		this.marchui$layoutServerList();
		this.onSelectedChange();
	}

	/**
	 * Runs after vanilla repositions on resize so the custom list bounds replace vanilla's, and
	 * Back keeps its place 90 px above the bottom.
	 */
	@Inject(method = "repositionElements", at = @At("TAIL"))
	private void marchui$repositionCustomServerList(CallbackInfo ci) {
		this.marchui$layoutServerList();
		// Like the list, Back may not exist yet when vanilla's own init repositions.
		if (this.marchui$backButton != null) {
			this.marchui$backButton.setY(this.height - 90);
		}
	}

	@Unique
	private void marchui$refreshServerList() {
		if (this.minecraft == null) {
			return;
		}

		// Refresh opens a fresh screen with the same parent, so its init runs this whole layout
		// again.
		this.minecraft.setScreen(new JoinMultiplayerScreen(this.lastScreen));
	}

	@Unique
	private void marchui$openDirectJoin() {
		if (this.minecraft == null) {
			return;
		}

		// editingServer is shared state: the direct-join callback reads this same object after the
		// join screen has filled in the address.
		this.editingServer = new ServerData(I18n.get("selectServer.defaultName"), "", ServerData.Type.OTHER);
		this.minecraft.setScreen(new DirectJoinServerScreen((JoinMultiplayerScreen) (Object) this, this.marchui$directJoinCallback(), this.editingServer));
	}

	@Unique
	private void marchui$openAddServer() {
		if (this.minecraft == null) {
			return;
		}

		// Starts with an empty name and address; the add callback reads this same object when the
		// user confirms.
		this.editingServer = new ServerData("", "", ServerData.Type.OTHER);
		this.minecraft.setScreen(new ManageServerScreen(
			(JoinMultiplayerScreen) (Object) this,
			Component.translatable("manageServer.add.title"),
			this.marchui$addServerCallback(),
			this.editingServer
		));
	}

	@Unique
	private void marchui$openEditServer() {
		var selected = this.serverSelectionList.getSelected();
		// Only online server entries can be edited; any other selection, or none, returns without
		// doing anything.
		if (!(selected instanceof ServerSelectionList.OnlineServerEntry onlineServerEntry)) {
			return;
		}

		if (this.minecraft == null) {
			return;
		}

		ServerData serverData = onlineServerEntry.getServerData();
		// The edit screen works on a copy, so cancelling leaves the stored entry untouched; the
		// edit callback copies the values back only on confirm.
		this.editingServer = new ServerData(serverData.name, serverData.ip, ServerData.Type.OTHER);
		this.editingServer.copyFrom(serverData);
		this.minecraft.setScreen(new ManageServerScreen(
			(JoinMultiplayerScreen) (Object) this,
			Component.translatable("manageServer.edit.title"),
			this.marchui$editServerCallback(),
			this.editingServer
		));
	}

	@Unique
	private void marchui$confirmDeleteServer() {
		var selected = this.serverSelectionList.getSelected();
		if (!(selected instanceof ServerSelectionList.OnlineServerEntry onlineServerEntry)) {
			return;
		}

		if (this.minecraft == null) {
			return;
		}

		String serverName = onlineServerEntry.getServerData().name;
		if (serverName == null) return;

		this.minecraft.setScreen(new ConfirmScreen(
			this.marchui$deleteServerCallback(),
			Component.translatable("selectServer.deleteQuestion"),
			Component.translatable("selectServer.deleteWarning", serverName),
			Component.translatable("selectServer.deleteButton"),
			CommonComponents.GUI_CANCEL
		));
	}

	@Unique
	private BooleanConsumer marchui$deleteServerCallback() {
		// The selection is read again when the dialog answers instead of being captured now, so
		// this relies on the list keeping its selection while the confirm screen is open.
		return confirmed -> {
			var selected = this.serverSelectionList.getSelected();
			if (confirmed && selected instanceof ServerSelectionList.OnlineServerEntry targetServerEntry && this.servers != null) {
				this.servers.remove(targetServerEntry.getServerData());
				this.servers.save();
				// Selection is cleared before the list is rebuilt, so it does not keep pointing at
				// the removed entry.
				this.serverSelectionList.setSelected((ServerSelectionList.Entry) null);
				this.serverSelectionList.updateOnlineServers(this.servers);
			}

			if (this.minecraft != null) {
				// Confirm and cancel both return to this same screen instance, which keeps its
				// list and servers.
				this.minecraft.setScreen((JoinMultiplayerScreen) (Object) this);
			}
		};
	}

	@Unique
	private BooleanConsumer marchui$editServerCallback() {
		return confirmed -> {
			if (confirmed) {
				var selected = this.serverSelectionList.getSelected();
				if (this.editingServer != null && this.servers != null && selected instanceof ServerSelectionList.OnlineServerEntry targetServerEntry) {
					ServerData targetServer = targetServerEntry.getServerData();
					// The selected entry's ServerData is the stored object, so copying the edits
					// into it and saving persists them.
					targetServer.copyFrom(this.editingServer);
					this.servers.save();
					this.serverSelectionList.updateOnlineServers(this.servers);
				}
			}

			if (this.minecraft != null) {
				this.minecraft.setScreen((JoinMultiplayerScreen) (Object) this);
			}
		};
	}

	@Unique
	private BooleanConsumer marchui$addServerCallback() {
		return confirmed -> {
			if (confirmed) {
				if (this.editingServer != null && this.servers != null) {
					// If an entry with the same address is already stored, unhide returns it and
					// only its name and icon are updated, so no second entry is added. Otherwise
					// the new server is added with false, where direct join passes true.
					ServerData existing = this.servers.unhide(this.editingServer.ip);
					if (existing != null) {
						existing.copyNameIconFrom(this.editingServer);
					} else {
						this.servers.add(this.editingServer, false);
					}

					this.servers.save();
					this.serverSelectionList.setSelected((ServerSelectionList.Entry) null);
					this.serverSelectionList.updateOnlineServers(this.servers);
				}
			}

			if (this.minecraft != null) {
				this.minecraft.setScreen((JoinMultiplayerScreen) (Object) this);
			}
		};
	}

	@Unique
	private BooleanConsumer marchui$directJoinCallback() {
		return confirmed -> {
			if (confirmed && this.editingServer != null && this.servers != null) {
				// For an address that is already stored, that entry is joined and nothing is
				// added; for a new address the server is added with true, saved and then joined.
				ServerData existingServer = this.servers.get(this.editingServer.ip);
				if (existingServer == null) {
					this.servers.add(this.editingServer, true);
					this.servers.save();
					this.join(this.editingServer);
				} else {
					this.join(existingServer);
				}
			} else if (this.minecraft != null) {
				this.minecraft.setScreen((JoinMultiplayerScreen) (Object) this);
			}
		};
	}

	@Unique
	private void marchui$layoutServerList() {
		// Resizing can call this before init has created the list.
		if (this.serverSelectionList == null) {
			return;
		}

		int listX = 145;
		int listY = 65;
		int rightMargin = 30;
		int bottomMargin = 35;
		// The list starts at (145, 65), leaves 30 px on the right and 35 px at the bottom, and is
		// never smaller than 220 by 120. For a 480 by 240 screen that gives 305 by 140.
		int listWidth = Math.max(220, this.width - listX - rightMargin);
		int listHeight = Math.max(120, this.height - listY - bottomMargin);
		this.serverSelectionList.updateSizeAndPosition(listWidth, listHeight, listX, listY);
	}
}
