// Stand-in for the game's MinecraftClient: holds the client's state that the mod reads; no game runs.
package net.minecraft;

import java.io.File;

public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    /** Set by the stand-in host: the single-player server or the multiplayer entry, or neither. */
    public class_1132 server;
    public class_642 serverEntry;

    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { return window; }

    public boolean method_1542() { return server != null; }

    public class_1132 method_1576() { return server; }

    public class_642 method_1558() { return serverEntry; }

    /**
     * Null always closes the screen here; the game may open a title or death screen instead.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }
}
