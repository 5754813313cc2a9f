// Stand-in for Brigadier (not served here): literal command trees, as far as the mod and the host need them.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/** A literal (matched word) with its command and children. */
public final class CommandNode<S> {
    public final String literal;
    public Command<S> command;
    public final Predicate<S> requirement;
    public final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        this.literal = literal;
        this.command = command;
        this.requirement = requirement;
    }

    /** Merges a child into the tree: a node of the same name gains the new node's command and children. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.literal);
        if (existing == null) {
            children.put(node.literal, node);
            return;
        }
        if (node.command != null) existing.command = node.command;
        for (CommandNode<S> child : node.children.values()) existing.addChild(child);
    }
}
