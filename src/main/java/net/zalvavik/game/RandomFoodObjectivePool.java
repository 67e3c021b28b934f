/*
 * Builds the candidate food list on every call by scanning the item registry and filtering by
 * config, then shuffles it to draw a menu.
 */
package net.zalvavik.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.zalvavik.config.RandomFoodConfig;

public final class RandomFoodObjectivePool {
    private static final Random RANDOM = new Random();

    private RandomFoodObjectivePool() {
    }

    public static List<RandomFoodObjective> allFoodObjectives() {
        return allFoodObjectives(true, true);
    }

    public static List<RandomFoodObjective> allFoodObjectives(boolean applyBlacklist, boolean includeModdedFoods) {
        List<RandomFoodObjective> objectives = new ArrayList<>();
        // The list is not cached, so size and pickRandom each rescan the registry and read the
        // current blacklist.
        for (class_1792 item : class_7923.field_41178) {
            if (!isValidFood(item, applyBlacklist, includeModdedFoods)) {
                continue;
            }

            class_2960 id = class_7923.field_41178.method_10221(item);
            objectives.add(new RandomFoodObjective(id, new class_1799(item)));
        }

        // Sorting by id string gives the same order for the same registry and config, so
        // randomness comes only from the shuffle.
        objectives.sort(Comparator.comparing(objective -> objective.itemId().toString()));
        return objectives;
    }

    public static List<RandomFoodObjective> pickRandom(int count) {
        List<RandomFoodObjective> candidates = allFoodObjectives();
        Collections.shuffle(candidates, RANDOM);
        // Copies the first count shuffled entries. A count above the pool size returns the whole
        // pool, and a count of 0 or less returns an empty list.
        return new ArrayList<>(candidates.subList(0, Math.min(count, candidates.size())));
    }

    public static int size() {
        return allFoodObjectives().size();
    }

    private static boolean isValidFood(class_1792 item) {
        return isValidFood(item, true, true);
    }

    private static boolean isValidFood(class_1792 item, boolean applyBlacklist, boolean includeModdedFoods) {
        // Rejects the excluded item constant and any item whose method_19263 check fails.
        if (item == class_1802.field_8162 || !item.method_19263()) {
            return false;
        }

        class_2960 id = class_7923.field_41178.method_10221(item);
        RandomFoodConfig config = RandomFoodConfig.get();
        // Ids outside the "minecraft" namespace, such as "examplemod:pie", are dropped when modded
        // foods are excluded.
        if (!includeModdedFoods && !"minecraft".equals(id.method_12836())) {
            return false;
        }

        // Blacklist entries must match the full id string, namespace included.
        return !applyBlacklist || !config.blacklist.contains(id.toString());
    }
}
