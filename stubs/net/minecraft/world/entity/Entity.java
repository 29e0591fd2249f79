// Stand-in for Minecraft's Entity: only what the mod and the other stand-ins call.
package net.minecraft.world.entity;

import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Entity {
    // Every entity can be found by its UUID, as the game's level finds it.
    private static final Map<UUID, Entity> BY_UUID = new HashMap<>();
    private final UUID uuid = UUID.randomUUID();

    public Entity() {
        BY_UUID.put(uuid, this);
    }

    public static Entity byUUID(UUID uuid) {
        return BY_UUID.get(uuid);
    }

    public UUID getUUID() {
        return uuid;
    }

    // The host mod's alliance: an owner and its subordinates, and subordinates of one owner.
    public boolean isAlliedTo(Entity other) {
        return this instanceof LivingEntity self && other instanceof LivingEntity living && SubordinateHelper.isAlly(self, living);
    }
}
