/*
 * Draws an in-game panel listing the current objectives held by RandomFoodClientState, hooked into
 * HudRenderCallback by register(). Drawing stops early when the config disables it, when the
 * client's field_1690.field_1842 flag is set, when field_1724 is null, when no game is running, or
 * when there are no objectives. Everything is scaled by the configured hudScale, with head, middle
 * and bottom textures stacked to fit the row count, then the title, a timer and one colored row
 * per objective are drawn over them.
 */
package net.zalvavik.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7923;
import net.zalvavik.config.RandomFoodConfig;

public final class RandomFoodHud {
    private static final int X = 6;
    private static final int Y = 6;
    private static final int HUD_WIDTH = 132;
    private static final int HEAD_HEIGHT = 24;
    private static final int MID_HEIGHT = 20;
    private static final int BOTTOM_HEIGHT = 22;

    private static final class_2960 HUD_HEAD = new class_2960("random_food", "texture/head.png");
    private static final class_2960 HUD_MID = new class_2960("random_food", "texture/mid.png");
    private static final class_2960 HUD_BOTTOM = new class_2960("random_food", "texture/buttom.png");

    private RandomFoodHud() {
    }

    /**
     * Each call adds another listener, so calling it twice would draw the panel twice.
     */
    public static void register() {
        HudRenderCallback.EVENT.register((context, tickDelta) -> render(context));
    }

    private static void render(class_332 context) {
        RandomFoodConfig config = RandomFoodConfig.get();
        if (!config.hudEnabled) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || client.field_1724 == null || !RandomFoodClientState.running()) {
            return;
        }

        List<RandomFoodClientState.ClientObjective> objectives = RandomFoodClientState.objectives();
        if (objectives.isEmpty()) {
            return;
        }

        float scale = config.hudScale;
        class_327 textRenderer = client.field_1772;
        // The push happens only after every early return, and the matching pop comes at the end of
        // the method, so the matrix stack stays balanced.
        context.method_51448().method_22903();
        context.method_51448().method_22905(scale, scale, 1.0F);
        // The screen origin is divided by the scale so that after scaling the panel still starts
        // near 6, 6; at scale 1.5 the panel is placed at 4, 4, which becomes 6, 6.
        int scaledX = Math.round(X / scale);
        int scaledY = Math.round(Y / scale);

        drawPanel(context, scaledX, scaledY, objectives.size());

        class_2561 title = class_2561.method_43470("Order Food").method_27692(class_124.field_1065);
        context.method_51439(textRenderer, title, scaledX + 15, scaledY + 13, 0xD16A00, false);
        context.method_51439(textRenderer, class_2561.method_43470(formatTimer()).method_27692(class_124.field_1080), scaledX + 76, scaledY + 13, 0x777777, false);

        for (int i = 0; i < objectives.size(); i++) {
            RandomFoodClientState.ClientObjective objective = objectives.get(i);
            class_1792 item = class_7923.field_41178.method_10223(objective.itemId());
            class_1799 stack = item == null ? class_1799.field_8037 : new class_1799(item);
            // Completed wins over holding the item: green when done, amber when in inventory, red
            // otherwise.
            int nameColor = objective.completed() ? 0x2E8B3C : (objective.hasItem() ? 0xC98A12 : 0xB84034);
            String itemName = trimToWidth(textRenderer, objective.displayName().getString(), 82);
            // Uses the same offsets as drawPanel, so each row lines up with its middle strip.
            int rowY = scaledY + HEAD_HEIGHT + i * MID_HEIGHT;

            RenderSystem.enableDepthTest();
            context.method_51427(stack, scaledX + 13, rowY + 1);
            context.method_51433(textRenderer, ": " + itemName, scaledX + 33, rowY + 4, nameColor, false);
        }

        context.method_51448().method_22909();
    }

    /**
     * The panel is HEAD_HEIGHT + itemCount * MID_HEIGHT + BOTTOM_HEIGHT tall: 24 + 60 + 22 = 106
     * pixels for three objectives.
     */
    private static void drawPanel(class_332 context, int x, int y, int itemCount) {
        context.method_25290(HUD_HEAD, x, y, 0.0F, 0.0F, HUD_WIDTH, HEAD_HEIGHT, HUD_WIDTH, HEAD_HEIGHT);

        int midY = y + HEAD_HEIGHT;
        for (int i = 0; i < itemCount; i++) {
            context.method_25290(HUD_MID, x, midY + i * MID_HEIGHT, 0.0F, 0.0F, HUD_WIDTH, MID_HEIGHT, HUD_WIDTH, MID_HEIGHT);
        }

        context.method_25290(HUD_BOTTOM, x, midY + itemCount * MID_HEIGHT, 0.0F, 0.0F, HUD_WIDTH, BOTTOM_HEIGHT, HUD_WIDTH, BOTTOM_HEIGHT);
    }

    /**
     * With a positive limit it counts down and stops at zero (limit 600, elapsed 650 shows
     * 00:00:00); otherwise it shows elapsed time.
     */
    private static String formatTimer() {
        long elapsed = RandomFoodClientState.elapsedSeconds();
        int limit = RandomFoodClientState.timeLimitSeconds();
        if (limit > 0) {
            long remaining = Math.max(0L, limit - elapsed);
            return formatClock(remaining);
        }
        return formatClock(elapsed);
    }

    /**
     * Example: 3725 seconds give 01:02:05; hours do not wrap, so 360000 seconds print as
     * 100:00:00.
     */
    private static String formatClock(long seconds) {
        long hours = seconds / 3600L;
        long minutes = (seconds % 3600L) / 60L;
        long rest = seconds % 60L;
        return String.format("%02d:%02d:%02d", hours, minutes, rest);
    }

    private static String trimToWidth(class_327 textRenderer, String text, int maxWidth) {
        if (textRenderer.method_1727(text) <= maxWidth) {
            return text;
        }
        return textRenderer.method_27523(text, maxWidth - textRenderer.method_1727("...")) + "...";
    }
}
