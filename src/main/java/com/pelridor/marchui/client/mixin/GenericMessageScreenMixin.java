/*
 * Gives generic message screens the configured menu background in place of their own. After each
 * layout pass, it also moves the status text to the bottom centre.
 */
package com.pelridor.marchui.client.mixin;

import com.pelridor.marchui.client.render.MainMenuBackgroundRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.FocusableTextWidget;
import net.minecraft.client.gui.screens.GenericMessageScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GenericMessageScreen.class)
public abstract class GenericMessageScreenMixin extends Screen {
    @Shadow private FocusableTextWidget textWidget;

    protected GenericMessageScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void marchui$extractConfiguredBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Drawn across the full GUI size; cancelling keeps the vanilla background from painting as
        // well.
        MainMenuBackgroundRenderer.renderConfigured(context, context.guiWidth(), context.guiHeight(), delta, 1.0f);
        ci.cancel();
    }

    @Inject(method = "repositionElements", at = @At("RETURN"))
    private void marchui$anchorStatusTextToBottom(CallbackInfo ci) {
        // Nothing is moved while the screen has no text widget.
        if (textWidget == null) {
            return;
        }

        int x = width / 2 - textWidget.getWidth() / 2;
        // Example: a 320x240 screen with a 100x20 text gives x 110 and y 192, leaving 28 pixels
        // below the text.
        int y = height - 28 - textWidget.getHeight();
        textWidget.setPosition(x, y);
    }
}
