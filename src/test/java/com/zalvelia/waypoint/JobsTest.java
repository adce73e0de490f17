/*
 * Drives the mod through the game that Game starts, one test for each thing a player does, and
 * checks the printed draw lines and the per-world files it writes. Every test shares one game and
 * one run directory within the JVM, so each first joins a world with its own name to keep its file
 * apart from the others. Player state and key toggles carry over from one test to the next, which
 * is why the HUD test switches F1 back on before it ends.
 */
package com.zalvelia.waypoint;

import static com.zalvelia.waypoint.Game.add;
import static com.zalvelia.waypoint.Game.has;
import static com.zalvelia.waypoint.Game.lacks;
import static com.zalvelia.waypoint.Game.play;
import static com.zalvelia.waypoint.Game.read;

import org.junit.jupiter.api.Test;

/** One test a job of ../shared/jobs.md, through the mod as the stand-in game loads it. */
class JobsTest {

    @Test
    void loadRegistersBothKeysAndTheMixin() {
        // STARTED holds what Main.start printed: a line for each mixin, then one line per key
        // binding, with its label taken from the mod's en_us lang file.
        has(Game.STARTED,
                "mixin com.zalvelia.waypoint.mixin.ClientPlayerEntityMixin",
                "key M: Open Waypoint List (key.blutufywaypoint.open_menu), category ZalveliaWaypoint (key.category.blutufywaypoint.main)",
                "key N: Add Waypoint (key.blutufywaypoint.add_waypoint), category ZalveliaWaypoint");
    }

    @Test
    void waypointsAreKeptPerWorld() throws Exception {
        // The single-player level Alpha is stored under the file key sp_Alpha.
        play("join sp Alpha");
        add("Home", 1, 64, 1);
        // The multiplayer address host:25565 becomes the key mp_host_25565, and that world begins
        // with no waypoints.
        play("join mp host:25565");
        has(play("key M", "render"), "[§7mp_host_25565]", "No waypoints yet");
        add("Far", 2, 64, 2);
        has(play("join sp Alpha", "key M", "render"), "[§7sp_Alpha]", "[Home]");
        // Far was saved in the multiplayer world, so the single-player list must not show it.
        lacks(play("render"), "[Far]");
        has(read("sp_Alpha"), "|Home");
        has(read("mp_host_25565"), "|Far");
        // leave does not close the open list, so the list stays up but now shows no world and no
        // rows.
        has(play("leave", "render"), "[§7no world]", "No waypoints yet");
    }

    @Test
    void listShowsSixRowsAndScrolls() {
        play("join sp Lister");
        // The add form is opened and then cancelled with esc, so nothing is saved and the count
        // stays at zero.
        has(play("key N", "esc", "key M", "render"), "No waypoints yet", "[§80 waypoint(s)]");
        play("esc");
        // Seven waypoints are one more than the six rows the list shows.
        for (int i = 1; i <= 7; i++) add("W" + i, i, 64, -i);
        String list = play("key M", "render");
        has(list, "[W1]", "[W6]", "[§8X:1  Y:64  Z:-1]", "[§bOverworld]", "[§87 waypoint(s)]");
        lacks(list, "[W7]");
        // Widget 4 is the down arrow, and one step brings the seventh row into view.
        has(play("click 4", "render"), "[W7]");
        has(play("click 2", "render"), "screen none");
    }

    @Test
    void addFormSavesThePlayersPosition() throws Exception {
        play("join sp Adder", "pos 10 70 -20");
        String form = play("key N", "render");
        // The form starts with the player's position and current dimension filled in.
        has(form, "[10]", "[70]", "[-20]", "[< Overworld >]");
        // Widget 4 cycles the dimension: two presses from Overworld reach The End, and a third
        // wraps back to Overworld.
        has(play("click 4", "click 4", "render"), "[< The End >]");
        has(play("click 4", "render"), "[< Overworld >]");
        // The 40-character name is cut to 32 by the field, and Current Position (widget 6) refills
        // X, Y and Z from the new position 1 2 3.
        play("type 0 " + "x".repeat(40), "pos 1 2 3", "click 6");
        has(play("render"), "[" + "x".repeat(32) + "]", "[1]", "[2]", "[3]");
        has(play("click 5", "render"), "screen none");
        has(read("sp_Adder"), "1.0|2.0|3.0|minecraft:overworld|-11549705|true|false|" + "x".repeat(32) + "\n");
        // A form opened with New from the list goes back to the list on Cancel instead of closing.
        has(play("key M", "click 0", "click 7", "render"), "screen WaypointScreen");
        has(play("click 0", "type 0 Second", "click 5", "render"), "screen WaypointScreen", "[Second]");
    }

    @Test
    void editChangesTheWaypointInPlaceAndKeepsItsColour() throws Exception {
        // Health 0 and then 20 is one death followed by a respawn, which leaves a death marker at
        // 4 65 6.
        play("join sp Editor", "pos 4 65 6", "health 0", "health 20");
        // Row widgets begin at 5 in groups of edit, toggle, delete, so widget 5 opens the first
        // row in the form.
        has(play("key M", "click 5", "render"), "[☠ Death]", "[4]", "[65]", "[6]");
        // The count stays at 1, so an edit changes the waypoint and does not add another.
        has(play("type 0 Grave", "click 4", "click 5", "render"), "screen WaypointScreen", "[Grave]", "[§cNether]", "[§81 waypoint(s)]");
        // After the edit, the death flag and the death colour are still the same as when the
        // marker was made.
        has(read("sp_Editor"), "4.0|65.0|6.0|minecraft:the_nether|-1092784|true|true|Grave");
    }

    @Test
    void hiddenWaypointTurnsGreyLeavesTheHudAndStaysInTheFile() throws Exception {
        play("join sp Hider");
        add("Spot", 0, 64, 50);
        // With yaw 0 the waypoint straight ahead is drawn centred: "Spot" is 4 × 6 = 24 pixels
        // wide and 320 − 12 = 308.
        has(play("pos 0 64 0 0", "render"), "text [Spot] 308,10");
        // Widget 6 is the first row's toggle; the hidden row shows a grey name and the ○ mark.
        has(play("key M", "click 6", "render"), "fill 156,71 160,99 #FF37474F", "[§7Spot]", "[○]");
        lacks(play("esc", "render"), "[Spot]");
        has(read("sp_Hider"), "|false|false|Spot");
    }

    @Test
    void deleteRemovesFromListAndFile() throws Exception {
        play("join sp Deleter");
        add("Keep", 1, 64, 1);
        add("Drop", 2, 64, 2);
        // Widgets 8 to 10 belong to the second row, so widget 10 deletes Drop.
        String list = play("key M", "click 10", "render");
        has(list, "[Keep]", "[§81 waypoint(s)]");
        lacks(list, "[Drop]");
        lacks(read("sp_Deleter"), "Drop");
    }

    @Test
    void deathOptionIsWrittenAndReadBackOnJoin() throws Exception {
        // Turning the option off writes the #deathwp line, even though the world has no waypoints
        // yet.
        has(play("join sp OptOff", "key M", "click 1", "render"), "[☠ Death: OFF]");
        has(read("sp_OptOff"), "#deathwp=false");
        has(play("join sp OptOn", "key M", "render"), "[☠ Death: ON]");
        has(play("join sp OptOff", "key M", "render"), "[☠ Death: OFF]");
    }

    @Test
    void deathRecordsAMarkerWherePlayerDied() throws Exception {
        play("join sp Dier", "dim minecraft:the_nether", "pos 5 70 -5", "health 0");
        has(read("sp_Dier"), "5.0|70.0|-5.0|minecraft:the_nether|-1092784|true|true|☠ Death");
    }

    @Test
    void hudShowsWaypointAheadInTheMiddle() {
        play("join sp Viewer");
        add("North", 0, 64, -100);
        String hud = play("pos 0 64 0 180", "render");
        // Yaw 180 faces −z, so North lies 100 blocks straight ahead; "North" is 30 pixels wide,
        // giving 320 − 15 = 305, and "100m" gives 320 − 12 = 308.
        has(hud, "text [North] 305,10 #FFE1F5FE", "text [100m] 308,20", "fill 318,29 322,33 #FF4FC3F7");
        // While a screen is open the HUD marker is not drawn.
        lacks(play("key M", "render"), "[100m]");
        lacks(play("esc", "f1", "render"), "[North]");
        // F1 is switched back on so that later tests in the same game still see the HUD.
        play("f1");
    }
}
