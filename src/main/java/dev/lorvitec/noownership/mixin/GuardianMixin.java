/*
 * Stops Guardian's onSubordinateHurt from re-entering itself on one thread. A per-thread set holds
 * the UUIDs of targets whose damage is still being handled, and a nested call that would revisit
 * one of them returns true at once instead of running the original.
 */
package dev.lorvitec.noownership.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.tensura.ability.skill.unique.GuardianSkill;
import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = GuardianSkill.class, remap = false)
public abstract class GuardianMixin {
    /**
     * Per-thread set of target UUIDs whose onSubordinateHurt call is still running on this thread.
     */
    @Unique
    private static final ThreadLocal<Set<UUID>> noOwnership$redirecting =
            ThreadLocal.withInitial(HashSet::new);

    // Stops damage redirection from looping between entities that are already being redirected.
    @WrapMethod(method = "onSubordinateHurt")
    private static boolean noOwnership$boundGuardianRedirects(LivingEntity target, DamageSource source,
                                                              Changeable<Float> amount,
                                                              Operation<Boolean> original) {
        Set<UUID> active = noOwnership$redirecting.get();
        UUID id = target.getUUID();
        LivingEntity next = SubordinateHelper.getSubordinateOwner(target);
        // If the target's subordinate owner is already mid-call, stop with true; e.g. while A's
        // call runs, a nested call for B whose owner is A returns immediately.
        if (next != null && active.contains(next.getUUID())) return true;
        // add returns false for a target already in the set, so the same entity is never handled
        // twice in one chain.
        if (!active.add(id)) return true;
        try {
            return original.call(target, source, amount);
        } finally {
            active.remove(id);
            // Removing the emptied set clears the thread-local after the outermost call, so the
            // next chain starts from a fresh set from withInitial.
            if (active.isEmpty()) noOwnership$redirecting.remove();
        }
    }
}
