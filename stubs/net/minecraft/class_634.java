// Stand-in for the game's ClientPlayNetworkHandler: a listener parameter type only.
package net.minecraft;

public class class_634 {
}
