// Stand-in for the host mod's ExistenceStorage: only what the mod and the other stand-ins call.
package io.github.manasmods.tensura.storage.ep;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ExistenceStorage implements IExistence {
    // Every living entity has one storage.
    private static final Map<LivingEntity, ExistenceStorage> STORAGES = new HashMap<>();
    private final LivingEntity owner;
    private UUID permanentOwner;
    private UUID temporaryOwner;
    private UUID summoner;
    private String name;
    private int harvestGifts;

    private ExistenceStorage(LivingEntity owner) {
        this.owner = owner;
    }

    public static ExistenceStorage of(LivingEntity entity) {
        return STORAGES.computeIfAbsent(entity, ExistenceStorage::new);
    }

    // The entity this storage belongs to, not its master.
    protected LivingEntity getOwner() {
        return owner;
    }

    @Override
    public UUID getPermanentOwner() {
        return permanentOwner;
    }

    public void setPermanentOwner(UUID permanentOwner) {
        this.permanentOwner = permanentOwner;
    }

    public UUID getTemporaryOwner() {
        return temporaryOwner;
    }

    public void setTemporaryOwner(UUID temporaryOwner) {
        this.temporaryOwner = temporaryOwner;
    }

    public UUID getSummoner() {
        return summoner;
    }

    public void setSummoner(UUID summoner) {
        this.summoner = summoner;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean hasHarvestGift() {
        return harvestGifts > 0;
    }

    public int getHarvestGifts() {
        return harvestGifts;
    }

    public void save(CompoundTag tag) {
        if (permanentOwner != null) tag.putUUID("permanentOwner", permanentOwner);
        if (temporaryOwner != null) tag.putUUID("temporaryOwner", temporaryOwner);
        if (summoner != null) tag.putUUID("summoner", summoner);
    }

    public void load(CompoundTag tag) {
        permanentOwner = tag.hasUUID("permanentOwner") ? tag.getUUID("permanentOwner") : null;
        temporaryOwner = tag.hasUUID("temporaryOwner") ? tag.getUUID("temporaryOwner") : null;
        summoner = tag.hasUUID("summoner") ? tag.getUUID("summoner") : null;
    }

    // A subordinate's festival gives its owner a gift, unless either of them has one already.
    public static void applySubordinateHarvestFestival(LivingEntity subordinate) {
        IExistence storage = of(subordinate);
        Entity owner = storage.getPermanentOwner() == null ? null : Entity.byUUID(storage.getPermanentOwner());
        if (!(owner instanceof LivingEntity living) || storage.hasHarvestGift()) return;
        IExistence ownerStorage = of(living);
        if (!ownerStorage.hasHarvestGift()) of(living).harvestGifts++;
    }
}
