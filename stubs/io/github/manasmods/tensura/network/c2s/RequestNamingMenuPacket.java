// Stand-in for the host mod's RequestNamingMenuPacket: naming only.
package io.github.manasmods.tensura.network.c2s;

import io.github.manasmods.tensura.storage.ep.ExistenceStorage;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

public final class RequestNamingMenuPacket {
    public enum NamingType {
        NAME
    }

    // The host mod makes the namer the named entity's master, and the owner of a tamable or horse.
    public static void name(LivingEntity target, ServerPlayer namer, NamingType type, String name) {
        ExistenceStorage storage = ExistenceStorage.of(target);
        storage.setName(name);
        storage.setPermanentOwner(namer.getUUID());
        if (target instanceof TamableAnimal animal) animal.setOwnerUUID(namer.getUUID());
        if (target instanceof AbstractHorse horse) horse.setOwnerUUID(namer.getUUID());
    }
}
