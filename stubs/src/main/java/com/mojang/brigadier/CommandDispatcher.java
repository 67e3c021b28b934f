// Stand-in for Brigadier's CommandDispatcher: a tree of registered builders walked word by word; Brigadier is not available here.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

	public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
		roots.add(command);
		return command;
	}

	/** Host: runs INPUT for SOURCE; an unknown, not permitted or incomplete command, or a bad argument, throws. */
	public int execute(String input, S source) throws CommandSyntaxException {
		List<ArgumentBuilder<S, ?>> candidates = roots;
		ArgumentBuilder<S, ?> node = null;
		Map<String, Object> arguments = new HashMap<>();
		for (String word : input.trim().split(" +")) {
			node = null;
			for (ArgumentBuilder<S, ?> candidate : candidates) {
				if (candidate.requirement().test(source) && candidate.accepts(word, arguments)) {
					node = candidate;
					break;
				}
			}
			if (node == null) {
				throw new CommandSyntaxException("Unknown or incomplete command: " + input);
			}
			candidates = node.arguments();
		}
		if (node == null || node.command() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		}
		return node.command().run(new CommandContext<>(source, arguments));
	}
}
