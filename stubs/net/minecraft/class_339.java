// Stand-in for the game's ClickableWidget: position, size and message; its draw is one recorded line.
package net.minecraft;

public abstract class class_339 {
    protected final int x, y, width, height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    public class_2561 method_25369() { return message; }

    /** What the widget shows: a button its message, a text field its text. */
    protected String label() { return message.method_10851(); }

    void draw(class_332 ctx, int number) {
        ctx.record(String.format("widget #%d %s [%s] %d,%d %dx%d",
                number, getClass().getSimpleName(), label(), x, y, width, height));
    }
}
