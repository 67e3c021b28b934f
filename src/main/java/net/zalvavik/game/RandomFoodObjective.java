/*
 * Pairs a registry id with an item stack used as icon, display name, and inventory match for one
 * menu entry.
 */
package net.zalvavik.game;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class RandomFoodObjective {
    private final class_2960 itemId;
    private final class_1799 icon;

    public RandomFoodObjective(class_2960 itemId, class_1799 icon) {
        this.itemId = itemId;
        this.icon = icon;
    }

    public class_2960 itemId() {
        return itemId;
    }

    public class_1799 icon() {
        return icon;
    }

    public class_2561 displayName() {
        return icon.method_7964();
    }

    /**
     * True when the player's inventory passes the inventory check for the icon stack.
     */
    public boolean isCompletedByInventory(class_3222 player) {
        return player.method_31548().method_7379(icon);
    }
}
