// Stand-in for the host mod's GuardianSkill: supports the allies nearby, takes subordinates' hits.
package io.github.manasmods.tensura.ability.skill.unique;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class GuardianSkill {
    public void onTick(LivingEntity user, List<LivingEntity> nearby) {
        for (LivingEntity other : nearby) {
            if (user.isAlliedTo(other)) other.addEffect("guardian");
        }
    }

    // A subordinate's hit passes to its owner, whose own owner takes it in turn; true when passed on.
    public static boolean onSubordinateHurt(LivingEntity target, DamageSource source, Changeable<Float> amount) {
        LivingEntity owner = SubordinateHelper.getSubordinateOwner(target);
        if (owner == null) return false;
        if (!onSubordinateHurt(owner, source, amount)) owner.hurt(source, amount.get());
        return true;
    }
}
