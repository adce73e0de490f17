// Stand-in for the game's World: a type argument only.
package net.minecraft;

public abstract class class_1937 {
}
