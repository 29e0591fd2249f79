// Stand-in for the host mod's SubordinateHelper: an entity's owner is its storage's permanent owner.
package io.github.manasmods.tensura.util;

import io.github.manasmods.tensura.storage.ep.ExistenceStorage;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class SubordinateHelper {
    public static LivingEntity getSubordinateOwner(LivingEntity sub) {
        return getSubordinateOwner(ExistenceStorage.of(sub), sub);
    }

    public static LivingEntity getSubordinateOwner(IExistence storage, LivingEntity sub) {
        return Entity.byUUID(storage.getPermanentOwner()) instanceof LivingEntity owner ? owner : null;
    }

    public static UUID getSubordinateOwnerUUID(IExistence storage, LivingEntity sub) {
        return storage.getPermanentOwner();
    }

    public static boolean isSubordinate(LivingEntity owner, LivingEntity sub, IExistence storage) {
        return owner.getUUID().equals(getSubordinateOwnerUUID(storage, sub));
    }

    // Allies: one owns the other, or both share an owner.
    public static boolean isAlly(LivingEntity a, LivingEntity b) {
        LivingEntity ownerOfA = getSubordinateOwner(a);
        LivingEntity ownerOfB = getSubordinateOwner(b);
        return ownerOfA == b || ownerOfB == a || ownerOfA != null && ownerOfA == ownerOfB;
    }
}
