/*
 * Checks the rules the player-facing jobs depend on: the waypoint line format and how bad lines
 * are skipped, how the add form checks its input, when death markers are made or replaced, HUD
 * placement and distance text, and list scroll limits. It uses the same shared game and helpers as
 * the job tests, one named world per test.
 */
package com.zalvelia.waypoint;

import static com.zalvelia.waypoint.Game.add;
import static com.zalvelia.waypoint.Game.has;
import static com.zalvelia.waypoint.Game.lacks;
import static com.zalvelia.waypoint.Game.play;
import static com.zalvelia.waypoint.Game.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvelia.waypoint.waypoint.Waypoint;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest {

    @Test
    void fileFormatRoundTripsAndSkipsWhatIsNoWaypoint() throws Exception {
        // The name holds both ☠ and the separator, so the round trip only works because the name
        // is the last field and the split stops at 8 parts.
        Waypoint w = new Waypoint("☠ a|b", 1.5, -2.25, 1e7, "minecraft:the_end", 0xFFEF5350, true);
        w.enabled = false;
        Waypoint back = Waypoint.deserialize(w.serialize());
        assertEquals("☠ a|b", back.name);
        assertEquals(1.5, back.x);
        assertEquals(-2.25, back.y);
        assertEquals(1e7, back.z);
        assertEquals("minecraft:the_end", back.dimension);
        assertEquals(0xFFEF5350, back.color);
        assertFalse(back.enabled);
        assertTrue(back.death);
        // The first three lines give fewer than 8 parts, and the last has 8 parts but a
        // non-numeric x, which makes the parse fail; all four give null.
        for (String line : new String[] {"", "garbage", "1|2|3", "x|2|3|d|1|true|false|n"}) {
            assertNull(Waypoint.deserialize(line), line);
        }

        Files.createDirectories(Game.file("sp_Junk").getParent());
        // The only line that is loaded is the serialized waypoint; the junk line and the two-field
        // line are skipped, and the option line is read.
        Files.writeString(Game.file("sp_Junk"), "junk\n#deathwp=false\n" + w.serialize() + "\n1|2\n");
        String list = play("join sp Junk", "key M", "render");
        has(list, "[§7☠ a|b]", "[§81 waypoint(s)]", "[☠ Death: OFF]");
    }

    @Test
    void addFormNamesBlankWaypointAndRefusesBadCoordinates() throws Exception {
        play("join sp Former");
        // An X of "abc" cannot be parsed, so Save leaves the form open and no file is written.
        has(play("key N", "type 1 abc", "click 5", "render"), "screen AddWaypointScreen");
        assertFalse(Files.exists(Game.file("sp_Former")));
        // A name of only spaces is saved as Waypoint.
        play("type 1 5", "type 0    ", "click 5");
        has(read("sp_Former"), "|Waypoint\n");
    }

    @Test
    void deathMarkerFiresOncePerDeathReplacesTheEarlierAndStaysFirst() throws Exception {
        play("join sp Deaths");
        add("Mine", 9, 9, 9);
        // Moving while still dead at 5 64 5 adds no marker; the recorded spot stays 1 64 1.
        play("pos 1 64 1", "health 0", "pos 5 64 5");
        has(read("sp_Deaths"), "1.0|64.0|1.0|");
        play("health 20", "pos 2 64 2", "health 0", "health 20");
        String file = read("sp_Deaths");
        // Splitting with limit −1 keeps trailing parts, so the number of parts minus one is how
        // many times the marker name appears.
        assertEquals(1, file.split("☠ Death", -1).length - 1, file);
        // The new marker replaces the old one and is written first, right after the option line
        // and before Mine.
        assertTrue(file.startsWith("#deathwp=true\n2.0|64.0|2.0|minecraft:overworld|-1092784|true|true|☠ Death\n"), file);

        play("key M", "click 1", "esc", "pos 3 64 3", "health 0", "health 20");
        // With the option turned off through widget 1, a later death writes no marker.
        lacks(read("sp_Deaths"), "3.0|64.0|3.0");
    }

    @Test
    void hudPlacesByBearingAndFormatsDistance() {
        play("join sp Bearings");
        add("Right", -10, 64, 10);
        add("Behind", 0, 64, -30);
        play("esc", "pos 0 64 0", "key N", "type 0 Near", "type 3 0.5", "click 5", "dim minecraft:the_nether");
        add("Elsewhere", 0, 64, 20);
        play("esc", "dim minecraft:overworld", "pos 0 64 0 0");
        String hud = play("render");
        // Yaw 0 faces +z, so Right at −10, 10 is ahead and to the right; it is drawn at 480, to
        // the right of the middle at 320, and its distance of √200 ≈ 14.1 shows as 14m.
        has(hud, "fill 478,29 482,33", "text [14m]");
        // Behind is behind the player, Near is only 0.5 blocks away, and Elsewhere is in the
        // Nether, so none of them is drawn.
        lacks(hud, "[Behind]", "[Near]", "[Elsewhere]");
        // From −10 64 −1490, Right lies 1500 blocks straight ahead, which shows as 1.5km.
        has(play("pos -10 64 -1490 0", "render"), "[1.5km]");
    }

    @Test
    void listScrollStaysInBoundsAndStepsBackAfterDelete() {
        play("join sp Scroller");
        for (int i = 1; i <= 7; i++) add("S" + i, i, 64, i);
        // With 7 items and 6 rows the offset stops at 1, so extra down clicks and a downward
        // scroll leave S2 to S7 on screen.
        String bottom = play("key M", "click 4", "click 4", "scroll -1", "render");
        has(bottom, "[S2]", "[S7]");
        lacks(bottom, "[S1]");
        has(play("scroll 1", "scroll 1", "click 3", "render"), "[S1]");
        play("click 4");
        // Widget 7 deletes the top visible row; after the first delete the offset goes back to 0,
        // so the deletes remove S2, S1, S3, S4, S5 and S6 and leave S7, while an offset stuck at 1
        // would leave S1 instead.
        for (int i = 0; i < 6; i++) play("click 7");
        has(play("render"), "[S7]", "[§81 waypoint(s)]");
    }
}
