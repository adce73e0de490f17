/*
 * Keeps one in-memory waypoint list and a death-waypoint flag for the current world, and mirrors
 * both to a per-world text file. setCurrentWorld picks the file and reloads it. Every mutator
 * changes state and then rewrites the whole file through save. getWaypoints hands out the same
 * list object, so the renderer sees changes at once.
 */
package com.zalvelia.waypoint.waypoint;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class WaypointManager {

    public static final int[] PRESET_COLORS = {
        0xFF4FC3F7, 0xFF81D4FA, 0xFF80CBC4, 0xFFA5D6A7,
            0xFFFFF176, 0xFFFFCC80, 0xFFEF9A9A, 0xFFCE93D8
    };

    private static final List<Waypoint> waypoints = new ArrayList<>();
    private static boolean deathWaypointEnabled = true;
    private static String currentWorldKey = null;
    /** Set when the last load stopped on a read error, so the partly read list never overwrites the file. */
    private static boolean loadFailed = false;

    /**
     * load clears the list first, so any in-memory state for the previous world that was not saved
     * is dropped.
     */
    public static void setCurrentWorld(String worldKey) {
        currentWorldKey = worldKey;
        load();
    }

    public static String getCurrentWorldKey() {
        return currentWorldKey;
    }

    private static Path getSaveFile() {
        class_310 mc = class_310.method_1551();
        // Characters other than letters, digits, underscore and hyphen become underscores, so "My
        // World:1" gives "My_World_1"; with no world set, "default" is used.
        String key = currentWorldKey != null ? currentWorldKey.replaceAll("[^a-zA-Z0-9_\\-]", "_") : "default";
        return mc.field_1697.toPath().resolve("config/blutufywaypoint/" + key + ".txt");
    }

    public static void load() {
        // Cleared and reset before the existence check, so a world with no file, or no flag line,
        // starts empty with the death option on.
        waypoints.clear();
        deathWaypointEnabled = true;
        loadFailed = false;
        Path file = getSaveFile();
        if (!Files.exists(file)) return;
        try (BufferedReader r = Files.newBufferedReader(file)) {
            String line;
            while ((line = r.readLine()) != null) {
                // substring(9) skips the 9-character prefix. parseBoolean yields false for
                // anything but "true" in any letter case, and a later flag line overrides an
                // earlier one.
                if (line.startsWith("#deathwp=")) {
                    deathWaypointEnabled = Boolean.parseBoolean(line.substring(9));
                } else {
                    // Lines for which deserialize returns null are dropped, and the next save
                    // leaves them out of the file.
                    Waypoint w = Waypoint.deserialize(line);
                    if (w != null) waypoints.add(w);
                }
            }
        } catch (IOException e) {
            loadFailed = true;
            e.printStackTrace();
        }
    }

    public static void save() {
        if (loadFailed) return;
        Path file = getSaveFile();
        try {
            Files.createDirectories(file.getParent());
            // newBufferedWriter truncates an existing file, so each save rewrites it in full, with
            // the flag line first.
            try (BufferedWriter w = Files.newBufferedWriter(file)) {
                w.write("#deathwp=" + deathWaypointEnabled);
                w.newLine();
                for (Waypoint wp : waypoints) {
                    w.write(wp.serialize());
                    w.newLine();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<Waypoint> getWaypoints() { return waypoints; }

    public static void addWaypoint(Waypoint w) { waypoints.add(w); save(); }
    public static void removeWaypoint(Waypoint w) { waypoints.remove(w); save(); }
    /**
     * Only saves, because the waypoint is expected to be already changed in place inside the list.
     */
    public static void updateWaypoint(Waypoint w) { save(); }

    public static boolean isDeathWaypointEnabled() { return deathWaypointEnabled; }
    public static void setDeathWaypointEnabled(boolean v) {
        deathWaypointEnabled = v;
        save();
    }

    public static void setDeathPoint(double x, double y, double z, String dim) {
        // Does nothing while the flag is off. Otherwise any entry with this exact name, including
        // one added by hand, is removed and the new one is inserted at index 0, so after this call
        // exactly one entry has that name and it heads the list.
        if (!deathWaypointEnabled) return;
        waypoints.removeIf(w -> w.name.equals("☠ Death"));
        waypoints.add(0, new Waypoint("☠ Death", x, y, z, dim, 0xFFEF5350, true));
        save();
    }
}
