// Stand-in for the game's KeyBinding: counts the queued presses of its key and hands them out one at a time.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The game's key bindings, as the Controls screen lists them. */
    public static final List<class_304> ALL = new ArrayList<>();

    public final String translationKey;
    public final int code;
    public final class_11900 category;
    private int timesPressed;

    /**
     * The key type is ignored here; the game builds the bound key from the type and the code.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /** One press of the key with this code, queued on every binding of it. */
    public static void press(int code) {
        for (class_304 binding : ALL) if (binding.code == code) binding.timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public static class class_11900 {
        public final String translationKey;

        private class_11900(class_2960 id) { translationKey = "key.category." + id.namespace + "." + id.path; }

        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }
}
