// Stand-in for the host mod's RequestNamingKeyPacket: the naming eligibility check only.
package io.github.manasmods.tensura.network.c2s;

import io.github.manasmods.tensura.util.SubordinateHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class RequestNamingKeyPacket {
    // Another's subordinate can't be named.
    public static boolean canName(Player player, LivingEntity target) {
        LivingEntity owner = SubordinateHelper.getSubordinateOwner(target);
        return owner == null || owner == player;
    }
}
