// Stand-in for the game's ClientWorld: only the dimension it is in.
package net.minecraft;

public class class_638 {
    private final class_5321<class_1937> registryKey;

    public class_638(class_5321<class_1937> registryKey) { this.registryKey = registryKey; }

    public class_5321<class_1937> method_27983() { return registryKey; }
}
