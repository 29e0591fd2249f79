/*
 * Checks that naming an entity ties it to its namer through NamingBond without making the namer
 * its master, and that each place the host mod reads ownership sees what the test expects. JUnit
 * builds a new instance for each test by default, so every test starts from a fresh player, a
 * goblin that player named, and the goblin's storage. The tests then drive the storage setters,
 * save and load through CompoundTag, the harvest festival, SubordinateHelper lookups with and
 * without IndependentInteraction, damage listeners, the naming check, tamable and horse owners,
 * support skills and Guardian redirection. The first test also checks by reflection that each
 * patched class was transformed and that the mod id is in the descriptor.
 */
package dev.lorvitec.noownership;

import static org.junit.jupiter.api.Assertions.*;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.tensura.ability.skill.unique.ChosenOneSkill;
import io.github.manasmods.tensura.ability.skill.unique.CommanderSkill;
import io.github.manasmods.tensura.ability.skill.unique.GuardianSkill;
import io.github.manasmods.tensura.ability.skill.unique.SlothSkill;
import io.github.manasmods.tensura.ability.skill.unique.SpearheadSkill;
import io.github.manasmods.tensura.ability.skill.unique.UnyieldingSkill;
import io.github.manasmods.tensura.ability.skill.unique.VillainSkill;
import io.github.manasmods.tensura.entity.magic.barrier.HealingRainEntity;
import io.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import io.github.manasmods.tensura.handler.DamagingHandler;
import io.github.manasmods.tensura.network.c2s.RequestNamingKeyPacket;
import io.github.manasmods.tensura.network.c2s.RequestNamingMenuPacket;
import io.github.manasmods.tensura.storage.ep.ExistenceStorage;
import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.neoforged.fml.common.Mod;

import org.junit.jupiter.api.Test;

// Runs inside the loader stand-in, so every class here is the one the mixins were applied to.
class NoOwnershipTest {
    /**
     * The entity and storage registries are static, so entities from earlier tests stay
     * registered, but each new entity has a random UUID and the tests only look up their own.
     */
    private final ServerPlayer player = new ServerPlayer();
    private final LivingEntity goblin = named(new LivingEntity(), player);
    /**
     * Fetched after naming; ExistenceStorage.of hands back the same instance on later calls, so
     * changes made through this field are what every other lookup of the goblin sees.
     */
    private final ExistenceStorage storage = ExistenceStorage.of(goblin);

    /**
     * Names through the host packet with a fixed name and returns the target, so an entity can be
     * built and named in one expression, as in named(tamed, new ServerPlayer()).getOwnerUUID().
     */
    private static <T extends LivingEntity> T named(T target, ServerPlayer namer) {
        RequestNamingMenuPacket.name(target, namer, RequestNamingMenuPacket.NamingType.NAME, "Gobta");
        return target;
    }

    /**
     * A class in the list fails the loop's assertion unless it declares a method whose name
     * contains noOwnership$, which the test takes as the sign that a mixin was merged into it.
     */
    @Test
    void modLoadsWithEveryMixinApplied() throws Exception {
        for (Class<?> target : List.of(Entity.class, LivingEntity.class, TamableAnimal.class, AbstractHorse.class,
                ExistenceStorage.class, SubordinateHelper.class, DamagingHandler.class, RequestNamingKeyPacket.class,
                RequestNamingMenuPacket.class, ChosenOneSkill.class, SlothSkill.class, CommanderSkill.class,
                SpearheadSkill.class, GuardianSkill.class, VillainSkill.class, UnyieldingSkill.class,
                HealingRainEntity.class)) {
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("noOwnership$")));
        }
        // getResourceAsStream gives null when the descriptor is absent, so readAllBytes then
        // throws and the test errors rather than failing an assertion.
        String descriptor = new String(getClass().getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes());
        // The expected line is built from the @Mod value, so changing the mod id in only one of
        // the two places fails here.
        assertTrue(descriptor.contains("modId = \"" + NoOwnership.class.getAnnotation(Mod.class).value() + "\""));
    }

    /**
     * Right after naming, the test expects no permanent owner, yet the player is still the namer.
     */
    @Test
    void namingLeavesNoMaster() {
        assertNull(storage.getPermanentOwner());
        assertEquals(player.getUUID(), NamingBond.namer(storage));
        // Setting the goblin as its own permanent owner is expected to leave the bond alone, while
        // setting null is expected to end it.
        storage.setPermanentOwner(goblin.getUUID());
        assertEquals(player.getUUID(), NamingBond.namer(storage));
        storage.setPermanentOwner(null);
        assertNull(NamingBond.namer(storage));
        // Setting a temporary owner is expected to have no effect at all.
        storage.setTemporaryOwner(player.getUUID());
        assertNull(storage.getTemporaryOwner());
    }

    /**
     * A player's storage is expected to refuse a summoner through the setter and through load,
     * while the goblin keeps its own.
     */
    @Test
    void playerKeepsNoSummoner() {
        ExistenceStorage summoned = ExistenceStorage.of(player);
        summoned.setSummoner(goblin.getUUID());
        storage.setSummoner(player.getUUID());
        assertNull(summoned.getSummoner());
        assertEquals(player.getUUID(), storage.getSummoner());
        CompoundTag saved = new CompoundTag();
        saved.putUUID("summoner", goblin.getUUID());
        summoned.load(saved);
        assertNull(summoned.getSummoner());
        // The same tag still holds the summoner key from load, so this checks that save removes it
        // rather than only skipping it.
        summoned.save(saved);
        assertFalse(saved.hasUUID("summoner"));
    }

    /**
     * The tag starts with both old owner keys; save is expected to write the namer under NBT_KEY
     * and remove them.
     */
    @Test
    void saveKeepsOnlyTheBondAndLoadMigratesOldSaves() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("permanentOwner", player.getUUID());
        tag.putUUID("temporaryOwner", player.getUUID());
        storage.save(tag);
        assertEquals(player.getUUID(), tag.getUUID(NamingBond.NBT_KEY));
        assertFalse(tag.hasUUID("permanentOwner") || tag.hasUUID("temporaryOwner"));
        // Clearing the permanent owner ends the bond, so the second save must also remove NBT_KEY.
        storage.setPermanentOwner(null);
        storage.save(tag);
        assertFalse(tag.hasUUID(NamingBond.NBT_KEY));

        // NBT_KEY was removed above, so this load sees only old keys: the old permanent owner
        // should become the namer, with both owner fields left null.
        tag.putUUID("permanentOwner", player.getUUID());
        tag.putUUID("temporaryOwner", player.getUUID());
        storage.load(tag);
        assertEquals(player.getUUID(), NamingBond.namer(storage));
        assertNull(storage.getPermanentOwner());
        assertNull(storage.getTemporaryOwner());
        // With both kinds of key present, NBT_KEY is expected to win, and a bond naming the goblin
        // itself to load as no namer.
        UUID newer = UUID.randomUUID();
        tag.putUUID(NamingBond.NBT_KEY, newer);
        storage.load(tag);
        assertEquals(newer, NamingBond.namer(storage));
        tag.putUUID(NamingBond.NBT_KEY, goblin.getUUID());
        storage.load(tag);
        assertNull(NamingBond.namer(storage));
    }

    /**
     * Renaming keeps the bond; only a null name ends it.
     */
    @Test
    void removingTheNameEndsTheBond() {
        storage.setName("Rigurd");
        assertEquals(player.getUUID(), NamingBond.namer(storage));
        storage.setName(null);
        assertNull(NamingBond.namer(storage));
    }

    /**
     * A second festival is expected to give a second gift, so the count reaches 2 rather than
     * stopping at 1.
     */
    @Test
    void harvestFestivalGivesTheNamerEveryGift() {
        ExistenceStorage.applySubordinateHarvestFestival(goblin);
        ExistenceStorage.applySubordinateHarvestFestival(goblin);
        assertEquals(2, ExistenceStorage.of(player).getHarvestGifts());
    }

    /**
     * Plain lookups should give the namer; inside IndependentInteraction.call they should give
     * null, as the goblin has no permanent owner.
     */
    @Test
    void benefitsAnswerTheNamerButIndependentChecksTheRealOwner() {
        assertSame(player, SubordinateHelper.getSubordinateOwner(storage, goblin));
        assertEquals(player.getUUID(), SubordinateHelper.getSubordinateOwnerUUID(storage, goblin));
        assertNull(IndependentInteraction.call(() -> SubordinateHelper.getSubordinateOwner(storage, goblin)));
        assertNull(IndependentInteraction.call(() -> SubordinateHelper.getSubordinateOwnerUUID(storage, goblin)));
    }

    @Test
    void combatStaysFree() {
        // init adds to a static listener list, so each test that calls it adds another copy of the
        // same listener.
        DamagingHandler.init();
        // The brother shares the goblin's namer, so a rule based on a shared owner would cancel
        // its hit.
        LivingEntity brother = named(new LivingEntity(), player);
        assertFalse(goblin.isAlliedTo(player) || player.isAlliedTo(goblin));
        assertTrue(goblin.canAttack(player) && player.canAttack(goblin));
        player.hurt(new DamageSource(goblin), 5);
        goblin.hurt(new DamageSource(player), 5);
        goblin.hurt(new DamageSource(brother), 5);
        // All three 5-point hits must land: the player takes one, 20 - 5 = 15, and the goblin
        // takes two, 20 - 5 - 5 = 10.
        assertEquals(15, player.getHealth());
        assertEquals(10, goblin.getHealth());
    }

    @Test
    void anotherPlayerCanNameANamedEntity() {
        // A second player is expected to be allowed to name a goblin the first player already
        // named.
        assertTrue(RequestNamingKeyPacket.canName(new ServerPlayer(), goblin));
    }

    @Test
    void namingNeverClaimsOrUnclaims() {
        // Naming is expected to leave a tamable's or horse's owner as it was, whether someone else
        // owned it or no one did.
        TamableAnimal tamed = new TamableAnimal();
        tamed.setOwnerUUID(player.getUUID());
        assertEquals(player.getUUID(), named(tamed, new ServerPlayer()).getOwnerUUID());
        assertNull(named(new TamableAnimal(), player).getOwnerUUID());
        AbstractHorse horse = new AbstractHorse() { };
        horse.setOwnerUUID(player.getUUID());
        assertEquals(player.getUUID(), named(horse, new ServerPlayer()).getOwnerUUID());
        assertNull(named(new AbstractHorse() { }, player).getOwnerUUID());
        // On the host mod's tamable, even a direct setOwnerUUID is expected to leave no owner.
        TamableAnimal tensura = new TensuraTamableEntity();
        tensura.setOwnerUUID(player.getUUID());
        assertNull(tensura.getOwnerUUID());
    }

    @Test
    void supportStillReachesTheNamed() {
        ChosenOneSkill chosenOne = new ChosenOneSkill();
        // Each entry pairs the effect tag with the action that should apply it; chosen_one appears
        // twice, once for each of its entry points.
        List<Map.Entry<String, BiConsumer<LivingEntity, List<LivingEntity>>>> supports = List.of(
                Map.entry("chosen_one", chosenOne::onTick), Map.entry("chosen_one", chosenOne::onAbilityEquipped),
                Map.entry("sloth", new SlothSkill()::onPressed), Map.entry("commander", new CommanderSkill()::onTick),
                Map.entry("spearhead", new SpearheadSkill()::onTick), Map.entry("guardian", new GuardianSkill()::onTick),
                Map.entry("villain", new VillainSkill()::onTick), Map.entry("unyielding", new UnyieldingSkill()::onTick),
                Map.entry("healing_rain", (user, nearby) -> new HealingRainEntity(user).tick(nearby)));
        for (var support : supports) {
            // A fresh user and an entity it named in each pass; the tag is passed as the assertion
            // message so a failure shows which support broke.
            ServerPlayer user = new ServerPlayer();
            LivingEntity named = named(new LivingEntity(), user);
            support.getValue().accept(user, List.of(named, goblin));
            assertTrue(named.hasEffect(support.getKey()), support.getKey());
            assertFalse(goblin.hasEffect(support.getKey()), support.getKey());
        }
    }

    @Test
    void guardianRedirectionEndsBetweenMutualNamers() {
        // The inner call has the player name a new player, and the outer call has that new player
        // name the player, so each is the other's namer; the hit is still expected to count as
        // passed on.
        named(player, named(new ServerPlayer(), player));
        assertTrue(GuardianSkill.onSubordinateHurt(player, new DamageSource(null), new Changeable<>(5f)));
        // A plain redirection still reaches the owner.
        ServerPlayer owner = new ServerPlayer();
        // The owner takes the redirected 5 points: 20 - 5 = 15.
        assertTrue(GuardianSkill.onSubordinateHurt(named(new LivingEntity(), owner), new DamageSource(null), new Changeable<>(5f)));
        assertEquals(15, owner.getHealth());
    }
}
