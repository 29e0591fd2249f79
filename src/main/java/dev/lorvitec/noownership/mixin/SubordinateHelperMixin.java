/*
 * Changes where SubordinateHelper's two storage-based owner lookups get their owner UUID. Both
 * read the naming bond through NamingBond.namer, except while IndependentInteraction.active() is
 * true, when the original permanent-owner read is kept.
 */
package dev.lorvitec.noownership.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.lorvitec.noownership.IndependentInteraction;
import dev.lorvitec.noownership.NamingBond;

import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = SubordinateHelper.class, remap = false)
public abstract class SubordinateHelperMixin {
    @WrapOperation(method = {
            "getSubordinateOwner(Lio/github/manasmods/tensura/storage/ep/IExistence;Lnet/minecraft/world/entity/LivingEntity;)Lnet/minecraft/world/entity/LivingEntity;",
            "getSubordinateOwnerUUID(Lio/github/manasmods/tensura/storage/ep/IExistence;Lnet/minecraft/world/entity/LivingEntity;)Ljava/util/UUID;"
    }, at = @At(value = "INVOKE", target = "Lio/github/manasmods/tensura/storage/ep/IExistence;getPermanentOwner()Ljava/util/UUID;"),
            require = 2)
    private static UUID noOwnership$benefitRelationship(IExistence storage, Operation<UUID> original) {
        // For example, a storage whose namer is P yields P here unless the scope is active;
        // storages without the bond fall back to getPermanentOwner through NamingBond.namer.
        return IndependentInteraction.active() ? original.call(storage) : NamingBond.namer(storage);
    }
}
