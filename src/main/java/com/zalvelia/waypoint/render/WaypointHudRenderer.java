/*
 * Draws waypoint markers along the top of the screen. Each enabled waypoint in the current
 * dimension gets a horizontal angle relative to yaw, and those within 90 degrees either side are
 * spread across the screen width. At that x the code stacks the name, the distance and a coloured
 * marker. It only reads the list from WaypointManager.getWaypoints, so edits made there show on
 * the next call.
 */
package com.zalvelia.waypoint.render;

import com.zalvelia.waypoint.waypoint.Waypoint;
import com.zalvelia.waypoint.waypoint.WaypointManager;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class WaypointHudRenderer {

    private static final int HUD_Y = 10;
    private static final int DOT_SIZE = 5;
    private static final int MAX_DIST = 100_000;

    public static void render(class_332 ctx) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1690.field_1842)
            return;
        if (mc.field_1755 != null) return;

        int screenW = mc.method_22683().method_4486();
        float yaw = mc.field_1724.method_36454();
        double px = mc.field_1724.method_23317();
        double pz = mc.field_1724.method_23321();

        String currentDim = mc.field_1687.method_27983().method_29177().toString();
        List<Waypoint> wps = WaypointManager.getWaypoints();

        for (Waypoint w : wps) {
            if (!w.enabled || !w.dimension.equals(currentDim)) continue;

            double dx = w.x - px;
            double dz = w.z - pz;
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist > MAX_DIST || dist < 1) continue;

            // atan2(dx, -dz) gives 0 degrees for a point straight toward negative z and 90 toward
            // positive x. The double modulo maps negatives into [0, 360), so -90 becomes 270.
            double angleToWaypoint = Math.toDegrees(Math.atan2(dx, -dz));
            angleToWaypoint = (angleToWaypoint % 360 + 360) % 360;
            // yaw is shifted by 180 onto the same scale: yaw 0 gives 180, which matches a point
            // straight toward positive z, where atan2(0, -dz) = 180.
            double playerAngle = ((yaw + 180) % 360 + 360) % 360;

            // The loops wrap the difference into [-180, 180]; for example 350 - 10 = 340 becomes
            // -20.
            double relAngle = angleToWaypoint - playerAngle;
            while (relAngle > 180) relAngle -= 360;
            while (relAngle < -180) relAngle += 360;

            if (relAngle < -90 || relAngle > 90) continue;

            // Maps -90..90 linearly onto 0..screenW: with screenW 400, relAngle 45 gives 200 + 0.5
            // * 200 = 300.
            int dotX = (int) (screenW / 2.0 + (relAngle / 90.0) * (screenW / 2.0));

            String label = w.name;
            int textW = mc.field_1772.method_1727(label);
            // Centres the label on dotX but keeps a 2-pixel margin: with screenW 400, textW 40 and
            // dotX 400, min(380, 358) gives 358. Because max is applied last, the left margin wins
            // when the text is wider than the screen.
            int textX = Math.max(2, Math.min(dotX - textW / 2, screenW - textW - 2));

            // 外阴影
            ctx.method_51433(mc.field_1772, label, textX + 1, HUD_Y + 1, 0xFF000000, false);
            ctx.method_51433(mc.field_1772, label, textX - 1, HUD_Y + 1, 0xFF000000, false);
            ctx.method_51433(mc.field_1772, label, textX + 1, HUD_Y - 1, 0xFF000000, false);
            ctx.method_51433(mc.field_1772, label, textX - 1, HUD_Y - 1, 0xFF000000, false);
            // 主字
            ctx.method_51433(mc.field_1772, label, textX, HUD_Y, 0xFFE1F5FE, false);

            String distStr;
            // Below 1000 the distance is shown in whole metres, so 437.6 becomes 438m; otherwise
            // it is kilometres to one decimal, so 1520 becomes 1.5km.
            if (dist < 1000) {
                distStr = String.format("%.0fm", dist);
            } else {
                distStr = String.format("%.1fkm", dist / 1000.0);
            }
            int distW = mc.field_1772.method_1727(distStr);
            int distX = Math.max(2, Math.min(dotX - distW / 2, screenW - distW - 2));
            ctx.method_51433(mc.field_1772, distStr, distX + 1, HUD_Y + 10, 0xFF000000, false);
            ctx.method_51433(mc.field_1772, distStr, distX - 1, HUD_Y + 10, 0xFF000000, false);
            ctx.method_51433(mc.field_1772, distStr, distX, HUD_Y + 10, 0xFF78909C, false);

            // 图标：外阴影
            ctx.method_25294(dotX - DOT_SIZE/2 - 1, HUD_Y + 18, dotX + DOT_SIZE/2 + 1, HUD_Y + 24, 0xFF000000);
            // 图标：彩色主体
            ctx.method_25294(dotX - DOT_SIZE/2, HUD_Y + 19, dotX + DOT_SIZE/2, HUD_Y + 23, w.color);
            // 图标：顶部高光
            ctx.method_25294(dotX - DOT_SIZE/2, HUD_Y + 19, dotX + DOT_SIZE/2, HUD_Y + 20, 0x88FFFFFF);
        }
    }
}
