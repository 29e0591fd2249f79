// Stand-in for the host mod's VillainSkill: it supports the user's allies nearby.
package io.github.manasmods.tensura.ability.skill.unique;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public class VillainSkill {
    public void onTick(LivingEntity user, List<LivingEntity> nearby) {
        for (LivingEntity other : nearby) {
            if (user.isAlliedTo(other)) other.addEffect("villain");
        }
    }
}
