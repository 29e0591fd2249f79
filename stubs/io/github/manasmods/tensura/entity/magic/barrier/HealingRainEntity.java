// Stand-in for the host mod's HealingRainEntity: it heals its caster's allies nearby.
package io.github.manasmods.tensura.entity.magic.barrier;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class HealingRainEntity extends Entity {
    private final LivingEntity caster;

    public HealingRainEntity(LivingEntity caster) {
        this.caster = caster;
    }

    public void tick(List<LivingEntity> nearby) {
        for (LivingEntity other : nearby) {
            if (caster.isAlliedTo(other)) other.addEffect("healing_rain");
        }
    }
}
