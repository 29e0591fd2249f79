/*
 * Runs LivingEntity.canAttack inside IndependentInteraction.call and returns the original result
 * unchanged.
 */
package dev.lorvitec.noownership.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.lorvitec.noownership.IndependentInteraction;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(LivingEntity.class)
public abstract class LivingCombatMixin {
    /**
     * Only the body in LivingEntity is wrapped; an override that skips super bypasses it.
     */
    @WrapMethod(method = "canAttack(Lnet/minecraft/world/entity/LivingEntity;)Z")
    private boolean noOwnership$independentAttackTarget(LivingEntity target, Operation<Boolean> original) {
        return IndependentInteraction.call(() -> original.call(target));
    }
}
