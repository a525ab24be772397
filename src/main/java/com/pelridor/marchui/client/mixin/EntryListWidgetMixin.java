/*
 * Restyles every selection list. The list's own background and separators are cancelled, and each
 * entry gets a translucent fill before it is drawn. The vanilla selection outline is replaced by a
 * white border that fades in over 250 ms after the selection changes. Entry bounds come through
 * reflection: getHovered is looked up on the list class, and getX, getY, getWidth and getHeight on
 * its return type. The lookup is done once and shared by all lists, and the fill and border hooks
 * leave vanilla behaviour alone until it succeeds. The fade timer and the last selection are
 * per-list fields updated from the selection hook.
 */
package com.pelridor.marchui.client.mixin;

import java.lang.reflect.Method;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for AbstractSelectionList to customize rendering.
 * Handles list/table backgrounds, entry fills, and selection borders.
 */
@Mixin(AbstractSelectionList.class)
public abstract class EntryListWidgetMixin {

    /**
     * Time in milliseconds when the current selection was first seen; it stays at -1 until a
     * selection change is observed, and the border code treats -1 as fully faded in.
     */
    @Unique private long selectionStartTime = -1;
    /**
     * Compared by identity with getSelected() on each border call to detect that the selection
     * moved.
     */
    @Unique private Object lastSelectedEntry;

    /* ==================== reflection cache ==================== */

    @Unique private static Method marchui$getHoveredMethod;
    @Unique private static Method marchui$getXMethod;
    @Unique private static Method marchui$getYMethod;
    @Unique private static Method marchui$getWidthMethod;
    @Unique private static Method marchui$getHeightMethod;
    /**
     * Set only after all five lookups succeed, so a failed lookup is tried again on the next hook
     * call.
     */
    @Unique private static boolean marchui$reflectionInitialized = false;

    /* ==================== extractItem: backgrounds ==================== */

    /**
     * Draw a translucent background for every entry, lighter when hovered.
     */
    @Inject(method = "extractItem", at = @At("HEAD"))
    private void marchui$applyBackgroundFill(GuiGraphicsExtractor context,
                            int mouseX, int mouseY, float delta,
                            @Coerce Object entry, CallbackInfo ci) {
        if (!marchui$initReflection()) return;

        // Identity comparison with the list's hovered entry; a null entry is never treated as
        // hovered, even when getHovered also returns null.
        boolean isHovered = (entry != null && entry == marchui$getHoveredEntry());

        int bgColor = isHovered
                ? 0x94494949   /* hover – slightly lighter */
                : 0x94242424;  /* default */

        // Horizontal bounds come straight from the entry, while top and bottom go through the
        // helpers below, so the fill and the selection border cover the same rectangle.
        int left   = marchui$getEntryInt(entry, marchui$getXMethod);
        int right  = left + marchui$getEntryInt(entry, marchui$getWidthMethod);
        int top    = marchui$getEntryTop(entry);
        int bottom = marchui$getEntryBottom(entry);

        context.fill(left, top, right, bottom, bgColor);
    }

    /* ==================== extractSelection: selected border ==================== */

    /**
     * Animated fade-in border for selected entries.
     * A white 1px border appears with a fade animation when an entry is selected.
     */
    @Inject(method = "extractSelection",
            at = @At("HEAD"), cancellable = true)
    private void marchui$animateSelectionBorder(GuiGraphicsExtractor context,
                                             @Coerce Object entry, int color,
                                             CallbackInfo ci) {
        // Returning before the cancel below leaves the vanilla selection outline in place when
        // reflection is unavailable.
        if (!marchui$initReflection()) return;

        AbstractSelectionList<?> self = (AbstractSelectionList<?>)(Object)this;
        Object selectedEntry = self.getSelected();

        /* Track selection state changes to reset animation timer */
        long currentTime = System.currentTimeMillis();
        // Runs on every call, not only for the selected entry, so the timer restarts on the first
        // draw after the selection moves.
        if (selectedEntry != lastSelectedEntry) {
            selectionStartTime = currentTime;
            lastSelectedEntry = selectedEntry;
        }

        /* Cancel vanilla selection border; we draw our own animated one */
        ci.cancel();

        // The vanilla outline is already cancelled for every entry; only the selected one gets the
        // replacement border.
        if (selectedEntry != null && entry == selectedEntry) {
            /* Calculate animation progress (0.0 to 1.0) over 250ms */
            float progress;
            if (selectionStartTime < 0) {
                progress = 1.0f;
            } else {
                // Example: 125 ms after the change gives 0.5 and alpha 102 (0x66); from 250 ms on
                // it stays at 204 (0xCC).
                progress = Math.min((currentTime - selectionStartTime) / 250.0f, 1.0f);
            }

            /* Animated border color – pure white fading in */
            int alpha = (int)(progress * 204);
            int animColor = (alpha << 24) | 0xFFFFFF;

            // Each of the four fills below stops one pixel short at a different corner, so every
            // border pixel is painted once and the translucent colour does not build up at the
            // corners.
            int left  = marchui$getEntryInt(entry, marchui$getXMethod);
            int right = left + marchui$getEntryInt(entry, marchui$getWidthMethod);
            int top   = marchui$getEntryTop(entry);
            int bottom = marchui$getEntryBottom(entry);

            /* Top */
            context.fill(left, top, right - 1, top + 1, animColor);
            /* Bottom */
            context.fill(left + 1, bottom - 1, right, bottom, animColor);
            /* Left */
            context.fill(left, top + 1, left + 1, bottom, animColor);
            /* Right */
            context.fill(right - 1, top, right, bottom - 1, animColor);
        }
    }

    /* ==================== Background: remove list overlays ====================
     *
     * Cancelling extractListBackground and extractListSeparators leaves only
     * the per-entry fills drawn above.
     */

    @Inject(method = "extractListBackground", at = @At("HEAD"), cancellable = true)
    private void marchui$removeBackground(GuiGraphicsExtractor context, CallbackInfo ci) {
        ci.cancel();
    }

    @Inject(method = "extractListSeparators", at = @At("HEAD"), cancellable = true)
    private void marchui$removeBorders(GuiGraphicsExtractor context, CallbackInfo ci) {
        ci.cancel();
    }

    /* ==================== Reflection helpers ==================== */

    @Unique
    private Object marchui$getHoveredEntry() {
        try {
            // Invoked on the list this mixin is applied to; any reflection failure counts as no
            // hovered entry.
            return marchui$getHoveredMethod.invoke(this);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Unique
    private static int marchui$getEntryInt(Object entry, Method m) {
        try {
            // Returns 0 when the call fails, so rendering continues with that coordinate collapsed
            // instead of throwing.
            return (Integer) m.invoke(entry);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /* World selection entries start 1px lower; other lists extend 2px higher. */
    @Unique
    private int marchui$getEntryTop(Object entry) {
        int y = marchui$getEntryInt(entry, marchui$getYMethod);
        // Example: an entry at y 40 starts at 41 in the world list and at 38 elsewhere; the bottom
        // is y + height in both cases.
        return ((Object)this instanceof WorldSelectionList) ? y + 1 : y - 2;
    }

    @Unique
    private int marchui$getEntryBottom(Object entry) {
        int y = marchui$getEntryInt(entry, marchui$getYMethod);
        int h = marchui$getEntryInt(entry, marchui$getHeightMethod);
        return y + h;
    }

    @Unique
    private static boolean marchui$initReflection() {
        if (marchui$reflectionInitialized) return true;
        try {
            // getDeclaredMethod with setAccessible reaches getHovered even if it is not public,
            // but the entry accessors are found with getMethod, so they must be public on the
            // entry type.
            marchui$getHoveredMethod = AbstractSelectionList.class.getDeclaredMethod("getHovered");
            marchui$getHoveredMethod.setAccessible(true);
            // The entry type is taken from getHovered's declared return type rather than named
            // directly.
            Class<?> entryClass = marchui$getHoveredMethod.getReturnType();
            marchui$getXMethod      = entryClass.getMethod("getX");
            marchui$getYMethod      = entryClass.getMethod("getY");
            marchui$getWidthMethod  = entryClass.getMethod("getWidth");
            marchui$getHeightMethod = entryClass.getMethod("getHeight");
            marchui$reflectionInitialized = true;
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
