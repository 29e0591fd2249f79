/*
 * Widens who the Chosen One skill treats as an ally in its tick and equip lambdas, so entities
 * that SubordinateHelper counts as allies also pass the check.
 */
package dev.lorvitec.noownership.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.manasmods.tensura.ability.skill.unique.ChosenOneSkill;
import io.github.manasmods.tensura.util.SubordinateHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = ChosenOneSkill.class, remap = false)
public abstract class ChosenOneSupportMixin {
    /**
     * With require = 2, loading fails unless at least two matching isAlliedTo calls are found
     * across these lambdas.
     */
    @WrapOperation(method = {"lambda$onTick$0", "lambda$onAbilityEquipped$1"},
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;isAlliedTo(Lnet/minecraft/world/entity/Entity;)Z"),
            require = 2)
    private static boolean noOwnership$keepBlessing(LivingEntity entity, Entity other, Operation<Boolean> original) {
        // The original alliance result wins when true; SubordinateHelper.isAlly is consulted only
        // when it is false and the other entity is living.
        return original.call(entity, other) || other instanceof LivingEntity living && SubordinateHelper.isAlly(entity, living);
    }
}
