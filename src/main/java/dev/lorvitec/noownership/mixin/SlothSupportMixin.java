/*
 * Lets Sloth's pressed-ability lambda accept targets that SubordinateHelper counts as allies, in
 * addition to those the original isAlliedTo accepts.
 */
package dev.lorvitec.noownership.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.manasmods.tensura.ability.skill.unique.SlothSkill;
import io.github.manasmods.tensura.util.SubordinateHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = SlothSkill.class, remap = false)
public abstract class SlothSupportMixin {
    /**
     * No call count is demanded, so each isAlliedTo call found in that one lambda is wrapped.
     */
    @WrapOperation(method = "lambda$onPressed$1",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;isAlliedTo(Lnet/minecraft/world/entity/Entity;)Z"))
    private static boolean noOwnership$keepRest(LivingEntity entity, Entity other, Operation<Boolean> original) {
        // isAlly runs only when the original says no and the other entity is living.
        return original.call(entity, other) || other instanceof LivingEntity living && SubordinateHelper.isAlly(entity, living);
    }
}
