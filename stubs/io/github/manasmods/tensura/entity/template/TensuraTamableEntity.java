// Stand-in for the host mod's tamable entity template.
package io.github.manasmods.tensura.entity.template;

import net.minecraft.world.entity.TamableAnimal;

public class TensuraTamableEntity extends TamableAnimal {
}
