// Stand-in for the game's RenderTickCounter: a listener parameter type only.
package net.minecraft;

public class class_9779 {
}
