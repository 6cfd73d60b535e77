// Stand-in for Minecraft 1.12.2 (net.minecraft.block.material): block materials
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(true);
    public static final Material field_151575_d = new Material(false);
    public static final Material field_151594_q = new Material(false);
    /**
     * Only replaceability is modelled, unlike 1.12.2 materials.
     */
    private final boolean replaceable;

    public Material(boolean replaceable) { this.replaceable = replaceable; }
    public boolean func_76222_j() { return replaceable; }
}
