/*
 * Declares a client-only mixin on class_746 whose body is empty, so it adds no members or
 * injections.
 */
package com.zalvelia.waypoint.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;

@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public abstract class ClientPlayerEntityMixin {

}
