// Stand-in for the game's TextFieldWidget: keeps its text, cut to its max length.
package net.minecraft;

public class class_342 extends class_339 {
    private int maxLength = 32;
    private String text = "";

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    /**
     * Unlike the game's setText, this runs no text predicate and no change listener.
     */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() { return text; }

    @Override
    protected String label() { return text; }
}
