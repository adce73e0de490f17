package com.zalvelia.waypoint;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/**
 * The stand-in game, started once per JVM in a temporary run directory; the tests drive it with the
 * commands a player types. List widgets: 0 New, 1 Death, 2 Close, 3 up, 4 down, then per row edit,
 * toggle, delete. Form widgets: 0 name, 1 X, 2 Y, 3 Z, 4 dimension, 5 Save, 6 Current Position, 7 Cancel.
 */
final class Game {
    /**
     * All tests share one run directory and one client, so each test joins a world of its own name
     * to keep its file apart.
     */
    static final Path RUN_DIR;
    static final String STARTED;

    static {
        try {
            RUN_DIR = Files.createTempDirectory("waypoint-run");
            STARTED = Main.start(RUN_DIR.toFile());
        } catch (Exception e) {
            // After this error, every later use of Game fails with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Runs the commands in order and returns what they print. */
    static String play(String... commands) {
        StringBuilder out = new StringBuilder();
        for (String command : commands) out.append(Main.run(command));
        return out.toString();
    }

    /** Closes any screen and adds a waypoint through the N form at the player's position, which it sets first. */
    static void add(String name, int x, int y, int z) {
        // esc comes first because keys reach the bindings only while no screen is open; click 5 is
        // Save.
        play("esc", "pos " + x + " " + y + " " + z, "key N", "type 0 " + name, "click 5");
    }

    static Path file(String key) {
        // The key is the world key, as sp_Alpha for the single-player world Alpha.
        return RUN_DIR.resolve("config/blutufywaypoint/" + key + ".txt");
    }

    static String read(String key) throws IOException {
        return Files.readString(file(key));
    }

    static void has(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), () -> "missing [" + part + "] in:\n" + out);
    }

    static void lacks(String out, String... parts) {
        for (String part : parts) assertFalse(out.contains(part), () -> "unexpected [" + part + "] in:\n" + out);
    }
}
