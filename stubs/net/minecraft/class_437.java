// Stand-in for the game's Screen: keeps its children and draws them; no window.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    private final class_2561 title;
    private final List<class_339> children = new ArrayList<>();
    public class_310 field_22787;
    public int field_22789, field_22790;
    public class_327 field_22793;

    protected class_437(class_2561 title) { this.title = title; }

    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_37067() { children.clear(); }

    /** The children in the order they were added; the stand-in host numbers them from 0. */
    public List<class_339> children() { return children; }

    /**
     * Records each child as one text line and draws nothing, where the game's Screen renders its
     * drawable widgets.
     */
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < children.size(); i++) children.get(i).draw(ctx, i);
    }

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25421() { return true; }

    public boolean method_25422() { return true; }
}
