/*
 * Strips master relationships from existence storage: the permanent and temporary owner fields are
 * forced to null, and players cannot hold a summoner. The UUID a caller asks to make permanent
 * owner is kept instead as a separate naming bond in a unique field. Save writes that bond under
 * NamingBond.NBT_KEY and load reads it back. Clearing the name drops the bond, and the Harvest
 * Festival code reads the bond in place of the permanent owner.
 */
package dev.lorvitec.noownership.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.lorvitec.noownership.NamingBond;

import io.github.manasmods.tensura.storage.ep.ExistenceStorage;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ExistenceStorage.class, remap = false)
public abstract class ExistenceStorageMixin implements NamingBond {
    @Shadow
    private UUID permanentOwner;
    @Shadow
    private UUID temporaryOwner;
    @Shadow
    private UUID summoner;
    /**
     * Namer UUID, or null when nobody holds the bond.
     */
    @Unique
    private UUID noOwnership$namer;

    @Shadow
    protected abstract LivingEntity getOwner();

    @Override
    public UUID noOwnership$getNamer() {
        return noOwnership$namer;
    }

    @ModifyVariable(method = "setPermanentOwner", at = @At("HEAD"), argsOnly = true)
    private UUID noOwnership$rewardBondInsteadOfMaster(UUID requested) {
        // A null request clears the bond, while a request naming the storage's own entity leaves
        // the existing bond as it was; e.g. setPermanentOwner(selfId) changes nothing.
        if (requested == null || !requested.equals(getOwner().getUUID())) noOwnership$namer = requested;
        // Whatever was requested, the real permanentOwner field is always set to null.
        return null;
    }

    @ModifyVariable(method = "setTemporaryOwner", at = @At("HEAD"), argsOnly = true)
    private UUID noOwnership$rejectTemporaryMaster(UUID requested) {
        // Every temporary owner request is replaced by null.
        return null;
    }

    @ModifyVariable(method = "setSummoner", at = @At("HEAD"), argsOnly = true)
    private UUID noOwnership$playerIsNotASummon(UUID requested) {
        // Non-player entities keep the requested summoner.
        return getOwner() instanceof Player ? null : requested;
    }

    // Older saves stored the namer as permanentOwner; carry it over as the naming bond.
    @Inject(method = "load", at = @At("TAIL"))
    private void noOwnership$migrateSavedMasters(CompoundTag tag, CallbackInfo ci) {
        // The dedicated key wins; e.g. a tag holding both keys keeps the NBT_KEY value and ignores
        // permanentOwner.
        noOwnership$namer = tag.hasUUID(NBT_KEY) ? tag.getUUID(NBT_KEY)
                : tag.hasUUID("permanentOwner") ? tag.getUUID("permanentOwner") : null;
        // A saved bond pointing at the entity itself is dropped, matching the rule in the setter.
        if (getOwner().getUUID().equals(noOwnership$namer)) noOwnership$namer = null;
        // This runs after the original load body, so any owners it restored into these fields are
        // discarded.
        permanentOwner = null;
        temporaryOwner = null;
        if (getOwner() instanceof Player) summoner = null;
    }

    @Inject(method = "save", at = @At("HEAD"))
    private void noOwnership$saveWithoutMasters(CompoundTag tag, CallbackInfo ci) {
        // The fields are emptied before the original save body runs, and any owner keys already in
        // the tag are removed.
        permanentOwner = null;
        temporaryOwner = null;
        tag.remove("permanentOwner");
        tag.remove("temporaryOwner");
        // A null bond removes the key instead of writing one, so a later load finds no NBT_KEY
        // entry.
        if (noOwnership$namer == null) tag.remove(NBT_KEY);
        else tag.putUUID(NBT_KEY, noOwnership$namer);
        if (getOwner() instanceof Player) {
            summoner = null;
            tag.remove("summoner");
        }
    }

    @Inject(method = "setName", at = @At("HEAD"))
    private void noOwnership$clearRemovedName(String name, CallbackInfo ci) {
        // Only a null name clears the bond; renaming to any other string keeps it.
        if (name == null) noOwnership$namer = null;
    }

    @WrapOperation(method = "applySubordinateHarvestFestival",
            at = @At(value = "INVOKE", target = "Lio/github/manasmods/tensura/storage/ep/IExistence;getPermanentOwner()Ljava/util/UUID;"),
            require = 2)
    private static UUID noOwnership$harvestRelationship(IExistence storage, Operation<UUID> original) {
        // Each wrapped permanent-owner read in the festival method (require = 2) now returns the
        // namer.
        return NamingBond.namer(storage);
    }

    @WrapOperation(method = "applySubordinateHarvestFestival",
            at = @At(value = "INVOKE", target = "Lio/github/manasmods/tensura/storage/ep/IExistence;hasHarvestGift()Z"),
            require = 2)
    private static boolean noOwnership$allowLaterFestivalGifts(IExistence storage, Operation<Boolean> original) {
        // hasHarvestGift is reported false at each wrapped call in the festival method, whatever
        // the storage holds.
        return false;
    }
}
