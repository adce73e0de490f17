/*
 * Shows a scrollable panel that lists WaypointManager's waypoints six at a time. Each row has
 * edit, enable and delete buttons, and the panel has buttons to add a waypoint, toggle death
 * waypoints, close and scroll. Buttons are not kept between changes. rebuildRowButtons clears
 * every child widget and recreates them for the current scrollOffset, and it runs on init, on each
 * scroll step and after each toggle or delete. Rendering reads the list again every frame and
 * draws rows at the same offsets the buttons use, so the two must stay in step.
 */
package com.zalvelia.waypoint.gui;

import com.zalvelia.waypoint.waypoint.Waypoint;
import com.zalvelia.waypoint.waypoint.WaypointManager;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class WaypointScreen extends class_437 {

    private static final int W = 340, H = 290;
    /**
     * Six rows of 30 px fill 180 px, from py + 36 to py + 216, which is above the bottom buttons
     * at py + H - 54.
     */
    private static final int ROW_H = 30;
    private static final int MAX_VISIBLE = 6;

    private static final int C_BG          = 0xF0050D1A;
    private static final int C_BORDER      = 0xFF4FC3F7;
    private static final int C_HEADER      = 0xFF0D2137;
    private static final int C_ROW         = 0xCC0D2035;
    private static final int C_ROW_HOV     = 0xCC153047;
    private static final int C_TEXT        = 0xFFE1F5FE;
    private static final int C_SUB         = 0xFF78909C;

    /**
     * Index of the first waypoint shown; each change made in this class keeps it between 0 and
     * maxScroll().
     */
    private int scrollOffset = 0;

    public WaypointScreen() {
        super(class_2561.method_43470("ZalveliaWaypoint"));
    }

    @Override
    protected void method_25426() {
        rebuildRowButtons();
    }

    private void rebuildRowButtons() {
        // Removes every widget, including the fixed buttons, which is why those are re-added below
        // on each rebuild.
        method_37067();
        int px = (field_22789 - W) / 2;
        int py = (field_22790 - H) / 2;
        int listY = py + 36;
        int listX = px + 6;
        // The list is 310 px wide, leaving a strip on the right for the scroll arrows at px + W -
        // 20.
        int listW = W - 30;

        method_37063(class_4185.method_46430(class_2561.method_43470("+ New Waypoint"), btn ->
                field_22787.method_1507(new AddWaypointScreen(this, null))
        ).method_46434(px + 8, py + H - 54, 130, 20).method_46431());

        method_37063(class_4185.method_46430(
                class_2561.method_43470(WaypointManager.isDeathWaypointEnabled() ? "☠ Death: ON" : "☠ Death: OFF"),
                btn -> {
                    WaypointManager.setDeathWaypointEnabled(!WaypointManager.isDeathWaypointEnabled());
                    btn.method_25355(class_2561.method_43470(
                            WaypointManager.isDeathWaypointEnabled() ? "☠ Death: ON" : "☠ Death: OFF"));
                }
        ).method_46434(px + 8, py + H - 30, 130, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Close"), btn -> method_25419())
                .method_46434(px + W - 100, py + H - 30, 92, 20).method_46431());

        // The arrows move one row per click and do nothing at either end of the range.
        method_37063(class_4185.method_46430(class_2561.method_43470("▲"), btn -> {
            if (scrollOffset > 0) { scrollOffset--; rebuildRowButtons(); }
        }).method_46434(px + W - 20, py + 38, 12, 12).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("▼"), btn -> {
            if (scrollOffset < maxScroll()) { scrollOffset++; rebuildRowButtons(); }
        }).method_46434(px + W - 20, py + 52, 12, 12).method_46431());

        List<Waypoint> wps = WaypointManager.getWaypoints();
        // Visits at most MAX_VISIBLE indices starting from scrollOffset; with 10 waypoints and an
        // offset of 4, rows 4 to 9 get buttons.
        for (int i = scrollOffset; i < Math.min(wps.size(), scrollOffset + MAX_VISIBLE); i++) {
            Waypoint w = wps.get(i);
            int ry = listY + (i - scrollOffset) * ROW_H;
            // Buttons sit on the lower half of each row, 66 px from the list's right edge. Three
            // 18 px buttons spaced 21 px apart end at bx + 60, inside the row.
            int bx = listX + listW - 66;
            int by = ry + 16;

            // Each lambda captures its own waypoint w, so the buttons act on the right entry even
            // though they are rebuilt often.
            method_37063(class_4185.method_46430(class_2561.method_43470("✎"), btn ->
                    field_22787.method_1507(new AddWaypointScreen(this, w))
            ).method_46434(bx, by, 18, 10).method_46431());

            method_37063(class_4185.method_46430(
                    class_2561.method_43470(w.enabled ? "●" : "○"),
                    btn -> {
                        // Flips the flag on the shared object, then rebuilds so the button label
                        // switches between ● and ○.
                        w.enabled = !w.enabled;
                        WaypointManager.updateWaypoint(w);
                        rebuildRowButtons();
                    }
            ).method_46434(bx + 21, by, 18, 10).method_46431());

            // For example, with 7 waypoints at offset 1, removing one leaves 6, maxScroll becomes
            // 0, and the offset is clamped to 0.
            method_37063(class_4185.method_46430(class_2561.method_43470("✗"), btn -> {
                WaypointManager.removeWaypoint(w);
                // Brought back within the scroll bounds, so no row stays empty while earlier ones are
                // scrolled away.
                scrollOffset = Math.min(scrollOffset, maxScroll());
                rebuildRowButtons();
            }).method_46434(bx + 42, by, 18, 10).method_46431());
        }
    }

    /** The largest scroll offset: the list's size minus MAX_VISIBLE, and never below 0. */
    private static int maxScroll() {
        return Math.max(0, WaypointManager.getWaypoints().size() - MAX_VISIBLE);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        int px = (field_22789 - W) / 2;
        int py = (field_22790 - H) / 2;

        ctx.method_25294(0, 0, field_22789, field_22790, 0xAA000D1A);
        ctx.method_25294(px, py, px + W, py + H, C_BG);
        ctx.method_25294(px, py, px + W, py + 1, C_BORDER);
        ctx.method_25294(px, py + H - 1, px + W, py + H, C_BORDER);
        ctx.method_25294(px, py, px + 1, py + H, C_BORDER);
        ctx.method_25294(px + W - 1, py, px + W, py + H, C_BORDER);
        ctx.method_25294(px + 1, py + 1, px + W - 1, py + 34, C_HEADER);
        ctx.method_25300(field_22793, "◈ ZalveliaWaypoint", field_22789 / 2, py + 8, C_BORDER);

        String worldKey = WaypointManager.getCurrentWorldKey();
        String worldLabel = worldKey != null ? "§7" + worldKey : "§7no world";
        ctx.method_25300(field_22793, worldLabel, field_22789 / 2, py + 20, C_SUB);
        ctx.method_25294(px + 1, py + 33, px + W - 1, py + 34, C_BORDER);

        List<Waypoint> wps = WaypointManager.getWaypoints();
        int listY = py + 36;
        int listX = px + 6;
        int listW = W - 30;

        for (int i = scrollOffset; i < Math.min(wps.size(), scrollOffset + MAX_VISIBLE); i++) {
            Waypoint w = wps.get(i);
            int ry = listY + (i - scrollOffset) * ROW_H;
            // The hover test is inclusive and covers only the row's 28 px drawn height, not the 2
            // px gap below it.
            boolean hov = mouseX >= listX && mouseX <= listX + listW
                    && mouseY >= ry && mouseY <= ry + ROW_H - 2;

            ctx.method_25294(listX, ry, listX + listW, ry + ROW_H - 2, hov ? C_ROW_HOV : C_ROW);
            // A 4 px strip shows the waypoint's own color when it is enabled and a fixed grey when
            // it is disabled.
            ctx.method_25294(listX, ry, listX + 4, ry + ROW_H - 2, w.enabled ? w.color : 0xFF37474F);
            ctx.method_25294(listX + 4, ry, listX + 5, ry + ROW_H - 2, 0x33FFFFFF);

            ctx.method_51433(field_22793,
                    w.enabled ? w.name : "§7" + w.name, listX + 8, ry + 4, w.enabled ? C_TEXT : C_SUB, true);
            String coords = String.format("X:%.0f  Y:%.0f  Z:%.0f", w.x, w.y, w.z);
            ctx.method_51433(field_22793, "§8" + coords, listX + 8, ry + 16, C_SUB, false);

            // Checks "nether" before "end"; any id containing neither is labelled Overworld.
            String dim = w.dimension.contains("nether") ? "§cNether"
                    : w.dimension.contains("end") ? "§dEnd" : "§bOverworld";
            ctx.method_51433(field_22793, dim, listX + listW - 100, ry + 4, C_TEXT, false);
        }

        if (wps.isEmpty()) {
            // Centered at listY + 90, the middle of the 180 px list area.
            ctx.method_25300(field_22793, "§7No waypoints yet", field_22789 / 2, listY + 90, C_SUB);
        }

        ctx.method_51433(field_22793, "§8" + wps.size() + " waypoint(s)",
                px + W - 100, py + H - 54, C_SUB, false);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        // A positive vertical amount moves toward the top of the list, one row per event, with the
        // same bounds as the arrow buttons. The method always returns true, so the scroll counts
        // as handled.
        if (vertical > 0 && scrollOffset > 0)   { scrollOffset--; rebuildRowButtons(); }
        if (vertical < 0 && scrollOffset < maxScroll()) { scrollOffset++; rebuildRowButtons(); }
        return true;
    }

    /**
     * The game keeps running while the list is open, and Escape closes it.
     */
    @Override public boolean method_25421()      { return false; }
    @Override public boolean method_25422() { return true;  }
}
