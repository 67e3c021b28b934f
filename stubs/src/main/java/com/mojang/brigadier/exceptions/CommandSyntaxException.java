// Stand-in for Brigadier's CommandSyntaxException; Brigadier is not available here.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
