// Stand-in for Brigadier (not served here): literal command trees, as far as the mod and the host need them.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

/** An argument node: one word of the input, read back by name from the context. */
public final class RequiredArgumentBuilder<S> extends ArgumentBuilder<S, RequiredArgumentBuilder<S>> {
    private final String name;

    private RequiredArgumentBuilder(String name) { this.name = name; }

    public static <S> RequiredArgumentBuilder<S> argument(String name) { return new RequiredArgumentBuilder<>(name); }

    @Override
    protected RequiredArgumentBuilder<S> getThis() { return this; }

    @Override
    public CommandNode<S> build() { return build(new CommandNode<>(null, name, command, requirement)); }
}
