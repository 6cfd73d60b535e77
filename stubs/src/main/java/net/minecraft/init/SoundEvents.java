// Stand-in for Minecraft 1.12.2 (net.minecraft.init): the vanilla sound events the code names
package net.minecraft.init;

import net.minecraft.util.SoundEvent;

public class SoundEvents {
    public static final SoundEvent field_187782_ds = SoundEvent.register("entity.minecart.riding");
    public static final SoundEvent field_187909_gi = SoundEvent.register("ui.button.click");
}
