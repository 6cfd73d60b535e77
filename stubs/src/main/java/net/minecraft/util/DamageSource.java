// Stand-in for Minecraft 1.12.2 (net.minecraft.util): damage sources
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource {
    private Entity trueSource;

    /**
     * No damage type is kept here, while Minecraft's source is named "player".
     */
    public static DamageSource func_76365_a(EntityPlayer player) { DamageSource s = new DamageSource()
; s.trueSource = player; return s; }
    public Entity func_76346_g() { return trueSource; }
}
