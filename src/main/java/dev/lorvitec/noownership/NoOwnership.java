/*
 * Registers the mod under its id; the class itself holds no code.
 */
package dev.lorvitec.noownership;

import net.neoforged.fml.common.Mod;

@Mod("tensura_no_ownership")
public final class NoOwnership {
}
