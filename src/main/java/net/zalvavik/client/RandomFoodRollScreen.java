/*
 * Plays a food roll for a list of objectives: shuffled food items cycle on cards, then the winners
 * are revealed one at a time, then Apply and Re-random buttons appear for a vote. A single ticks
 * counter drives it all: below SPIN_TICKS it spins, after that it reveals, and from SPIN_TICKS +
 * REVEAL_TICKS the buttons show. The static open methods update a roll screen that is already
 * open, or open a new one only when no other screen is showing. Summary mode starts the counter at
 * the end. Button labels and whether Escape closes the screen come from RandomFoodClientState.
 */
package net.zalvavik.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

public class RandomFoodRollScreen extends class_437 {
	/**
	 * Both phases last 44 ticks, so the reveal starts at tick 44 and the buttons show from tick
	 * 88, which is also where summary mode starts.
	 */
	private static final int SPIN_TICKS = 44;
	private static final int REVEAL_TICKS = 44;

	/**
	 * Held as an unmodifiable copy, so later changes to the caller's list do not change what is
	 * drawn.
	 */
	private List<RandomFoodClientState.ClientObjective> winners;
	private List<class_1799> spinItems;
	private class_4185 applyButton;
	private class_4185 rerollButton;
	/**
	 * Counts ticks since the roll began and picks the phase by comparing against 44 and 88.
	 */
	private int ticks;

	private RandomFoodRollScreen(List<RandomFoodClientState.ClientObjective> winners) {
		super(class_2561.method_43470("Random Food Roll"));
		this.winners = List.copyOf(winners);
		this.spinItems = buildSpinItems(winners);
	}

	public static void open(List<RandomFoodClientState.ClientObjective> winners) {
		open(winners, false);
	}

	public static void openSummary(List<RandomFoodClientState.ClientObjective> winners) {
		open(winners, true);
	}

	private static void open(List<RandomFoodClientState.ClientObjective> winners, boolean summaryOnly) {
		class_310 client = class_310.method_1551();
		// With no player or no winners there is nothing to show, so the call does nothing.
		if (client.field_1724 == null || winners.isEmpty()) {
			return;
		}
		// A roll screen that is already open is updated in place instead of being replaced.
		if (client.field_1755 instanceof RandomFoodRollScreen rollScreen) {
			if (summaryOnly) {
				rollScreen.showSummary(winners);
			} else {
				rollScreen.replaceWinners(winners);
			}
			return;
		}
		// Another open screen is never replaced by the roll.
		if (client.field_1755 != null) {
			return;
		}

		RandomFoodRollScreen screen = new RandomFoodRollScreen(winners);
		if (summaryOnly) {
			// Skips the spin; at reveal age 44 the reveal already shows 44 / 10 + 1 = 5 cards, and
			// any further winners follow one every 10 ticks.
			screen.ticks = SPIN_TICKS + REVEAL_TICKS;
		}
		client.method_1507(screen);
	}

	/**
	 * Opens the summary only while an apply vote is pending, objectives exist and no screen is
	 * open.
	 */
	public static void openPendingIfReady() {
		if (!RandomFoodClientState.waitingForApply() || RandomFoodClientState.objectives().isEmpty()) {
			return;
		}
		if (class_310.method_1551().field_1755 != null) {
			return;
		}

		openSummary(RandomFoodClientState.objectives());
	}

	/**
	 * Restarts the full animation with new winners and undoes the label and disabled state that a
	 * Re-random click left on that button. Both buttons stay hidden until the tick handler shows
	 * them at 88.
	 */
	public void replaceWinners(List<RandomFoodClientState.ClientObjective> newWinners) {
		this.winners = List.copyOf(newWinners);
		this.spinItems = buildSpinItems(newWinners);
		this.ticks = 0;
		if (rerollButton != null) {
			rerollButton.method_25355(class_2561.method_43470("Re-random"));
			rerollButton.field_22763 = false;
		}
		setButtonsVisible(false);
	}

	/**
	 * Jumps to the end state with new winners and shows the buttons at once.
	 */
	public void showSummary(List<RandomFoodClientState.ClientObjective> newWinners) {
		this.winners = List.copyOf(newWinners);
		this.spinItems = buildSpinItems(newWinners);
		this.ticks = SPIN_TICKS + REVEAL_TICKS;
		setButtonsVisible(true);
	}

	@Override
	protected void method_25426() {
		// Places the buttons 32 pixels above the bottom, each 96 wide and one on each side of
		// center, with 16 pixels between them.
		int y = this.field_22790 - 32;
		applyButton = this.method_37063(class_4185.method_46430(applyText(), button -> {
			RandomFoodClientNetworking.requestApply();
			// Rebuilds the label from whatever vote state the client holds right after the request
			// is sent.
			button.method_25355(applyText());
		}).method_46434(this.field_22789 / 2 - 104, y, 96, 20).method_46431());
		rerollButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Re-random"), button -> {
			RandomFoodClientNetworking.requestReroll();
			// Disables and relabels the button after a reroll request; replaceWinners restores it.
			button.field_22763 = false;
			button.method_25355(class_2561.method_43470("Cancel Re"));
		}).method_46434(this.field_22789 / 2 + 8, y, 96, 20).method_46431());
		// The buttons start hidden. In summary mode ticks is already 88, so the first tick shows
		// them.
		setButtonsVisible(false);
	}

	@Override
	public void method_25393() {
		ticks++;
		// Shows hidden buttons once, so a Re-random click that disabled its button stands.
		if (ticks >= SPIN_TICKS + REVEAL_TICKS && rerollButton != null && !rerollButton.field_22764) {
			setButtonsVisible(true);
		}
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// Dims the whole screen with a translucent black fill before the title and phase are
		// drawn.
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB8000000);
		int centerX = this.field_22789 / 2;
		int centerY = this.field_22790 / 2;

		context.method_27534(this.field_22793, class_2561.method_43470("Random Food").method_27692(class_124.field_1065), centerX, 34, 0xFFFFFF);

		if (ticks < SPIN_TICKS) {
			renderSpin(context, centerX, centerY);
		} else {
			renderReveal(context, centerX, centerY);
		}

		super.method_25394(context, mouseX, mouseY, delta);
	}

	@Override
	public boolean method_25421() {
		// Returning false keeps the game from pausing while the roll is open.
		return false;
	}

	@Override
	public boolean method_25422() {
		// Escape closes the screen only when no apply vote is pending.
		return !RandomFoodClientState.waitingForApply();
	}

	private void renderSpin(class_332 context, int centerX, int centerY) {
		int cardSize = 46;
		int spacing = 52;
		// Draws at most five cards; fewer only if the pool is smaller.
		int count = Math.min(5, spinItems.size());
		// Centers the row. With five cards 52 apart, the first center is 4 * 52 / 2 = 104 pixels
		// left of the screen center.
		int startX = centerX - ((count - 1) * spacing / 2);

		for (int i = 0; i < count; i++) {
			// The index advances once every two ticks and neighbouring cards are 7 apart, wrapping
			// with floorMod. For example, at tick 10 with 100 items the cards show 5, 12, 19, 26
			// and 33.
			int itemIndex = Math.floorMod(ticks / 2 + i * 7, spinItems.size());
			int x = startX + i * spacing - cardSize / 2;
			int y = centerY - cardSize / 2;
			context.method_25294(x, y, x + cardSize, y + cardSize, 0xAA120A02);
			context.method_49601(x, y, cardSize, cardSize, 0xFF00CC66);
			context.method_51427(spinItems.get(itemIndex), x + 15, y + 9);
			context.method_27535(this.field_22793, class_2561.method_43470("???"), x + 15, y + 31, 0xFFE090);
		}

		context.method_27534(this.field_22793, class_2561.method_43470("Rolling the menu..."), centerX, centerY + 42, 0xD8D8D8);
	}

	private void renderReveal(class_332 context, int centerX, int centerY) {
		int revealAge = ticks - SPIN_TICKS;
		// Adds one card every 10 ticks, starting with one, capped at the winner count; at reveal
		// age 25 that gives 25 / 10 + 1 = 3 cards.
		int shown = Math.min(winners.size(), Math.max(1, revealAge / 10 + 1));
		// More than four winners use two columns of narrower cards.
		int columns = winners.size() > 4 ? 2 : 1;
		int cardWidth = columns == 1 ? 150 : 132;
		int cardHeight = 26;
		int gap = 5;
		// Rows count only the shown cards, so the block grows and stays centered as cards appear.
		int rows = (int) Math.ceil((double) shown / columns);
		int totalWidth = columns * cardWidth + (columns - 1) * gap;
		int totalHeight = rows * cardHeight + (rows - 1) * gap;
		int startX = centerX - totalWidth / 2;
		// Never starts above y 50, keeping the cards below the title at y 34.
		int startY = Math.max(50, centerY - totalHeight / 2 - 4);

		for (int i = 0; i < shown; i++) {
			RandomFoodClientState.ClientObjective objective = winners.get(i);
			class_1792 item = class_7923.field_41178.method_10223(objective.itemId());
			// A null lookup falls back to the empty stack, so the card still draws.
			class_1799 stack = item == null ? class_1799.field_8037 : new class_1799(item);
			int column = i % columns;
			int row = i / columns;
			int x = startX + column * (cardWidth + gap);
			int y = startY + row * (cardHeight + gap);
			context.method_25294(x, y, x + cardWidth, y + cardHeight, 0xBB00200A);
			context.method_49601(x, y, cardWidth, cardHeight, 0xFF00DD66);
			context.method_51427(stack, x + 7, y + 5);
			// Subtracting 32 leaves room for the icon at x + 7, since the text starts at x + 28.
			String name = trimToWidth(objective.displayName().getString(), cardWidth - 32);
			context.method_27535(this.field_22793, class_2561.method_43470(name).method_27692(class_124.field_1068), x + 28, y + 9, 0xFFFFFF);
		}

		// Puts the status text below the cards but at least 54 pixels above the bottom, clear of
		// the buttons at height - 32.
		int messageY = Math.min(this.field_22790 - 54, startY + totalHeight + 10);
		context.method_27534(this.field_22793, class_2561.method_43470("Waiting for players").method_27692(class_124.field_1060), centerX, messageY, 0xFFFFFF);
		context.method_27534(this.field_22793, unappliedText(), centerX, messageY + 12, 0xD8D8D8);
	}

	/**
	 * Sets visible and active together, so hiding also disables the buttons, and showing
	 * re-enables them, including a reroll button its own click disabled.
	 */
	private void setButtonsVisible(boolean visible) {
		if (applyButton != null) {
			applyButton.field_22764 = visible;
			applyButton.field_22763 = visible;
			applyButton.method_25355(applyText());
		}
		if (rerollButton != null) {
			rerollButton.field_22764 = visible;
			rerollButton.field_22763 = visible;
		}
	}

	/**
	 * Closes the screen when the race has ended or is running again. Otherwise it refreshes the
	 * apply label and keeps apply clickable only while it is visible.
	 */
	public void refreshButtons() {
		if (shouldCloseBecauseRaceEnded()) {
			// field_22787 is non-null here because shouldCloseBecauseRaceEnded checked it.
			this.field_22787.method_1507(null);
			return;
		}
		if (RandomFoodClientState.running() && this.field_22787 != null) {
			this.field_22787.method_1507(null);
			return;
		}
		if (applyButton != null) {
			applyButton.method_25355(applyText());
			applyButton.field_22763 = applyButton.field_22764;
		}
	}

	/**
	 * Counts the race as ended only when it is not running, no vote is pending and no objectives
	 * are left.
	 */
	private boolean shouldCloseBecauseRaceEnded() {
		return this.field_22787 != null
				&& !RandomFoodClientState.running()
				&& !RandomFoodClientState.waitingForApply()
				&& RandomFoodClientState.objectives().isEmpty();
	}

	private static class_2561 applyText() {
		String label = RandomFoodClientState.localPlayerApplied() ? "Unapply" : "Apply";
		// Builds the label from the vote state; for example, "Unapply [2/4]" after the local
		// player voted, with 2 of 4 votes in.
		return class_2561.method_43470(label + " [" + RandomFoodClientState.applyVotes() + "/" + RandomFoodClientState.applyTotal() + "]");
	}

	private static class_2561 unappliedText() {
		return class_2561.method_43470("Player Vote  [" + RandomFoodClientState.unappliedCount() + "/" + RandomFoodClientState.applyTotal() + "]");
	}

	/**
	 * Fills the spin with every food item in the registry, shuffled. Only when none exist does it
	 * use the winners' own items.
	 */
	private static List<class_1799> buildSpinItems(List<RandomFoodClientState.ClientObjective> winners) {
		List<class_1799> stacks = new ArrayList<>();
		for (class_1792 item : class_7923.field_41178) {
			if (item.method_19263()) {
				stacks.add(new class_1799(item));
			}
		}
		if (stacks.isEmpty()) {
			for (RandomFoodClientState.ClientObjective winner : winners) {
				class_1792 item = class_7923.field_41178.method_10223(winner.itemId());
				stacks.add(new class_1799(item));
			}
		}
		// A new Random gives each build its own order.
		Collections.shuffle(stacks, new Random());
		return stacks;
	}

	/**
	 * Returns text unchanged if it fits; otherwise it cuts the text short enough that the "..."
	 * suffix still fits within maxWidth.
	 */
	private String trimToWidth(String text, int maxWidth) {
		if (this.field_22793.method_1727(text) <= maxWidth) {
			return text;
		}
		return this.field_22793.method_27523(text, maxWidth - this.field_22793.method_1727("...")) + "...";
	}
}
