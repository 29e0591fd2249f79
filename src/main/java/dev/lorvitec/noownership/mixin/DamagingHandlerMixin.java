/*
 * Wraps two subordinate lookups made inside the damage handler's registered lambda so that each
 * runs within IndependentInteraction.call, the same scope the mod puts around canAttack,
 * isAlliedTo and canName.
 */
package dev.lorvitec.noownership.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.lorvitec.noownership.IndependentInteraction;

import io.github.manasmods.tensura.handler.DamagingHandler;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = DamagingHandler.class, remap = false)
public abstract class DamagingHandlerMixin {
    /**
     * With require = 2, the isSubordinate call must be found at least twice in the lambda or
     * loading fails, and each occurrence gets the same wrapping.
     */
    @WrapOperation(method = "lambda$init$0",
            at = @At(value = "INVOKE", target = "Lio/github/manasmods/tensura/util/SubordinateHelper;isSubordinate(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/LivingEntity;Lio/github/manasmods/tensura/storage/ep/IExistence;)Z"),
            require = 2)
    private static boolean noOwnership$noBondImmunity(LivingEntity owner, LivingEntity sub, IExistence storage,
                                                      Operation<Boolean> original) {
        // The owner, subordinate and storage pass through unchanged and the boolean result is
        // returned as is; only the surrounding scope differs.
        return IndependentInteraction.call(() -> original.call(owner, sub, storage));
    }

    /**
     * Unlike the isSubordinate wrap, no call count is demanded for this getSubordinateOwner wrap.
     */
    @WrapOperation(method = "lambda$init$0",
            at = @At(value = "INVOKE", target = "Lio/github/manasmods/tensura/util/SubordinateHelper;getSubordinateOwner(Lnet/minecraft/world/entity/LivingEntity;)Lnet/minecraft/world/entity/LivingEntity;"))
    private static LivingEntity noOwnership$noSharedBondImmunity(LivingEntity sub, Operation<LivingEntity> original) {
        // Whatever the original lookup returns, including null, is handed back unchanged.
        return IndependentInteraction.call(() -> original.call(sub));
    }
}
