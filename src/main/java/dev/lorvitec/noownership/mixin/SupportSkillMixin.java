/*
 * Applies one alliance widening to five skill classes and the healing rain barrier: each
 * isAlliedTo call in their methods also accepts entities that SubordinateHelper counts as allies.
 */
package dev.lorvitec.noownership.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.manasmods.tensura.ability.skill.unique.CommanderSkill;
import io.github.manasmods.tensura.ability.skill.unique.GuardianSkill;
import io.github.manasmods.tensura.ability.skill.unique.SpearheadSkill;
import io.github.manasmods.tensura.ability.skill.unique.UnyieldingSkill;
import io.github.manasmods.tensura.ability.skill.unique.VillainSkill;
import io.github.manasmods.tensura.entity.magic.barrier.HealingRainEntity;
import io.github.manasmods.tensura.util.SubordinateHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = {
        CommanderSkill.class, SpearheadSkill.class, GuardianSkill.class, VillainSkill.class,
        UnyieldingSkill.class, HealingRainEntity.class
}, remap = false)
public abstract class SupportSkillMixin {
    // The method = "*" selector matches every method in these classes, lambdas included, so each
    // such call site is wrapped.
    @WrapOperation(method = "*",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;isAlliedTo(Lnet/minecraft/world/entity/Entity;)Z"))
    private static boolean noOwnership$keepFriendlySupport(LivingEntity entity, Entity other, Operation<Boolean> original) {
        // A non-living other skips isAlly and gets only the original answer; e.g. a non-living
        // entity that isAlliedTo rejects stays rejected.
        return original.call(entity, other) || other instanceof LivingEntity living && SubordinateHelper.isAlly(entity, living);
    }
}
