/*
 * Shows the current objectives from RandomFoodClientState as a centered grid of read-only cards,
 * colored by whether each is completed, held or missing, with a tooltip for the card under the
 * mouse and a Back button to the parent view. Each render first lays out and draws the cards,
 * records their rectangles in cards, and then hit-tests the mouse against those rectangles for the
 * tooltip, so the tooltip always uses the layout of the same frame.
 */
package net.zalvavik.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

public class RandomFoodObjectiveScreen extends class_437 {
    private final class_437 parent;
    /**
     * Cleared and refilled on every render and read only by renderTooltip during that render.
     */
    private final List<CardBounds> cards = new ArrayList<>();

    public RandomFoodObjectiveScreen(class_437 parent) {
        super(class_2561.method_43470("Food Objectives"));
        this.parent = parent;
    }

    protected void method_25426() {
        // Back is placed 26 pixels above the bottom edge, below the cards.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(this.parent);
            }
        }).method_46434(this.field_22789 / 2 - 44, this.field_22790 - 26, 88, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        this.cards.clear();

        int centerX = this.field_22789 / 2;
        context.method_27534(this.field_22793, this.field_22785.method_27661().method_27692(class_124.field_1065), centerX, 22, 0xFFFFFF);

        List<RandomFoodClientState.ClientObjective> objectives = RandomFoodClientState.objectives();
        // With no objectives the message is drawn and super still runs so the Back button appears;
        // cards stays empty, so no tooltip is shown.
        if (objectives.isEmpty()) {
            context.method_27534(this.field_22793, class_2561.method_43470("No objectives"), centerX, this.field_22790 / 2, 0xA0A0A0);
            super.method_25394(context, mouseX, mouseY, delta);
            return;
        }

        // Above four objectives the grid switches to two narrower columns of 146 pixels instead of
        // one of 176.
        int columns = objectives.size() > 4 ? 2 : 1;
        int cardWidth = columns == 1 ? 176 : 146;
        int cardHeight = 30;
        int gap = 6;
        int rows = (int) Math.ceil(objectives.size() / (double) columns);
        int totalWidth = columns * cardWidth + (columns - 1) * gap;
        int totalHeight = rows * cardHeight + (rows - 1) * gap;
        int startX = centerX - totalWidth / 2;
        // Centers the grid vertically but never above y 46, clear of the title at 22. Example:
        // height 240 and six objectives give 3 rows, 3 * 30 + 2 * 6 = 102 tall, so startY = 120 -
        // 51 = 69.
        int startY = Math.max(46, this.field_22790 / 2 - totalHeight / 2);

        for (int i = 0; i < objectives.size(); i++) {
            RandomFoodClientState.ClientObjective objective = objectives.get(i);
            int column = i % columns;
            int row = i / columns;
            int x = startX + column * (cardWidth + gap);
            int y = startY + row * (cardHeight + gap);
            this.renderCard(context, objective, x, y, cardWidth, cardHeight);
            this.cards.add(new CardBounds(x, y, cardWidth, cardHeight, objective));
        }

        // The tooltip is drawn after every card so it covers them.
        this.renderTooltip(context, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean method_25421() {
        return false;
    }

    private void renderCard(class_332 context, RandomFoodClientState.ClientObjective objective, int x, int y, int width, int height) {
        boolean done = objective.completed();
        boolean hasItem = objective.hasItem();

        // Completed takes precedence over holding the item, and the fill colors carry 0xAA alpha
        // so the background shows through.
        int fill = done ? 0xAA003618 : (hasItem ? 0xAA3A2600 : 0xAA300808);
        int border = done ? 0xFF66FF88 : (hasItem ? 0xFFFFB02E : 0xFFFF4A3D);
        int textColor = done ? 0x88FF88 : (hasItem ? 0xFFD36A : 0xFF7777);

        context.method_25294(x, y, x + width, y + height, fill);
        context.method_49601(x, y, width, height, border);

        class_1792 item = class_7923.field_41178.method_10223(objective.itemId());
        class_1799 stack = item == null ? class_1799.field_8037 : new class_1799(item);
        context.method_51427(stack, x + 7, y + 7);

        String mark = done ? "[/] " : (hasItem ? "[*] " : "[ ] ");
        // Text starts at x + 29 after the icon at x + 7, and width - 36 leaves 7 pixels on the
        // right, with the status mark counted inside that width.
        String name = this.trimToWidth(mark + objective.displayName().getString(), width - 36);
        context.method_27535(this.field_22793, class_2561.method_43470(name), x + 29, y + 11, textColor);
    }

    private void renderTooltip(class_332 context, int mouseX, int mouseY) {
        // Only the first card containing the mouse gets a tooltip; the method returns after
        // drawing it.
        for (CardBounds card : this.cards) {
            if (!card.contains(mouseX, mouseY)) {
                continue;
            }
            List<class_2561> tooltip = List.of(
                card.objective.displayName().method_27661().method_27692(class_124.field_1054),
                class_2561.method_43470(statusText(card.objective)).method_27692(class_124.field_1080),
                class_2561.method_43470(card.objective.itemId().toString()).method_27692(class_124.field_1063)
            );
            context.method_51434(this.field_22793, tooltip, mouseX, mouseY);
            return;
        }
    }

    private String trimToWidth(String text, int maxWidth) {
        if (this.field_22793.method_1727(text) <= maxWidth) {
            return text;
        }
        return this.field_22793.method_27523(text, maxWidth - this.field_22793.method_1727("...")) + "...";
    }

    /**
     * Uses the same order as the card colors: completed is checked before holding the item.
     */
    private static String statusText(RandomFoodClientState.ClientObjective objective) {
        if (objective.completed()) {
            return "Status: Completed";
        }
        if (objective.hasItem()) {
            return "Status: In inventory";
        }
        return "Status: Missing";
    }

    /**
     * Edges are inclusive; with a 6-pixel gap no two cards share a point.
     */
    private record CardBounds(int x, int y, int width, int height, RandomFoodClientState.ClientObjective objective) {
        private boolean contains(int mouseX, int mouseY) {
            return mouseX >= this.x && mouseX <= this.x + this.width
                && mouseY >= this.y && mouseY <= this.y + this.height;
        }
    }
}
