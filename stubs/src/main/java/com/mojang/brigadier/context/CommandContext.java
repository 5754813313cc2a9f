// Stand-in for Brigadier (not served here): literal command trees, as far as the mod and the host need them.
package com.mojang.brigadier.context;

public final class CommandContext<S> {
    private final S source;

    public CommandContext(S source) { this.source = source; }

    public S getSource() { return source; }
}
