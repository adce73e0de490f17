// Stand-in for the game's launcher. It plays the host's part and no more: loads the mod from its
// fabric.mod.json as Fabric Loader does, then lets a person drive the stand-in client by typed commands,
// one a line, running one client tick after each. No window and no game logic of its own.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1132;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_746;
import net.minecraft.class_9779;

public final class Main {

    public static void main(String[] args) throws Exception {
        File gameDir = new File("run");
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--gameDir")) gameDir = new File(args[i + 1]);
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        out.print(start(gameDir));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Unlike the game's Main, which opens a window and runs its own loop, this reads commands
        // until standard input ends or a line reads quit, and prints what each one returns.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) out.print(run(line));
    }

    /**
     * Creates the client, creates each class under entrypoints.client and calls onInitializeClient(),
     * checks that the mixin configs' classes exist, fires CLIENT_STARTED. Returns what it prints: the
     * mixins, and the key bindings as the Controls screen lists them.
     */
    public static String start(File gameDir) throws Exception {
        class_310 client = new class_310(gameDir);
        JsonObject mod = json("fabric.mod.json");
        // Each entry is read as a plain class name; Fabric Loader also accepts an object entry
        // with an adapter and a value, which getAsString here refuses.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance())
                    .onInitializeClient();
        }
        StringBuilder out = new StringBuilder();
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = json(config.getAsString());
            // Only each config's client list is read, and each mixin class is just loaded by name;
            // Fabric Loader also takes the mixins and server lists and applies the mixins to game
            // classes.
            for (JsonElement name : mixins.getAsJsonArray("client")) {
                String mixin = mixins.get("package").getAsString() + "." + name.getAsString();
                out.append("mixin ").append(Class.forName(mixin).getName()).append('\n');
            }
        }
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        JsonObject lang = json("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
        for (class_304 key : class_304.ALL) {
            out.append(String.format("key %s: %s (%s), category %s (%s)%n", keyName(key.code),
                    text(lang, key.translationKey), key.translationKey,
                    text(lang, key.category.translationKey), key.category.translationKey));
        }
        return out.toString();
    }

    /** Runs one typed command, then one client tick; returns what the command prints. */
    public static String run(String line) {
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;
        String[] a = line.trim().split("\\s+", 3);
        String out = "";
        try {
            switch (a[0]) {
                case "join" -> join(client, a[1], a[2]);
                case "leave" -> {
                    ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), client);
                    client.field_1724 = null;
                    client.field_1687 = null;
                    client.server = null;
                    client.serverEntry = null;
                }
                case "pos" -> {
                    String[] p = line.trim().split("\\s+");
                    client.field_1724.x = Double.parseDouble(p[1]);
                    client.field_1724.y = Double.parseDouble(p[2]);
                    client.field_1724.z = Double.parseDouble(p[3]);
                    if (p.length > 4) client.field_1724.yaw = Float.parseFloat(p[4]);
                }
                case "dim" -> client.field_1687 = world(a[1]);
                case "health" -> client.field_1724.health = Float.parseFloat(a[1]);
                case "key" -> {
                    // As in the game, keys reach the key bindings only while no screen is open.
                    if (screen == null) class_304.press(a[1].length() == 1 ? Character.toUpperCase(a[1].charAt(0)) : Integer.parseInt(a[1]));
                }
                case "click" -> ((class_4185) child(screen, a[1])).method_25306();
                case "type" -> ((class_342) child(screen, a[1])).method_1852(a.length > 2 ? a[2] : "");
                case "scroll" -> screen.method_25401(screen.field_22789 / 2.0, screen.field_22790 / 2.0, 0, Double.parseDouble(a[1]));
                case "esc" -> {
                    if (screen != null && screen.method_25422()) screen.method_25419();
                }
                case "f1" -> client.field_1690.field_1842 = !client.field_1690.field_1842;
                case "render" -> out = render(client);
                case "" -> { }
                default -> out = "unknown command: " + a[0] + "\n";
            }
        } catch (RuntimeException e) {
            out = "cannot " + line.trim() + ": " + e + "\n";
        }
        // One tick follows every command, even one that failed or was unknown, while the game
        // ticks on its own twenty times a second.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        return out;
    }

    private static void join(class_310 client, String kind, String name) {
        if (!kind.equals("sp") && !kind.equals("mp")) throw new IllegalArgumentException("join sp|mp <name>");
        client.field_1724 = new class_746();
        client.field_1687 = world("minecraft:overworld");
        client.server = kind.equals("sp") ? new class_1132(() -> name) : null;
        client.serverEntry = kind.equals("mp") ? new class_642(name) : null;
        client.method_1507(null);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), new PacketSender() { }, client);
    }

    /** The HUD, then the open screen, one recorded draw call a line. */
    private static String render(class_310 client) {
        class_332 ctx = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(ctx, new class_9779());
        class_437 screen = client.field_1755;
        if (screen != null) screen.method_25394(ctx, -1, -1, 0);
        StringBuilder out = new StringBuilder("screen " + (screen == null ? "none" : screen.getClass().getSimpleName()) + "\n");
        for (String drawn : ctx.lines) out.append(drawn).append('\n');
        return out.toString();
    }

    private static class_339 child(class_437 screen, String number) {
        return screen.children().get(Integer.parseInt(number));
    }

    private static class_638 world(String id) {
        String[] parts = id.split(":", 2);
        return new class_638(new class_5321<>(parts.length == 2
                ? class_2960.method_60655(parts[0], parts[1]) : class_2960.method_60655("minecraft", id)));
    }

    private static String keyName(int code) {
        return code >= 'A' && code <= 'Z' ? String.valueOf((char) code) : String.valueOf(code);
    }

    private static String text(JsonObject lang, String key) {
        return lang.has(key) ? lang.get(key).getAsString() : key;
    }

    private static JsonObject json(String resource) throws Exception {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("not on the class path: " + resource);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
