// Stand-in for Minecraft's TamableAnimal: only what the mod and the other stand-ins call.
package net.minecraft.world.entity;

import java.util.UUID;

public class TamableAnimal extends LivingEntity {
    private UUID ownerUUID;

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }
}
