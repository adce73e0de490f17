// Stand-in for the game's ClientPlayerEntity: position, yaw and health, set by the stand-in host.
package net.minecraft;

public class class_746 {
    public double x, y = 64, z;
    public float yaw;
    public float health = 20;

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public float method_6032() { return health; }
}
