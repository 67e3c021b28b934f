// Stand-in for Brigadier's LiteralArgumentBuilder; Brigadier is not available here.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	private final String literal;

	/**
	 * This constructor is public here, while Brigadier's is protected and reached through the
	 * static literal factory.
	 */
	public LiteralArgumentBuilder(String literal) {
		this.literal = literal;
	}

	@Override
	protected LiteralArgumentBuilder<S> getThis() {
		return this;
	}

	@Override
	public boolean accepts(String word, Map<String, Object> parsed) {
		return literal.equals(word);
	}
}
