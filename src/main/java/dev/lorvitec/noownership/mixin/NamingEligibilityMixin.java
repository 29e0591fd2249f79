/*
 * Wraps the naming-key packet's canName check so eligibility is decided inside
 * IndependentInteraction.call; the player and target pass through and the original answer is
 * returned.
 */
package dev.lorvitec.noownership.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.lorvitec.noownership.IndependentInteraction;

import io.github.manasmods.tensura.network.c2s.RequestNamingKeyPacket;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = RequestNamingKeyPacket.class, remap = false)
public abstract class NamingEligibilityMixin {
    @WrapMethod(method = "canName")
    private static boolean noOwnership$independentNaming(Player player, LivingEntity target,
                                                         Operation<Boolean> original) {
        // Nothing is added or vetoed here; only the scope around the original differs.
        return IndependentInteraction.call(() -> original.call(player, target));
    }
}
