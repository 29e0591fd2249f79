// Stand-in for Minecraft's LivingEntity: only what the mod and the other stand-ins call.
package net.minecraft.world.entity;

import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiPredicate;

import net.minecraft.world.damagesource.DamageSource;

public class LivingEntity extends Entity {
    // Stands in for NeoForge's incoming-damage event: a listener answering true cancels the hit.
    public static final List<BiPredicate<LivingEntity, DamageSource>> DAMAGE_LISTENERS = new ArrayList<>();
    private final Set<String> effects = new HashSet<>();
    private float health = 20;

    public float getHealth() {
        return health;
    }

    public boolean hurt(DamageSource source, float amount) {
        for (BiPredicate<LivingEntity, DamageSource> listener : DAMAGE_LISTENERS) {
            if (listener.test(this, source)) return false;
        }
        // Health can go below zero here, while Minecraft's setHealth clamps it between zero and
        // the maximum.
        health -= amount;
        return true;
    }

    // The host mod keeps an entity from attacking its allies.
    public boolean canAttack(LivingEntity target) {
        return !SubordinateHelper.isAlly(this, target);
    }

    public void addEffect(String effect) {
        effects.add(effect);
    }

    public boolean hasEffect(String effect) {
        return effects.contains(effect);
    }
}
