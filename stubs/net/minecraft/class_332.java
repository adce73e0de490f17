// Stand-in for the game's DrawContext: draws nothing, records each call as one line of text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> lines = new ArrayList<>();

    void record(String line) { lines.add(line); }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        record(String.format("centered [%s] %d,%d #%08X", text, centerX, y, color));
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        record(String.format("text [%s] %d,%d #%08X%s", text, x, y, color, shadow ? " shadow" : ""));
    }
}
