// Stand-in for Brigadier's ArgumentBuilder, which here is also the node of the command tree; Brigadier is not available here.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
	private Predicate<S> requirement = source -> true;
	private Command<S> command;

	protected abstract T getThis();

	public T then(ArgumentBuilder<S, ?> argument) {
		arguments.add(argument);
		return getThis();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return getThis();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return getThis();
	}

	/** Host: the child nodes. */
	public List<ArgumentBuilder<S, ?>> arguments() {
		return arguments;
	}

	/** Host: who may use this node. */
	public Predicate<S> requirement() {
		return requirement;
	}

	/** Host: what runs when the input ends here, or null. */
	public Command<S> command() {
		return command;
	}

	/** Host: whether WORD is this node, keeping a parsed argument; a bad argument throws. */
	public abstract boolean accepts(String word, Map<String, Object> parsed) throws CommandSyntaxException;
}
