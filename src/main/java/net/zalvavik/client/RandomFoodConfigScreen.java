/*
 * Shows a config screen on a fixed 350x200 panel with four rows in each column: number settings on
 * the left, toggles, HUD scale and a link to the food customization screen on the right. Clicks
 * change RandomFoodConfig.get() directly. A number row opens a single digits-only text field over
 * its value, which Enter applies and Escape discards. Rendering and click handling work out the
 * same row positions from panelX and panelY, so both must change together. The confirm button
 * sends the config through RandomFoodClientNetworking.updateConfig and returns to the parent
 * screen.
 */
package net.zalvavik.client;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.zalvavik.RandomFoodMod;
import net.zalvavik.config.RandomFoodConfig;

import org.lwjgl.glfw.GLFW;

public class RandomFoodConfigScreen extends class_437 {
	/**
	 * HUD scale cycles upward by HUD_SCALE_STEP and wraps to the minimum once it goes above the
	 * maximum, e.g. 0.25 → 0.40 → 0.55.
	 */
	private static final float MIN_HUD_SCALE = 0.25F;
	private static final float MAX_HUD_SCALE = 1.0F;
	private static final float HUD_SCALE_STEP = 0.15F;
	private static final int PANEL_WIDTH = 350;
	private static final int PANEL_HEIGHT = 200;
	private static final int ROW_WIDTH = 145;
	private static final int ROW_HEIGHT = 30;
	private static final int BOX_SIZE = 24;
	private static final int CONFIRM_BUTTON_SIZE = 16;
	private static final class_2960 PANEL_TEXTURE = new class_2960(RandomFoodMod.MOD_ID, "texture/panel_config.png");
	private static final class_2960 SETTING_BUTTON = new class_2960(RandomFoodMod.MOD_ID, "texture/button/button_setting.png");
	private static final class_2960 BUTTON_HOVER = new class_2960(RandomFoodMod.MOD_ID, "texture/button/button_hover.png");
	private static final class_2960 GREEN_BUTTON = new class_2960(RandomFoodMod.MOD_ID, "texture/button/green_button.png");
	private static final class_2960 RED_BUTTON = new class_2960(RandomFoodMod.MOD_ID, "texture/button/red_button.png");
	private static final class_2960 CONFIRM_BUTTON = new class_2960(RandomFoodMod.MOD_ID, "texture/button/confirm_button.png");
	private static final class_2960 CONFIRM_HOVER = new class_2960(RandomFoodMod.MOD_ID, "texture/button/confirm_hover.png");

	/**
	 * The screen shown again after confirm.
	 */
	private final class_437 parent;
	/**
	 * Non-null exactly while a number input is open; inputMode, inputRowX and inputRowY describe
	 * that input.
	 */
	private class_342 numberInput;
	private InputMode inputMode;
	private int inputRowX;
	private int inputRowY;

	public RandomFoodConfigScreen(class_437 parent) {
		super(class_2561.method_43470("Random Food Config"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		// Init re-adds an open input, so it survives the widget clear in refreshFromSyncedConfig.
		if (this.numberInput != null) {
			this.method_37063(this.numberInput);
			this.method_25395(this.numberInput);
		}
	}

	public void refreshFromSyncedConfig() {
		// Removes every widget, then re-runs init, which adds back only the open input, if any.
		this.method_37067();
		this.method_25426();
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		this.method_25420(context);

		int panelX = this.panelX();
		int panelY = this.panelY();
		RandomFoodConfig config = RandomFoodConfig.get();
		context.method_27534(this.field_22793, class_2561.method_43470("Settings Game Config"), this.field_22789 / 2, panelY - 24, 0xFFFFFF);
		this.renderPanel(context, panelX, panelY);

		// Columns start 26 and 184 pixels into the panel; rows start 34 below its top and are 34
		// apart. The click handler repeats these numbers.
		int leftX = panelX + 26;
		int rightX = panelX + 184;
		int firstY = panelY + 34;
		this.renderRow(context, leftX, firstY, "Objectives", String.valueOf(config.defaultObjectiveCount), 0xFF555555, this.isInRow(mouseX, mouseY, leftX, firstY));
		this.renderRow(context, leftX, firstY + 34, "Time Limit", timeLimitValue(config), 0xFF555555, this.isInRow(mouseX, mouseY, leftX, firstY + 34));
		this.renderRow(context, leftX, firstY + 68, "TP X", String.valueOf(config.randomTeleportRangeX), 0xFF555555, this.isInRow(mouseX, mouseY, leftX, firstY + 68));
		this.renderRow(context, leftX, firstY + 102, "TP Z", String.valueOf(config.randomTeleportRangeZ), 0xFF555555, this.isInRow(mouseX, mouseY, leftX, firstY + 102));

		// The two colors used here make renderRow pick the green or red button texture.
		this.renderRow(context, rightX, firstY, "HUD", onOff(config.hudEnabled), config.hudEnabled ? 0xFF3B8544 : 0xFFB84045, this.isInRow(mouseX, mouseY, rightX, firstY));
		this.renderRow(context, rightX, firstY + 34, "HUD Scale", String.format("%.2f", config.hudScale), 0xFF555555, this.isInRow(mouseX, mouseY, rightX, firstY + 34));
		this.renderRow(context, rightX, firstY + 68, "Complete Eating", onOff(config.requireEatingToComplete), config.requireEatingToComplete ? 0xFF3B8544 : 0xFFB84045, this.isInRow(mouseX, mouseY, rightX, firstY + 68));
		this.renderRow(context, rightX, firstY + 102, "Customize Food", "", 0xFF555555, this.isInRow(mouseX, mouseY, rightX, firstY + 102));

		// The confirm button sits 12 pixels in from the panel's bottom-right corner; isInSave
		// repeats this position for hit testing.
		this.renderConfirmButton(context, panelX + PANEL_WIDTH - CONFIRM_BUTTON_SIZE - 12, panelY + PANEL_HEIGHT - CONFIRM_BUTTON_SIZE - 12, this.isInSave(mouseX, mouseY));

		super.method_25394(context, mouseX, mouseY, delta);
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Only the left button acts on the panel; other buttons go to default handling.
		if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT) {
			return super.method_25402(mouseX, mouseY, button);
		}

		int panelX = this.panelX();
		int panelY = this.panelY();
		int leftX = panelX + 26;
		int rightX = panelX + 184;
		int firstY = panelY + 34;
		RandomFoodConfig config = RandomFoodConfig.get();

		// Confirm is checked first, so it wins over anything drawn under it.
		if (this.isInSave(mouseX, mouseY)) {
			this.saveAndClose();
			return true;
		}
		// A click on the open input goes to the field, not to the row under it.
		if (this.numberInput != null && this.numberInput.method_25405(mouseX, mouseY)) {
			return super.method_25402(mouseX, mouseY, button);
		}

		if (this.isInRow(mouseX, mouseY, leftX, firstY)) {
			this.openNumberInput(InputMode.OBJECTIVES, String.valueOf(config.defaultObjectiveCount), leftX, firstY);
			return true;
		}
		if (this.isInRow(mouseX, mouseY, leftX, firstY + 34)) {
			// The time limit is edited in whole minutes. For example, 150 seconds shows as 2, and
			// applying 2 stores 120.
			this.openNumberInput(InputMode.TIME_LIMIT_MINUTES, String.valueOf(config.timeLimitSeconds / 60), leftX, firstY + 34);
			return true;
		}
		if (this.isInRow(mouseX, mouseY, leftX, firstY + 68)) {
			this.openNumberInput(InputMode.TP_X, String.valueOf(config.randomTeleportRangeX), leftX, firstY + 68);
			return true;
		}
		if (this.isInRow(mouseX, mouseY, leftX, firstY + 102)) {
			this.openNumberInput(InputMode.TP_Z, String.valueOf(config.randomTeleportRangeZ), leftX, firstY + 102);
			return true;
		}

		if (this.isInRow(mouseX, mouseY, rightX, firstY)) {
			// Toggles change the config only in memory; nothing is saved or sent until confirm.
			config.hudEnabled = !config.hudEnabled;
			return true;
		}
		if (this.isInRow(mouseX, mouseY, rightX, firstY + 34)) {
			// Example: 0.85 plus 0.15 gives about 1.00, and any value above 1.0 wraps to 0.25.
			config.hudScale += HUD_SCALE_STEP;
			if (config.hudScale > MAX_HUD_SCALE) {
				config.hudScale = MIN_HUD_SCALE;
			}
			return true;
		}
		if (this.isInRow(mouseX, mouseY, rightX, firstY + 68)) {
			config.requireEatingToComplete = !config.requireEatingToComplete;
			return true;
		}
		if (this.isInRow(mouseX, mouseY, rightX, firstY + 102)) {
			if (this.field_22787 != null) {
				this.field_22787.method_1507(new RandomFoodCustomizationScreen(this));
			}
			return true;
		}

		return super.method_25402(mouseX, mouseY, button);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (this.numberInput != null) {
			// Enter applies the value and Escape closes the field without changing the config;
			// with no field open, keys go to default handling.
			if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
				this.applyNumberInput();
				return true;
			}
			if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
				this.closeNumberInput();
				return true;
			}
		}
		return super.method_25404(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	@Override
	public boolean method_25422() {
		return false;
	}

	private int panelX() {
		return (this.field_22789 - PANEL_WIDTH) / 2;
	}

	private int panelY() {
		// Centred and shifted 10 down, but never above y 32, so the title at panelY - 24 is drawn
		// at y 8 or lower.
		return Math.max(32, (this.field_22790 - PANEL_HEIGHT) / 2 + 10);
	}

	private void renderPanel(class_332 context, int x, int y) {
		context.method_25290(PANEL_TEXTURE, x, y, 0, 0, PANEL_WIDTH, PANEL_HEIGHT, PANEL_WIDTH, PANEL_HEIGHT);
	}

	private void renderRow(class_332 context, int x, int y, String label, String value, int boxColor, boolean hovered) {
		if (hovered) {
			context.method_25294(x, y, x + ROW_WIDTH, y + ROW_HEIGHT, 0x33363636);
		}
		// The texture is chosen by exact color match; any other color gets the plain setting
		// button.
		class_2960 buttonTexture = boxColor == 0xFF3B8544 ? GREEN_BUTTON : boxColor == 0xFFB84045 ? RED_BUTTON : SETTING_BUTTON;
		context.method_25290(buttonTexture, x, y + 3, 0, 0, BOX_SIZE, BOX_SIZE, BOX_SIZE, BOX_SIZE);
		if (hovered) {
			context.method_25290(BUTTON_HOVER, x, y + 3, 0, 0, BOX_SIZE, BOX_SIZE, BOX_SIZE, BOX_SIZE);
		}
		// Labels and values are cut to 105 pixels (ROW_WIDTH - 40) so they stay inside the row.
		context.method_27535(this.field_22793, class_2561.method_43470(this.trimToWidth(label, ROW_WIDTH - 40)), x + 34, y + 5, 0xFFFFFF);
		// The row is matched by stored position, so only the row under the open field hides its
		// value.
		boolean inputOverRow = this.numberInput != null && x == this.inputRowX && y == this.inputRowY;
		if (!inputOverRow) {
			context.method_27535(this.field_22793, class_2561.method_43470(this.trimToWidth(value, ROW_WIDTH - 40)), x + 34, y + 18, 0xB8B8B8);
		}
	}

	private void renderConfirmButton(class_332 context, int x, int y, boolean hovered) {
		class_2960 texture = hovered ? CONFIRM_HOVER : CONFIRM_BUTTON;
		context.method_25290(texture, x, y, 0, 0, CONFIRM_BUTTON_SIZE, CONFIRM_BUTTON_SIZE, CONFIRM_BUTTON_SIZE, CONFIRM_BUTTON_SIZE);
	}

	private void openNumberInput(InputMode mode, String value, int rowX, int rowY) {
		this.inputMode = mode;
		this.inputRowX = rowX;
		this.inputRowY = rowY;
		int inputWidth = 44;
		int inputX = rowX + 34;
		int inputY = rowY + 16;
		// The field covers the value text: 34 pixels right and 16 down from the row, 44 wide and
		// 12 high.
		this.numberInput = new class_342(this.field_22793, inputX, inputY, inputWidth, 12, class_2561.method_43470(mode.title));
		this.numberInput.method_1880(mode.maxLength);
		this.numberInput.method_1852(value);
		// Non-digit characters are stripped as they are typed, so "1a2" becomes "12".
		this.numberInput.method_1863(text -> {
			if (!text.matches("\\d*")) {
				this.numberInput.method_1852(text.replaceAll("\\D", ""));
			}
		});
		// Clearing first leaves the field as the screen's only widget, replacing any earlier
		// field.
		this.method_37067();
		this.method_37063(this.numberInput);
		this.method_25395(this.numberInput);
	}

	private void applyNumberInput() {
		if (this.numberInput == null || this.inputMode == null) {
			return;
		}
		// Empty or unparsable text counts as 0 before clamping: an empty objectives field becomes
		// MIN_OBJECTIVE_COUNT, and an empty time limit becomes 0, which displays as Off.
		int value = parseInput(this.numberInput.method_1882());
		RandomFoodConfig config = RandomFoodConfig.get();
		if (this.inputMode == InputMode.OBJECTIVES) {
			config.defaultObjectiveCount = clamp(value, RandomFoodConfig.MIN_OBJECTIVE_COUNT, RandomFoodConfig.MAX_OBJECTIVE_COUNT);
		} else if (this.inputMode == InputMode.TIME_LIMIT_MINUTES) {
			int minutes = clamp(value, 0, RandomFoodConfig.MAX_TIME_LIMIT_MINUTES);
			// Stored in seconds: 90 minutes becomes 5400.
			config.timeLimitSeconds = minutes * 60;
		} else if (this.inputMode == InputMode.TP_X) {
			config.randomTeleportRangeX = clamp(value, 0, 30000);
		} else if (this.inputMode == InputMode.TP_Z) {
			config.randomTeleportRangeZ = clamp(value, 0, 30000);
		}
		this.closeNumberInput();
	}

	private void closeNumberInput() {
		// Closing drops the field and its text and clears focus; callers that keep values change
		// the config first.
		this.numberInput = null;
		this.inputMode = null;
		this.method_37067();
		this.method_25395(null);
	}

	private boolean isInRow(double mouseX, double mouseY, int x, int y) {
		// Bounds are inclusive on both sides, so a row covers 146 by 31 pixels.
		return mouseX >= x && mouseX <= x + ROW_WIDTH && mouseY >= y && mouseY <= y + ROW_HEIGHT;
	}

	private boolean isInSave(double mouseX, double mouseY) {
		int x = this.panelX() + PANEL_WIDTH - CONFIRM_BUTTON_SIZE - 12;
		int y = this.panelY() + PANEL_HEIGHT - CONFIRM_BUTTON_SIZE - 12;
		return mouseX >= x && mouseX <= x + CONFIRM_BUTTON_SIZE && mouseY >= y && mouseY <= y + CONFIRM_BUTTON_SIZE;
	}

	private void saveAndClose() {
		RandomFoodClientNetworking.updateConfig();
		if (this.field_22787 != null) {
			this.field_22787.method_1507(this.parent);
		}
	}

	private static String timeLimitValue(RandomFoodConfig config) {
		// Examples: 5400 gives "1h 30m", 1800 gives "30 min", 0 gives "Off".
		if (config.timeLimitSeconds == 0) {
			return "Off";
		}
		int hours = config.timeLimitSeconds / 3600;
		int minutes = (config.timeLimitSeconds % 3600) / 60;
		return hours > 0 ? hours + "h " + minutes + "m" : minutes + " min";
	}

	private static String onOff(boolean value) {
		return value ? "On" : "Off";
	}

	private String trimToWidth(String text, int maxWidth) {
		if (this.field_22793.method_1727(text) <= maxWidth) {
			return text;
		}
		// Room is kept for the "..." suffix, so the trimmed text plus ellipsis still fits
		// maxWidth.
		return this.field_22793.method_27523(text, maxWidth - this.field_22793.method_1727("...")) + "...";
	}

	private static int parseInput(String value) {
		if (value == null || value.isEmpty()) {
			return 0;
		}
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException exception) {
			return 0;
		}
	}

	private static int clamp(int value, int min, int max) {
		// The min bound is applied last, so it wins if min is greater than max.
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Each mode supplies the field's title and a digit limit; the limit caps what can be typed,
	 * and applyNumberInput clamps the result to the real range.
	 */
	private enum InputMode {
		OBJECTIVES("Objectives 1-25", 2),
		TIME_LIMIT_MINUTES("Time Limit 0-999 min", 3),
		TP_X("TP X 0-30000", 5),
		TP_Z("TP Z 0-30000", 5);

		private final String title;
		private final int maxLength;

		InputMode(String title, int maxLength) {
			this.title = title;
			this.maxLength = maxLength;
		}
	}
}
