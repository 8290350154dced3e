// Stand-in for the game's server: one level, changed by the game commands setblock and fill read
// from standard input, a line each; at the end of input it prints every block that is not air.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Main {

    public static void main(String[] args) throws IOException {
        Level level = new ServerLevel();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                run(level, line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("Error in '" + line + "': " + e.getMessage());
            }
        }
        Map<BlockPos, BlockState> sorted = new TreeMap<>(Comparator.comparingInt(BlockPos::getY)
            .thenComparingInt(BlockPos::getZ).thenComparingInt(BlockPos::getX));
        sorted.putAll(level.blocks);
        sorted.forEach((pos, state) ->
            System.out.println(pos.getX() + " " + pos.getY() + " " + pos.getZ() + " " + state));
    }

    /** setblock X Y Z BLOCK, or fill X1 Y1 Z1 X2 Y2 Z2 BLOCK; places as the game does, with flag 3. */
    private static void run(Level level, String[] words) {
        boolean fill = words[0].equals("fill");
        if (!fill && !words[0].equals("setblock") || words.length != (fill ? 8 : 5)) {
            throw new IllegalArgumentException("expected setblock X Y Z BLOCK or fill X1 Y1 Z1 X2 Y2 Z2 BLOCK");
        }
        int[] c = new int[words.length - 2];
        for (int i = 0; i < c.length; i++) {
            c[i] = Integer.parseInt(words[i + 1]);
        }
        String id = words[words.length - 1];
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id));
        if (block == null) {
            throw new IllegalArgumentException("no block " + id);
        }
        BlockPos from = new BlockPos(c[0], c[1], c[2]);
        BlockPos to = fill ? new BlockPos(c[3], c[4], c[5]) : from;
        for (BlockPos pos : BlockPos.betweenClosed(from, to)) {
            level.setBlock(pos, block.defaultBlockState(), 3);
        }
    }
}
