// Stand-in for Minecraft's MutableText (class_5250): literal text, one formatting and appended texts; Minecraft is not available here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
	private final String text;
	private final List<class_2561> siblings = new ArrayList<>();
	private class_124 formatting;

	public class_5250(String text) {
		this.text = text;
	}

	public class_5250 method_27692(class_124 formatting) {
		this.formatting = formatting;
		return this;
	}

	public class_5250 method_10852(class_2561 sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public class_5250 method_27661() {
		class_5250 copy = new class_5250(text);
		copy.formatting = formatting;
		copy.siblings.addAll(siblings);
		return copy;
	}

	@Override
	public String getString() {
		StringBuilder builder = new StringBuilder(text);
		for (class_2561 sibling : siblings) {
			builder.append(sibling.getString());
		}
		return builder.toString();
	}

	/** Host: the text's own part, without the appended texts. */
	public String text() {
		return text;
	}

	/** Host: the formatting, or null. */
	public class_124 formatting() {
		return formatting;
	}

	/** Host: the appended texts. */
	public List<class_2561> siblings() {
		return siblings;
	}
}
