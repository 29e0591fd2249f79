// Stand-in for the host mod's CommanderSkill: it supports the user's allies nearby.
package io.github.manasmods.tensura.ability.skill.unique;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public class CommanderSkill {
    public void onTick(LivingEntity user, List<LivingEntity> nearby) {
        for (LivingEntity other : nearby) {
            if (user.isAlliedTo(other)) other.addEffect("commander");
        }
    }
}
