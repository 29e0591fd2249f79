// Stand-in for the host mod's DamagingHandler: its damage listener only.
package io.github.manasmods.tensura.handler;

import io.github.manasmods.tensura.storage.ep.ExistenceStorage;
import io.github.manasmods.tensura.util.SubordinateHelper;

import net.minecraft.world.entity.LivingEntity;

public final class DamagingHandler {
    // Cancels damage between an owner and its subordinate, and between two subordinates of one owner.
    public static void init() {
        LivingEntity.DAMAGE_LISTENERS.add((target, source) -> {
            if (!(source.getEntity() instanceof LivingEntity attacker)) return false;
            if (SubordinateHelper.isSubordinate(attacker, target, ExistenceStorage.of(target))
                    || SubordinateHelper.isSubordinate(target, attacker, ExistenceStorage.of(attacker))) return true;
            LivingEntity owner = SubordinateHelper.getSubordinateOwner(target);
            return owner != null && owner == SubordinateHelper.getSubordinateOwner(attacker);
        });
    }
}
