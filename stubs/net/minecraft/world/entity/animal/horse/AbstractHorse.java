// Stand-in for Minecraft's AbstractHorse: only what the mod and the other stand-ins call.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractHorse extends LivingEntity {
    private UUID ownerUUID;

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }
}
