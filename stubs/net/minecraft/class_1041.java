// Stand-in for the game's Window: a fixed scaled size of 640 x 360, a stand-in figure.
package net.minecraft;

public class class_1041 {
    public int method_4486() { return 640; }
    public int method_4502() { return 360; }
}
