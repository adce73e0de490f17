package com.zalvelia.waypoint.waypoint;

import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Waypoint {

    private static final String SEP = "|";

    public String name;
    public double x, y, z;
    public String dimension;
    public final int color;
    /** Every waypoint starts enabled; the HUD draws only enabled ones. */
    public boolean enabled = true;
    /** Marks the automatic death marker. */
    public final boolean death;

    public Waypoint(String name, double x, double y, double z, String dimension, int color, boolean death) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.dimension = dimension;
        this.color = color;
        this.death = death;
    }

    /**
     * One line: x|y|z|dimension|color|enabled|death|name. The name comes last, so it may hold the
     * separator itself.
     */
    public String serialize() {
        // String.valueOf always writes a double with a point or an exponent, as 1.0 or 1.0E7, and
        // parseDouble reads back both.
        return String.join(SEP, String.valueOf(x), String.valueOf(y), String.valueOf(z), dimension,
                String.valueOf(color), String.valueOf(enabled), String.valueOf(death), name);
    }

    /**
     * Reads a line written by serialize; null for a line that is no waypoint.
     */
    public static Waypoint deserialize(String line) {
        // The limit of 8 keeps every later separator inside the name, so 1|2|3|d|1|true|false|a|b
        // gives the name a|b.
        String[] p = line.split(Pattern.quote(SEP), 8);
        if (p.length < 8) return null;
        try {
            // The fields are in file order, not constructor order: death is p[6], and enabled,
            // p[5], is set afterwards.
            Waypoint w = new Waypoint(p[7], Double.parseDouble(p[0]), Double.parseDouble(p[1]),
                    Double.parseDouble(p[2]), p[3], Integer.parseInt(p[4]), Boolean.parseBoolean(p[6]));
            w.enabled = Boolean.parseBoolean(p[5]);
            return w;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
