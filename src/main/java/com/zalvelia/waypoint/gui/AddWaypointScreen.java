/*
 * Shows a centered dialog that creates a waypoint or, when given one, edits it in place.
 * Initialization builds text fields for the name and X/Y/Z, prefilled from the edited waypoint or
 * from the player's position, and a button that cycles the dimension through three fixed ids.
 * Saving parses the fields and then takes one of two paths. It either writes them into the edited
 * waypoint and calls WaypointManager.updateWaypoint, or calls addWaypoint with a new one, and then
 * switches back to the parent screen. Rendering draws the panel and labels at offsets that match
 * the field positions set during initialization.
 */
package com.zalvelia.waypoint.gui;

import com.zalvelia.waypoint.waypoint.Waypoint;
import com.zalvelia.waypoint.waypoint.WaypointManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class AddWaypointScreen extends class_437 {

    /**
     * The screen switched to on save or cancel; it is null when the dialog was opened from the add
     * key.
     */
    private final class_437 parent;
    /**
     * Null means create mode; otherwise save mutates this same object before passing it to
     * updateWaypoint.
     */
    private final Waypoint editingWaypoint;

    /**
     * Panel size in pixels. Both methods center it with (screen size - W or H) / 2, so a 480-wide
     * screen gives a left edge of 100.
     */
    private static final int W = 280, H = 220;
    private static final int C_BG     = 0xF0050D1A;
    private static final int C_BORDER = 0xFF4FC3F7;
    private static final int C_HEADER = 0xFF0D2137;
    private static final int C_TEXT   = 0xFFE1F5FE;
    private static final int C_SUB    = 0xFF78909C;

    private class_342 nameField;
    private class_342 xField;
    private class_342 yField;
    private class_342 zField;
    /**
     * Index into both DIM_NAMES and DIM_IDS; it keeps its current value when the dimension to
     * preselect matches none of the three ids.
     */
    private int selectedDimension = 0;

    /**
     * Parallel arrays: entry i of each describes the same dimension, so they must keep the same
     * length and order.
     */
    private static final String[] DIM_NAMES = {"Overworld", "Nether", "The End"};
    private static final String[] DIM_IDS   = {"minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"};

    public AddWaypointScreen(class_437 parent, Waypoint editing) {
        super(class_2561.method_43470(editing == null ? "New Waypoint" : "Edit Waypoint"));
        this.parent = parent;
        this.editingWaypoint = editing;
    }

    @Override
    protected void method_25426() {
        int px = (field_22789 - W) / 2;
        int py = (field_22790 - H) / 2;
        // Fields start 55 px in, leaving room for the labels; at 215 px wide they end at px + 270,
        // 10 px short of the right border.
        int fx = px + 55;
        int fw = 215;

        nameField = new class_342(field_22793, fx, py + 44, fw, 16, class_2561.method_43470("Name"));
        // Caps name input at 32 characters; the coordinate fields allow 16.
        nameField.method_1880(32);
        nameField.method_1852(editingWaypoint != null ? editingWaypoint.name : "");
        method_37063(nameField);

        xField = new class_342(field_22793, fx, py + 70, fw, 16, class_2561.method_43470("X"));
        xField.method_1880(16);
        // The (int) cast truncates toward zero, so an x of -3.7 shows as -3, and saving without
        // changes stores -3.0. With no player, the defaults are 0, 64 and 0.
        xField.method_1852(editingWaypoint != null
                ? String.valueOf((int) editingWaypoint.x)
                : (field_22787.field_1724 != null ? String.valueOf((int) field_22787.field_1724.method_23317()) : "0"));
        method_37063(xField);

        yField = new class_342(field_22793, fx, py + 94, fw, 16, class_2561.method_43470("Y"));
        yField.method_1880(16);
        yField.method_1852(editingWaypoint != null
                ? String.valueOf((int) editingWaypoint.y)
                : (field_22787.field_1724 != null ? String.valueOf((int) field_22787.field_1724.method_23318()) : "64"));
        method_37063(yField);

        zField = new class_342(field_22793, fx, py + 118, fw, 16, class_2561.method_43470("Z"));
        zField.method_1880(16);
        zField.method_1852(editingWaypoint != null
                ? String.valueOf((int) editingWaypoint.z)
                : (field_22787.field_1724 != null ? String.valueOf((int) field_22787.field_1724.method_23321()) : "0"));
        method_37063(zField);

        // Preselects the edited waypoint's dimension, or else the dimension of the currently
        // loaded world.
        if (editingWaypoint != null) {
            for (int i = 0; i < DIM_IDS.length; i++) {
                if (DIM_IDS[i].equals(editingWaypoint.dimension)) {
                    selectedDimension = i;
                    break;
                }
            }
        } else if (field_22787.field_1687 != null) {
            String dk = field_22787.field_1687.method_27983().method_29177().toString();
            for (int i = 0; i < DIM_IDS.length; i++) {
                if (DIM_IDS[i].equals(dk)) {
                    selectedDimension = i;
                    break;
                }
            }
        }

        // The label is built after the preselection above, so the button opens showing it. Each
        // click advances the index modulo 3, so The End (2) wraps to Overworld (0), and then
        // relabels the button.
        method_37063(class_4185.method_46430(
                class_2561.method_43470("< " + DIM_NAMES[selectedDimension] + " >"),
                btn -> {
                    selectedDimension = (selectedDimension + 1) % DIM_NAMES.length;
                    btn.method_25355(class_2561.method_43470("< " + DIM_NAMES[selectedDimension] + " >"));
                }
        ).method_46434(fx, py + 148, fw, 16).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("✔ Save"), btn -> save())
                .method_46434(px + 8, py + H - 28, 80, 20).method_46431());

        // Overwrites only the coordinate fields with the player's truncated position; the name and
        // dimension are left alone.
        method_37063(class_4185.method_46430(class_2561.method_43470("⊕ Current Position"), btn -> {
            if (field_22787.field_1724 != null) {
                xField.method_1852(String.valueOf((int) field_22787.field_1724.method_23317()));
                yField.method_1852(String.valueOf((int) field_22787.field_1724.method_23318()));
                zField.method_1852(String.valueOf((int) field_22787.field_1724.method_23321()));
            }
        }).method_46434(px + 92, py + H - 28, 110, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("✗ Cancel"),
                btn -> field_22787.method_1507(parent))
                .method_46434(px + W - 88, py + H - 28, 80, 20).method_46431());
    }

    private void save() {
        // A blank or whitespace-only name falls back to "Waypoint".
        String name = nameField.method_1882().trim();
        if (name.isEmpty()) name = "Waypoint";
        double x, y, z;
        // Any field that fails to parse, such as an empty one or "12a", aborts the save with no
        // message, and the dialog stays open.
        try {
            x = Double.parseDouble(xField.method_1882().trim());
            y = Double.parseDouble(yField.method_1882().trim());
            z = Double.parseDouble(zField.method_1882().trim());
        } catch (NumberFormatException e) {
            return;
        }
        String dim = DIM_IDS[selectedDimension];

        if (editingWaypoint != null) {
            editingWaypoint.name = name;
            editingWaypoint.x    = x;
            editingWaypoint.y    = y;
            editingWaypoint.z    = z;
            editingWaypoint.dimension = dim;
            WaypointManager.updateWaypoint(editingWaypoint);
        } else {
            // New waypoints take the first preset color. Their dimension comes from the cycle
            // button, not from the world the player is in.
            WaypointManager.addWaypoint(new Waypoint(name, x, y, z, dim, WaypointManager.PRESET_COLORS[0], false));
        }
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        int px = (field_22789 - W) / 2;
        int py = (field_22790 - H) / 2;

        // Draw order matters. The dimmed backdrop, panel fill, four 1 px border strips and header
        // band are painted first, and super.method_25394 runs last so the buttons and fields
        // appear on top.
        ctx.method_25294(0, 0, field_22789, field_22790, 0xAA000D1A);
        ctx.method_25294(px, py, px + W, py + H, C_BG);
        ctx.method_25294(px, py, px + W, py + 1, C_BORDER);
        ctx.method_25294(px, py + H - 1, px + W, py + H, C_BORDER);
        ctx.method_25294(px, py, px + 1, py + H, C_BORDER);
        ctx.method_25294(px + W - 1, py, px + W, py + H, C_BORDER);
        ctx.method_25294(px + 1, py + 1, px + W - 1, py + 30, C_HEADER);

        String title = editingWaypoint == null ? "◈ New Waypoint" : "◈ Edit Waypoint";
        // Centered on the screen's midpoint, which is also the panel's midpoint because the panel
        // is centered.
        ctx.method_25300(field_22793, title, field_22789 / 2, py + 10, C_BORDER);
        ctx.method_25294(px + 1, py + 29, px + W - 1, py + 30, C_BORDER);

        // Each label sits 3 px below its field's top (field at py + 44, label at py + 47) so the
        // text lines up with the input.
        ctx.method_51433(field_22793, "§bName:", px + 10, py + 47, C_SUB, false);
        ctx.method_51433(field_22793, "§bX:",    px + 10, py + 73, C_SUB, false);
        ctx.method_51433(field_22793, "§bY:",    px + 10, py + 97, C_SUB, false);
        ctx.method_51433(field_22793, "§bZ:",    px + 10, py + 121, C_SUB, false);
        ctx.method_51433(field_22793, "§bDim:",  px + 10, py + 151, C_SUB, false);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    /**
     * The game is not paused while this dialog is open, and Escape closes it.
     */
    @Override public boolean method_25421()              { return false; }
    @Override public boolean method_25422()              { return true;  }
}
