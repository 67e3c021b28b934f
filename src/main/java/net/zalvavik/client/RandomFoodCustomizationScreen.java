/*
 * Lets the player switch single food objectives on or off by keeping their item id strings in the
 * shared config blacklist, shown as a scrollable grid of cards with a namespace filter and bulk
 * Enable and Disable actions. The visible list is rebuilt from RandomFoodObjectivePool on every
 * render, click and scroll, so it follows the current pool and filter. Rendering and click
 * handling repeat the same column, start-x and 30-pixel row arithmetic, so a click lands on the
 * card drawn at that spot. Each blacklist change is followed by
 * RandomFoodClientNetworking.updateConfig(), and the scroll field is shared by all three handlers.
 */
package net.zalvavik.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.zalvavik.config.RandomFoodConfig;
import net.zalvavik.game.RandomFoodObjective;
import net.zalvavik.game.RandomFoodObjectivePool;

public class RandomFoodCustomizationScreen extends class_437 {
    /**
     * Rows sit 30 pixels apart, which equals CARD_HEIGHT plus GAP, but 30 is written literally in
     * render, click and scroll code, so keep it in step if either constant changes.
     */
    private static final int CARD_WIDTH = 132;
    private static final int CARD_HEIGHT = 26;
    private static final int GAP = 4;
    /**
     * TOP is the y of the first row and the upper edge of the card band, while BOTTOM_MARGIN keeps
     * space below the band for the Done button and the enabled count.
     */
    private static final int TOP = 58;
    private static final int BOTTOM_MARGIN = 26;
    /**
     * Passed as the full texture size to method_25290, so a card drawn CARD_WIDTH wide shows the
     * whole image once.
     */
    private static final int CARD_TEXTURE_WIDTH = 132;
    private static final int CARD_TEXTURE_HEIGHT = 26;

    private static final class_2960 CARD_ENABLED = new class_2960("random_food", "texture/card_enabled.png");
    private static final class_2960 CARD_ENABLED_HOVER = new class_2960("random_food", "texture/card_enabled_hover.png");
    private static final class_2960 CARD_DISABLED = new class_2960("random_food", "texture/card_disabled.png");
    private static final class_2960 CARD_DISABLED_HOVER = new class_2960("random_food", "texture/card_disabled_hover.png");

    /**
     * The view that Done returns to.
     */
    private final class_437 parent;
    /**
     * Null means every namespace is shown; otherwise only objectives whose item id namespace
     * equals this string.
     */
    private String selectedNamespace;
    /**
     * Pixel offset subtracted from every row's y; 0 shows the first row at TOP.
     */
    private int scroll;

    public RandomFoodCustomizationScreen(class_437 parent) {
        super(class_2561.method_43470("Customization"));
        this.parent = parent;
    }

    /**
     * The button row at y 34 sits between the title at 18 and the card band starting at TOP.
     */
    protected void method_25426() {
        int center = this.field_22789 / 2;
        int y = 34;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Enable"), button -> {
            // Only the filtered objectives are re-enabled, so with a namespace selected the
            // blacklist entries of other namespaces stay as they are.
            for (RandomFoodObjective objective : this.visibleObjectives()) {
                RandomFoodConfig.get().blacklist.remove(objective.itemId().toString());
            }
            RandomFoodClientNetworking.updateConfig();
        }).method_46434(center - 170, y, 72, 18).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Disable"), button -> {
            for (RandomFoodObjective objective : this.visibleObjectives()) {
                // Goes through blacklist() so pressing Disable twice does not add duplicate
                // entries.
                this.blacklist(objective.itemId());
            }
            RandomFoodClientNetworking.updateConfig();
        }).method_46434(center - 84, y, 72, 18).method_46431());

        this.method_37063(class_4185.method_46430(this.filterText(), button -> {
            // Scroll is reset because the new filter may yield a shorter list, and the label is
            // rebuilt so it names the namespace just chosen.
            this.selectedNamespace = this.nextNamespace();
            this.scroll = 0;
            button.method_25355(this.filterText());
        }).method_46434(center + 68, y, 132, 18).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> {
            // The config is sent again on Done even when nothing changed here.
            RandomFoodClientNetworking.updateConfig();
            if (this.field_22787 != null) {
                this.field_22787.method_1507(this.parent);
            }
        }).method_46434(center - 44, this.field_22790 - 22, 88, 18).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 18, 0xFFFFFF);

        List<RandomFoodObjective> objectives = this.visibleObjectives();
        int columns = this.columns();
        int cardWidth = this.cardWidth(columns);
        int startX = this.startX(columns, cardWidth);
        // Example: 9 objectives in 4 columns give ceil(2.25) = 3 rows, 90 pixels of content; with
        // a visible height of 60 the scroll can reach 30.
        int totalRows = (int) Math.ceil(objectives.size() / (double) columns);
        int maxScroll = Math.max(0, totalRows * 30 - this.visibleHeight());
        // Clamped on every frame because a resize or a new filter can shrink the content below the
        // stored offset; the lower bound needs no check since the other writers keep scroll at or
        // above 0.
        this.scroll = Math.min(this.scroll, maxScroll);
        // The band from TOP - 2 to the bottom margin is handed to method_44379 before the cards,
        // and method_44380 follows the loop, so partly visible cards are cut at that band.
        context.method_44379(0, TOP - 2, this.field_22789, this.field_22790 - BOTTOM_MARGIN);

        for (int index = 0; index < objectives.size(); index++) {
            int column = index % columns;
            int row = index / columns;
            int x = startX + column * (cardWidth + GAP);
            int y = TOP + row * 30 - this.scroll;
            // Cards wholly above TOP or starting below the band are skipped; cards crossing an
            // edge are still drawn.
            if (y + CARD_HEIGHT < TOP || y > this.field_22790 - BOTTOM_MARGIN) {
                continue;
            }

            // Edges are inclusive, the same test the click handler uses.
            boolean hovered = mouseX >= x && mouseX <= x + cardWidth && mouseY >= y && mouseY <= y + CARD_HEIGHT;
            this.renderObjectiveCard(context, objectives.get(index), x, y, cardWidth, hovered);
        }

        context.method_44380();
        // Counts only the filtered list, so with a namespace selected it reads as enabled over
        // total for that namespace.
        String count = this.enabledCount(objectives) + "/" + objectives.size();
        context.method_27535(this.field_22793, class_2561.method_43470(count), startX, this.field_22790 - 15, 0xA0A0A0);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Buttons get the click first; after that, clicks outside the card band are refused, so
        // cards scrolled up behind the header cannot be toggled.
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        if (mouseY < TOP || mouseY > this.field_22790 - BOTTOM_MARGIN) {
            return false;
        }

        List<RandomFoodObjective> objectives = this.visibleObjectives();
        int columns = this.columns();
        int cardWidth = this.cardWidth(columns);
        int startX = this.startX(columns, cardWidth);
        for (int index = 0; index < objectives.size(); index++) {
            int column = index % columns;
            int row = index / columns;
            int x = startX + column * (cardWidth + GAP);
            int y = TOP + row * 30 - this.scroll;
            // Cards are GAP pixels apart, so even with inclusive edges at most one card matches a
            // point.
            if (mouseX >= x && mouseX <= x + cardWidth && mouseY >= y && mouseY <= y + CARD_HEIGHT) {
                this.toggle(objectives.get(index).itemId());
                RandomFoodClientNetworking.updateConfig();
                return true;
            }
        }
        return false;
    }

    /**
     * One unit of amount moves 18 pixels; a positive amount lowers scroll toward the top. Example:
     * scroll 40 and amount -1 give 58, then clamped to the maximum.
     */
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        int totalRows = (int) Math.ceil(this.visibleObjectives().size() / (double) this.columns());
        int maxScroll = Math.max(0, totalRows * 30 - this.visibleHeight());
        this.scroll = Math.max(0, Math.min(maxScroll, this.scroll - (int) (amount * 18)));
        return true;
    }

    public boolean method_25421() {
        return false;
    }

    public boolean method_25422() {
        return false;
    }

    private void renderObjectiveCard(
        class_332 context,
        RandomFoodObjective objective,
        int x,
        int y,
        int width,
        boolean hovered
    ) {
        // A card counts as enabled when its id string is absent from the blacklist; every lookup
        // here compares itemId().toString().
        boolean enabled = !RandomFoodConfig.get().blacklist.contains(objective.itemId().toString());
        int textColor = enabled ? 0xFFFFFF : 0xFFB0B0;

        class_2960 texture = enabled ? CARD_ENABLED : CARD_DISABLED;
        context.method_25290(texture, x, y, 0.0F, 0.0F, width, CARD_HEIGHT, CARD_TEXTURE_WIDTH, CARD_TEXTURE_HEIGHT);

        if (hovered) {
            class_2960 hoverTexture = enabled ? CARD_ENABLED_HOVER : CARD_DISABLED_HOVER;
            // The hover image is drawn over the base image in the same rectangle.
            context.method_25290(hoverTexture, x, y, 0.0F, 0.0F, width, CARD_HEIGHT, CARD_TEXTURE_WIDTH, CARD_TEXTURE_HEIGHT);
        }

        class_1792 item = class_7923.field_41178.method_10223(objective.itemId());
        // When the registry lookup returns null, the field_8037 stack is drawn in its place.
        class_1799 stack = item == null ? class_1799.field_8037 : new class_1799(item);
        context.method_51427(stack, x + 5, y + 4);
        // The name starts at x + 25 after the icon at x + 5, so width - 27 leaves two pixels on
        // the right: 105 pixels for a 132-wide card.
        String itemName = this.trimToWidth(objective.displayName().getString(), width - 27);
        context.method_27535(this.field_22793, class_2561.method_43470(itemName), x + 25, y + 8, textColor);
    }

    private List<RandomFoodObjective> visibleObjectives() {
        // The filter keeps the pool's order, so grid positions follow it.
        List<RandomFoodObjective> all = RandomFoodObjectivePool.allFoodObjectives(false, true);
        List<RandomFoodObjective> filtered = new ArrayList<>();
        for (RandomFoodObjective objective : all) {
            if (this.selectedNamespace != null && !this.selectedNamespace.equals(objective.itemId().method_12836())) {
                continue;
            }
            filtered.add(objective);
        }
        return filtered;
    }

    /**
     * Removing one entry and adding through blacklist() means a double toggle restores the
     * previous state.
     */
    private void toggle(class_2960 itemId) {
        RandomFoodConfig config = RandomFoodConfig.get();
        String id = itemId.toString();
        if (config.blacklist.contains(id)) {
            config.blacklist.remove(id);
        } else {
            this.blacklist(itemId);
        }
    }

    private void blacklist(class_2960 itemId) {
        List<String> blacklist = RandomFoodConfig.get().blacklist;
        String id = itemId.toString();
        if (!blacklist.contains(id)) {
            blacklist.add(id);
        }
    }

    private int enabledCount(List<RandomFoodObjective> objectives) {
        int enabled = 0;
        for (RandomFoodObjective objective : objectives) {
            if (!RandomFoodConfig.get().blacklist.contains(objective.itemId().toString())) {
                enabled++;
            }
        }
        return enabled;
    }

    private class_2561 filterText() {
        return class_2561.method_43470("Category: " + (this.selectedNamespace == null ? "All" : this.selectedNamespace));
    }

    /**
     * Steps through the sorted namespaces and wraps to null (all). Example with ["a", "b"]: null,
     * a, b, null. A namespace no longer in the pool also resets to null.
     */
    private String nextNamespace() {
        List<String> namespaces = this.availableNamespaces();
        if (namespaces.isEmpty()) return null;
        if (this.selectedNamespace == null) return namespaces.get(0);
        int index = namespaces.indexOf(this.selectedNamespace);
        if (index < 0 || index + 1 >= namespaces.size()) {
            return null;
        }
        return namespaces.get(index + 1);
    }

    private List<String> availableNamespaces() {
        // TreeSet drops duplicates and sorts, so the filter cycles in alphabetical order.
        Set<String> namespaces = new TreeSet<>();
        for (RandomFoodObjective objective : RandomFoodObjectivePool.allFoodObjectives(false, true)) {
            namespaces.add(objective.itemId().method_12836());
        }
        return new ArrayList<>(namespaces);
    }

    private int columns() {
        // Leaves 14 pixels on each side and allows between 1 and 4 columns. Example: width 427
        // gives 399 available, (399 + 4) / 136 = 2 columns, since 3 would need 404.
        int availableWidth = Math.max(1, this.field_22789 - 28);
        int fittingColumns = (availableWidth + GAP) / (CARD_WIDTH + GAP);
        return Math.max(1, Math.min(4, fittingColumns));
    }

    /**
     * The column count is not used; every card is CARD_WIDTH wide.
     */
    private int cardWidth(int columns) {
        return CARD_WIDTH;
    }

    private int startX(int columns, int cardWidth) {
        // Centers the grid: width 427 with 2 columns of 132 and one gap of 4 gives (427 - 268) / 2
        // = 79.
        return (this.field_22789 - (columns * cardWidth + (columns - 1) * GAP)) / 2;
    }

    private int visibleHeight() {
        // Never below 1, even in a window shorter than TOP plus BOTTOM_MARGIN.
        return Math.max(1, this.field_22790 - TOP - BOTTOM_MARGIN);
    }

    private String trimToWidth(String text, int maxWidth) {
        if (this.field_22793.method_1727(text) <= maxWidth) {
            return text;
        }
        // The ellipsis width is taken off before cutting, so the result with "..." appended still
        // fits maxWidth.
        return this.field_22793.method_27523(text, maxWidth - this.field_22793.method_1727("...")) + "...";
    }
}
