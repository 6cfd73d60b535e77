// Stand-in for Minecraft 1.12.2 (net.minecraft.client.audio): a sound at a position
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public abstract class PositionedSound implements ISound {
    protected Sound field_184367_a;
    protected SoundCategory field_184368_b;
    protected ResourceLocation field_147664_a;
    protected float field_147662_b = 1.0F, field_147663_c = 1.0F;
    protected float field_147660_d, field_147661_e, field_147658_f;
    protected boolean field_147659_g;
    protected int field_147665_h;
    protected ISound.AttenuationType field_147666_i = ISound.AttenuationType.LINEAR;

    protected PositionedSound(SoundEvent event, SoundCategory category) { this(event.func_187503_a(), category); }

    protected PositionedSound(ResourceLocation location, SoundCategory category) {
        this.field_147664_a = location;
        this.field_184368_b = category;
    }

    @Override public ResourceLocation func_147650_b() { return field_147664_a; }

    @Override
    public SoundEventAccessor func_184366_a(SoundHandler handler) {
        SoundEventAccessor accessor = handler.func_184398_a(field_147664_a);
        field_184367_a = accessor == null ? SoundHandler.field_147700_a : accessor.func_148720_g();
        return accessor;
    }

    @Override public Sound func_184364_b() { return field_184367_a; }
    @Override public SoundCategory func_184365_d() { return field_184368_b; }
    @Override public boolean func_147657_c() { return field_147659_g; }
    @Override public int func_147652_d() { return field_147665_h; }
    /**
     * Volume and pitch treat a sound not yet resolved as a scale of 1 here, whereas the game reads
     * the sound with no null check.
     */
    @Override public float func_147653_e() { return field_147662_b * (field_184367_a == null ? 1.0F : field_184367_a.func_188724_c()); }
    @Override public float func_147655_f() { return field_147663_c * (field_184367_a == null ? 1.0F : field_184367_a.func_188725_d()); }
    @Override public float func_147649_g() { return field_147660_d; }
    @Override public float func_147654_h() { return field_147661_e; }
    @Override public float func_147651_i() { return field_147658_f; }
    @Override public ISound.AttenuationType func_147656_j() { return field_147666_i; }
}
