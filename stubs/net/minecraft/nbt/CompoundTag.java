// Stand-in for Minecraft's CompoundTag: only the UUID values that the mod and the other stand-ins use.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof UUID;
    }

    public UUID getUUID(String key) {
        // A missing key gives null here, while Minecraft's getUUID throws instead.
        return (UUID) tags.get(key);
    }

    public void putUUID(String key, UUID value) {
        tags.put(key, value);
    }

    public void remove(String key) {
        tags.remove(key);
    }
}
