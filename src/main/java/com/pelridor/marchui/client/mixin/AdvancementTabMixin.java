package com.pelridor.marchui.client.mixin;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import java.lang.reflect.Method;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.advancements.AdvancementTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the advancement tab background with a flat translucent fill,
 * drawn at the coordinates the tab type reports through {@code getX},
 * {@code getY}, {@code getWidth} and {@code getHeight}.
 */
@Mixin(AdvancementTab.class)
public abstract class AdvancementTabMixin {

    /* ==================== reflection cache ==================== */

    @Unique private static Method marchui$getTypeMethod;
    @Unique private static Method marchui$getXMethod;
    @Unique private static Method marchui$getYMethod;
    @Unique private static Method marchui$getWidthMethod;
    @Unique private static Method marchui$getHeightMethod;
    /**
     * All five methods are resolved once by marchui$initReflection and shared by every tab. They
     * may be used only after this flag is true.
     */
    @Unique private static boolean marchui$reflectionInitialized = false;

    /* ==================== extractTab ==================== */

    /**
     * Paints the tab (fill, plus a border when selected) and cancels the
     * vanilla tab renderer. Hovering an unselected tab only switches the
     * cursor to a pointing hand.
     */
    @Inject(method = "extractTab", at = @At("HEAD"), cancellable = true)
    private void marchui$replaceDrawBackground(GuiGraphicsExtractor context,
                                          int x, int y,
                                          int mouseX, int mouseY,
                                          boolean selected,
                                          CallbackInfo ci) {
        // If the lookup failed, return without cancelling so the vanilla tab still renders.
        if (!marchui$initReflection()) return;
        try {
            AdvancementTab self = (AdvancementTab)(Object)this;
            // The tab type's class is only known at runtime. getX and getY take the tab index;
            // getWidth and getHeight take no argument.
            Object type = marchui$getTypeMethod.invoke(self);
            int index = ((AdvancementTabAccessor) (Object) self).getIndex();

            /* Match the hitbox coordinates exactly. */
            int drawX = x + (Integer) marchui$getXMethod.invoke(type, index);
            int drawY = y + (Integer) marchui$getYMethod.invoke(type, index);
            int drawWidth = (Integer) marchui$getWidthMethod.invoke(type);
            int drawHeight = (Integer) marchui$getHeightMethod.invoke(type);

            /* Selected tabs get a lighter fill than idle ones. */
            int fillColor = selected ? 0xAA222222 : 0x88000000;
            context.fill(drawX, drawY, drawX + drawWidth, drawY + drawHeight, fillColor);

            // Four 1px strips lie along the inside edges of the filled box, so the border never
            // extends past the fill.
            if (selected) {
                int borderColor = 0xFFFFFFFF;
                context.fill(drawX, drawY,                      drawX + drawWidth, drawY + 1,                 borderColor);
                context.fill(drawX, drawY + drawHeight - 1,    drawX + drawWidth, drawY + drawHeight,        borderColor);
                context.fill(drawX, drawY,                      drawX + 1,         drawY + drawHeight,        borderColor);
                context.fill(drawX + drawWidth - 1, drawY,     drawX + drawWidth, drawY + drawHeight,        borderColor);
            } else if (mouseX >= drawX && mouseX < drawX + drawWidth
                    && mouseY >= drawY && mouseY < drawY + drawHeight) {
                // The hit test is half-open (< right, < bottom), matching the filled area exactly.
                // Selected tabs never get the hand cursor.
                context.requestCursor(CursorTypes.POINTING_HAND);
            }

            /* Prevent vanilla from drawing its own background box & border. */
            ci.cancel();
        } catch (ReflectiveOperationException ignored) {
            /* Reflection failed – fall through and let vanilla rendering run. */
        }
    }

    /* ==================== Reflection helper ==================== */

    @Unique
    private static boolean marchui$initReflection() {
        // A failed lookup leaves this false, so the lookup is retried on every call.
        if (marchui$reflectionInitialized) return true;
        try {
            marchui$getTypeMethod   = AdvancementTab.class.getMethod("getType");
            // The type class is taken from getType's return type rather than named directly.
            Class<?> typeClass = marchui$getTypeMethod.getReturnType();

            marchui$getXMethod      = typeClass.getMethod("getX", int.class);
            marchui$getYMethod      = typeClass.getMethod("getY", int.class);
            marchui$getWidthMethod  = typeClass.getMethod("getWidth");
            marchui$getHeightMethod = typeClass.getMethod("getHeight");

            marchui$reflectionInitialized = true;
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
