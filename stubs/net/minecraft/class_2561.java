// Stand-in for the game's Text: a literal string.
package net.minecraft;

public interface class_2561 {
    static class_2561 method_43470(String text) { return () -> text; }

    String method_10851();
}
