/*
 * Gives one way to read who named an entity from its existence storage.
 */
package dev.lorvitec.noownership;

import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.UUID;

public interface NamingBond {
    String NBT_KEY = "tensura_no_ownership:namer";

    UUID noOwnership$getNamer();

    static UUID namer(IExistence storage) {
        // Storages that do not carry the bond fall back to their permanent owner.
        return storage instanceof NamingBond bond ? bond.noOwnership$getNamer() : storage.getPermanentOwner();
    }
}
