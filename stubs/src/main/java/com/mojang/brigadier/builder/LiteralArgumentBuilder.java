// Stand-in for Brigadier (not served here): literal command trees, as far as the mod and the host need them.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

public final class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    @Override
    protected LiteralArgumentBuilder<S> getThis() { return this; }

    @Override
    public CommandNode<S> build() { return build(new CommandNode<>(literal, command, requirement)); }
}
