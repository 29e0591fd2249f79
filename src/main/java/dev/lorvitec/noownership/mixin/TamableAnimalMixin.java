/*
 * Blocks owner assignment for tamable animals: Tensura tamable entities never get an owner UUID,
 * and other tamable animals keep their current owner while a naming scope is active.
 */
package dev.lorvitec.noownership.mixin;

import dev.lorvitec.noownership.NamingScope;

import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import java.util.UUID;

import net.minecraft.world.entity.TamableAnimal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(TamableAnimal.class)
public abstract class TamableAnimalMixin {
    @ModifyVariable(method = "setOwnerUUID", at = @At("HEAD"), argsOnly = true)
    private UUID noOwnership$nativeMaster(UUID requested) {
        TamableAnimal animal = (TamableAnimal) (Object) this;
        // The Tensura check comes first, so even outside naming these entities always receive
        // null.
        if (animal instanceof TensuraTamableEntity) return null;
        return NamingScope.active() ? animal.getOwnerUUID() : requested;
    }
}
