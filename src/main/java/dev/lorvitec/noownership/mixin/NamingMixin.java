/*
 * Runs the naming packet's name method inside NamingScope, so ownership setters reached on this
 * thread during naming see the scope: TamableAnimal and horse setOwnerUUID then keep the current
 * owner.
 */
package dev.lorvitec.noownership.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.lorvitec.noownership.NamingScope;

import io.github.manasmods.tensura.network.c2s.RequestNamingMenuPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = RequestNamingMenuPacket.class, remap = false)
public abstract class NamingMixin {
    @WrapMethod(method = "name")
    private static void noOwnership$keepNativeNaming(LivingEntity target, ServerPlayer namer,
                                                     RequestNamingMenuPacket.NamingType type, String name,
                                                     Operation<Void> original) {
        // In a nested use the outer scope stays active, and the flag is removed only when the
        // outermost run ends, even if naming throws.
        NamingScope.run(() -> original.call(target, namer, type, name));
    }
}
