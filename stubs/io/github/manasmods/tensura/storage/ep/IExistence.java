// Stand-in for the host mod's IExistence: only what the mod and the other stand-ins call.
package io.github.manasmods.tensura.storage.ep;

import java.util.UUID;

public interface IExistence {
    UUID getPermanentOwner();

    boolean hasHarvestGift();
}
