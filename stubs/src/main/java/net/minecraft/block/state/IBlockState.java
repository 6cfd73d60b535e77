// Stand-in for Minecraft 1.12.2 (net.minecraft.block.state): block state
package net.minecraft.block.state;

import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.Rotation;

public interface IBlockState {
    Block func_177230_c();
    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);
    <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);
    Map<IProperty<?>, Comparable<?>> func_177228_b();
    default IBlockState func_185907_a(Rotation rot) { return func_177230_c().func_185499_a(this, rot); }
}
