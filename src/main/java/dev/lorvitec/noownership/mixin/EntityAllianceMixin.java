/*
 * Wraps the body of Entity.isAlliedTo so the original check runs inside
 * IndependentInteraction.call, with its result returned unchanged.
 */
package dev.lorvitec.noownership.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.lorvitec.noownership.IndependentInteraction;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Entity.class)
public abstract class EntityAllianceMixin {
    /**
     * Only the body declared in Entity is wrapped; a subclass override that never calls super
     * bypasses it.
     */
    @WrapMethod(method = "isAlliedTo(Lnet/minecraft/world/entity/Entity;)Z")
    private boolean noOwnership$noForcedCombatAlliance(Entity other, Operation<Boolean> original) {
        return IndependentInteraction.call(() -> original.call(other));
    }
}
