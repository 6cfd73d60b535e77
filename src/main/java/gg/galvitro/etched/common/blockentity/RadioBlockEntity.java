/*
 * Holds a radio's optional stream URL and a portal flag, saved in NBT and sent to clients through
 * the update packet, which is read back with the same load method. The setters call sync only when
 * a value really changes, marking the data dirty and resending the unchanged block state. When
 * loaded, the portal flag and the block's PORTAL and POWERED properties are brought into line.
 * isPlaying needs a non-empty URL and a block that is not powered.
 */
package gg.galvitro.etched.common.blockentity;

import gg.galvitro.etched.common.block.RadioBlock;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.apache.commons.lang3.StringUtils;

public class RadioBlockEntity extends TileEntity implements ITickable {

    private String url;
    private boolean portal;

    public RadioBlockEntity() {
    }

    @Override
    public void func_73660_a() {
    }

    // Syncs the stored portal flag with the block state and refreshes the powered state
    @Override
    public void onLoad() {
        if (this.field_145850_b != null) {
            IBlockState state = this.field_145850_b.func_180495_p(this.field_174879_c);
            if (state.func_177230_c() instanceof RadioBlock) {
                // The two are combined with OR, so loading can set the portal flag but never clear
                // it.
                boolean restoredPortal = this.portal || state.func_177229_b(RadioBlock.PORTAL);
                if (restoredPortal != this.portal) {
                    this.portal = restoredPortal;
                    this.func_70296_d();
                }

                // POWERED is recomputed from the world's current power check at this position, and
                // the state is written with flag 2 only if it differs.
                IBlockState restored = state.func_177226_a(RadioBlock.PORTAL, restoredPortal).func_177226_a(RadioBlock.POWERED, this.field_145850_b.func_175640_z(this.field_174879_c));
                if (!restored.equals(state)) {
                    this.field_145850_b.func_180501_a(this.field_174879_c, restored, 2);
                }
            }
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        // Absent entries load back as a null URL and a false portal flag, so leaving them out
        // keeps the same values.
        if (this.url != null) {
            compound.func_74778_a("Url", this.url);
        }
        if (this.portal) {
            compound.func_74757_a("Portal", true);
        }
        return compound;
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        // Tag type 8 is the NBT string type; any other type loads as no URL.
        this.url = compound.func_150297_b("Url", 8) ? compound.func_74779_i("Url") : null;
        this.portal = compound.func_74767_n("Portal");
    }

    @Override
    public NBTTagCompound func_189517_E_() {
        return this.func_189515_b(new NBTTagCompound());
    }

    @Override
    @Nullable
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(this.field_174879_c, 0, this.func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) {
        this.func_145839_a(packet.func_148857_g());
    }

    @Override
    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
        return oldState.func_177230_c() != newState.func_177230_c();
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        // An empty string and null both store as null, so setUrl("") on a radio with no URL does
        // not trigger a sync.
        String value = StringUtils.isEmpty(url) ? null : url;
        if (!Objects.equals(this.url, value)) {
            this.url = value;
            this.sync();
        }
    }

    public boolean isPortal() {
        return this.portal;
    }

    public void setPortal(boolean portal) {
        if (this.portal != portal) {
            this.portal = portal;
            this.sync();
        }
    }

    public void clear() {
        this.setUrl(null);
    }

    // A redstone-powered radio is silent
    public boolean isPlaying() {
        if (StringUtils.isEmpty(this.url)) {
            return false;
        }

        // Having no world, or a block that is not a RadioBlock, counts as not powered.
        return this.field_145850_b == null || !(this.field_145850_b.func_180495_p(this.field_174879_c).func_177230_c() instanceof RadioBlock) || !this.field_145850_b.func_180495_p(this.field_174879_c).func_177229_b(RadioBlock.POWERED);
    }

    private void sync() {
        this.func_70296_d();
        if (this.field_145850_b != null) {
            IBlockState state = this.field_145850_b.func_180495_p(this.field_174879_c);
            // Passing the same state as old and new with flag 3 makes clients receive the new data
            // without changing the block.
            this.field_145850_b.func_184138_a(this.field_174879_c, state, state, 3);
        }
    }
}
