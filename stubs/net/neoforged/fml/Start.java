// Stand-in for starting the game: NeoForge's and the host mod's part, then a player names one entity.
package net.neoforged.fml;

import dev.lorvitec.noownership.NamingBond;
import dev.lorvitec.noownership.NoOwnership;

import io.github.manasmods.tensura.handler.DamagingHandler;
import io.github.manasmods.tensura.network.c2s.RequestNamingMenuPacket;
import io.github.manasmods.tensura.storage.ep.ExistenceStorage;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public final class Start {
    public static void main(String[] args) {
        new NoOwnership();
        DamagingHandler.init();
        ServerPlayer player = new ServerPlayer();
        LivingEntity named = new LivingEntity();
        RequestNamingMenuPacket.name(named, player, RequestNamingMenuPacket.NamingType.NAME, args[0]);
        ExistenceStorage storage = ExistenceStorage.of(named);
        System.out.println("player " + player.getUUID() + " named " + args[0]);
        System.out.println("permanent owner: " + storage.getPermanentOwner());
        System.out.println("naming bond: " + NamingBond.namer(storage));
        System.out.println(named.isAlliedTo(player) ? "allied" : "not allied");
    }
}
