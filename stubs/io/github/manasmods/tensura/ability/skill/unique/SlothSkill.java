// Stand-in for the host mod's SlothSkill: it lets the user's allies nearby rest.
package io.github.manasmods.tensura.ability.skill.unique;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public class SlothSkill {
    public void onPressed(LivingEntity user, List<LivingEntity> nearby) {
        nearby.stream().filter(other -> other != user).filter(other -> user.isAlliedTo(other))
                .forEach(other -> other.addEffect("sloth"));
    }
}
