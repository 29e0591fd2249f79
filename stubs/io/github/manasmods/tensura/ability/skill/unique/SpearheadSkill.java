// Stand-in for the host mod's SpearheadSkill: it supports the user's allies nearby.
package io.github.manasmods.tensura.ability.skill.unique;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public class SpearheadSkill {
    public void onTick(LivingEntity user, List<LivingEntity> nearby) {
        for (LivingEntity other : nearby) {
            if (user.isAlliedTo(other)) other.addEffect("spearhead");
        }
    }
}
