// Stand-in for the host mod's ChosenOneSkill: it blesses the user's allies nearby.
package io.github.manasmods.tensura.ability.skill.unique;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public class ChosenOneSkill {
    public void onTick(LivingEntity user, List<LivingEntity> nearby) {
        bless(nearby, other -> user.isAlliedTo(other));
    }

    public void onAbilityEquipped(LivingEntity user, List<LivingEntity> nearby) {
        bless(nearby, other -> user.isAlliedTo(other));
    }

    private static void bless(List<LivingEntity> nearby, Predicate<LivingEntity> ally) {
        for (LivingEntity other : nearby) {
            if (ally.test(other)) other.addEffect("chosen_one");
        }
    }
}
