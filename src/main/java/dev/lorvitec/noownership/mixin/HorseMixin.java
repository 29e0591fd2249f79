/*
 * While a naming scope is active on this thread, any owner UUID given to a horse is replaced by
 * its current owner, so naming leaves horse ownership unchanged; outside the scope, requests pass
 * through.
 */
package dev.lorvitec.noownership.mixin;

import dev.lorvitec.noownership.NamingScope;

import java.util.UUID;

import net.minecraft.world.entity.animal.horse.AbstractHorse;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(AbstractHorse.class)
public abstract class HorseMixin {
    @ModifyVariable(method = "setOwnerUUID", at = @At("HEAD"), argsOnly = true)
    private UUID noOwnership$namingCannotClaimHorse(UUID requested) {
        return NamingScope.active() ? ((AbstractHorse) (Object) this).getOwnerUUID() : requested;
    }
}
