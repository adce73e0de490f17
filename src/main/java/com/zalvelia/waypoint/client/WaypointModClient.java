/*
 * Registers two key bindings (M opens the waypoint list, N opens a blank add-waypoint dialog) and
 * hooks client events to drive WaypointManager. On joining a server it derives a world key and
 * passes it to WaypointManager.setCurrentWorld, and it clears that key with null on disconnect. At
 * the end of every client tick it drains the queued key presses and, while death waypoints are
 * enabled, watches the player's health to record a death point. Every HUD frame it hands drawing
 * to WaypointHudRenderer.
 */
package com.zalvelia.waypoint.client;

import com.zalvelia.waypoint.gui.AddWaypointScreen;
import com.zalvelia.waypoint.gui.WaypointScreen;
import com.zalvelia.waypoint.render.WaypointHudRenderer;
import com.zalvelia.waypoint.waypoint.WaypointManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_642;

@Environment(EnvType.CLIENT)
public class WaypointModClient implements ClientModInitializer {

    /**
     * Set once in onInitializeClient and read by the tick handler; both are null until that method
     * has run.
     */
    public static class_304 openMenuKey;
    public static class_304 addWaypointKey;

    /**
     * Both bindings are grouped under one category built from the identifier blutufywaypoint:main.
     */
    private static final class_304.class_11900 WAYPOINT_CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("blutufywaypoint", "main"));

    /**
     * The player's alive state as of the last tick in which death tracking ran. It starts true, so
     * the first tick observed with zero health counts as a death. Comparing it with the current
     * state sets the death point once per death, on the tick health first drops to zero or below,
     * not on every tick while dead.
     */
    private boolean wasAlive = true;

    @Override
    public void onInitializeClient() {
        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.blutufywaypoint.open_menu",
                class_3675.class_307.field_1668,
                77, // GLFW key M
                WAYPOINT_CATEGORY
        ));
        addWaypointKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.blutufywaypoint.add_waypoint",
                class_3675.class_307.field_1668,
                78, // GLFW key N
                WAYPOINT_CATEGORY
        ));

        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
        });

        // Waypoints are stored per world: "sp_<level name>" or "mp_<server address>"
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            String worldKey;
            // The single-player branch also needs the integrated server to be present; a
            // single-player session without it falls through to the server-entry branch.
            if (client.method_1542() && client.method_1576() != null) {
                worldKey = "sp_" + client.method_1576().method_27728().method_150();
            } else {
                class_642 serverInfo = client.method_1558();
                // Colons are replaced, so host:25565 becomes mp_host_25565; with no server entry,
                // every such world shares the key mp_unknown.
                worldKey = serverInfo != null
                        ? "mp_" + serverInfo.field_3761.replace(":", "_")
                        : "mp_unknown";
            }
            WaypointManager.setCurrentWorld(worldKey);
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            WaypointManager.setCurrentWorld(null);
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each loop drains every press queued since the last tick; a press made with no player
            // is still consumed via continue, so it does not open the screen later.
            while (openMenuKey.method_1436()) {
                if (client.field_1724 == null) continue;
                client.method_1507(new WaypointScreen());
            }
            while (addWaypointKey.method_1436()) {
                if (client.field_1724 == null) continue;
                // Both arguments are null: there is no parent screen to return to, and the dialog
                // creates a new waypoint rather than editing one.
                client.method_1507(new AddWaypointScreen(null, null));
            }

            if (client.field_1724 != null && WaypointManager.isDeathWaypointEnabled()) {
                // Only health above zero counts as alive; at exactly 0.0 the player is treated as
                // dead.
                boolean isAlive = client.field_1724.method_6032() > 0.0F;
                if (wasAlive && !isAlive) {
                    // Falls back to the overworld id when no world is loaded, so the death point
                    // always gets a dimension string.
                    String dim = client.field_1687 != null
                            ? client.field_1687.method_27983().method_29177().toString()
                            : "minecraft:overworld";
                    WaypointManager.setDeathPoint(
                            client.field_1724.method_23317(),
                            client.field_1724.method_23318(),
                            client.field_1724.method_23321(),
                            dim);
                }
                // Updated only while tracking is enabled and a player exists, so the last known
                // state carries over ticks that have no player.
                wasAlive = isAlive;
            }
        });

        HudRenderCallback.EVENT.register((ctx, tickDeltaManager) -> {
            WaypointHudRenderer.render(ctx);
        });
    }
}
