package com.alvolor;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Each test starts the loader stand-in in a JVM of its own, as the start script does, and reads
 * what the server stand-in prints for its commands.
 */
class HorizontalPortalTest {
    private static final String PORTAL = " horizontal-nether-portals:horizontal_portal[axis=x]";

    private static String run(String... commands) throws Exception {
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launcher")
            .redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(String.join("\n", commands).getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    /** A flat ring of obsidian at y 64 around an interior from (1, 1) to (width, depth). */
    private static String ring(int width, int depth) {
        return "fill 0 64 0 " + (width + 1) + " 64 " + (depth + 1) + " obsidian\n"
            + "fill 1 64 1 " + width + " 64 " + depth + " air";
    }

    private static long portals(String out) {
        return out.lines().filter(line -> line.endsWith(PORTAL)).count();
    }

    @Test
    void loadingRegistersTheModsBlock() throws Exception {
        String out = run("setblock 0 64 0 horizontal-nether-portals:horizontal_portal");
        assertTrue(out.contains("Horizontal Nether Portals loaded!"), out);
        assertTrue(out.contains("\n0 64 0" + PORTAL + "\n"), out);
    }

    @Test
    void fireOnAFlatRingFillsItsInterior() throws Exception {
        StringBuilder expected = new StringBuilder();
        for (int z = 0; z <= 4; z++) {
            for (int x = 0; x <= 4; x++) {
                boolean inside = x >= 1 && x <= 3 && z >= 1 && z <= 3;
                expected.append(x + " 64 " + z + (inside ? PORTAL : " minecraft:obsidian") + "\n");
            }
        }
        String out = run(ring(3, 3), "setblock 0 65 2 fire");
        assertTrue(out.endsWith(expected.toString()), out);
    }

    @Test
    void theFrameChecks() throws Exception {
        String gap = run(ring(3, 3), "setblock 4 64 2 air", "setblock 0 65 2 fire");
        String wide = run(ring(22, 3), "setblock 0 65 2 fire");
        String alone = run("setblock 0 64 0 fire");
        String noCorners = run(ring(3, 3), "setblock 0 64 0 air", "setblock 4 64 0 air",
            "setblock 0 64 4 air", "setblock 4 64 4 air", "setblock 0 65 2 fire");
        String raised = run(ring(3, 3), "setblock 2 63 2 fire");
        String blockInside = run(ring(3, 3), "setblock 2 64 2 stone", "setblock 0 65 2 fire");
        assertAll(
            () -> assertTrue(portals(gap) == 0 && gap.contains("\n0 65 2 minecraft:fire"), gap),
            () -> assertTrue(portals(wide) == 0 && wide.contains("\n0 65 2 minecraft:fire"), wide),
            () -> assertTrue(alone.endsWith("\n0 64 0 minecraft:fire\n"), alone),
            () -> assertTrue(portals(noCorners) == 9 && !noCorners.contains("fire"), noCorners),
            () -> assertTrue(portals(raised) == 9 && raised.contains("\n2 63 2" + PORTAL), raised),
            () -> assertTrue(portals(blockInside) == 8 && blockInside.contains("\n2 64 2 minecraft:stone"), blockInside));
    }
}
