// Stand-in for Mojang's brigadier CommandDispatcher: literal commands, separated by spaces.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    /** Runs the command; nodes the source may not use are as good as absent. */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<LiteralArgumentBuilder<S>> level = roots;
        LiteralArgumentBuilder<S> node = null;
        // Only literal words split on whitespace match here; brigadier also parses argument nodes
        // and follows redirects.
        for (String word : input.trim().split("\\s+")) {
            node = null;
            for (LiteralArgumentBuilder<S> n : level)
                if (n.getLiteral().equals(word) && n.canUse(source)) node = n;
            if (node == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            level = node.getChildren();
        }
        if (node == null || node.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, input));
    }
}
