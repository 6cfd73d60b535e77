/*
 * Wraps a flat item model so that the four hand views use a separate hand model, which switches
 * between idle and playing by the stack's state. create builds two wrappers around the same flat
 * model and one shared override list that returns the playing or idle wrapper from
 * BoomboxItem.isPlaying. All other views fall through to the flat model.
 */
package gg.galvitro.etched.client.render.item;

import gg.galvitro.etched.common.item.BoomboxItem;

import java.util.Collections;

import javax.annotation.Nullable;
import javax.vecmath.Matrix4f;

import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.client.model.BakedModelWrapper;

import org.apache.commons.lang3.tuple.Pair;

public final class BoomboxItemModel extends BakedModelWrapper<IBakedModel> {

    private final IBakedModel handModel;
    /**
     * Starts as field_188022_a and is replaced in create for both wrappers.
     */
    private ItemOverrideList overrides = ItemOverrideList.field_188022_a;

    private BoomboxItemModel(IBakedModel flatModel, IBakedModel handModel) {
        super(flatModel);
        this.handModel = handModel;
    }

    public static IBakedModel create(IBakedModel flatModel, IBakedModel idleHandModel, IBakedModel playingHandModel) {
        BoomboxItemModel idle = new BoomboxItemModel(flatModel, idleHandModel);
        BoomboxItemModel playing = new BoomboxItemModel(flatModel, playingHandModel);
        // The list refers to both wrappers, so it is assigned to them after construction, and the
        // idle wrapper is returned as the entry model.
        ItemOverrideList overrides = new ItemOverrideList(Collections.emptyList()) {
            public IBakedModel handleItemState(IBakedModel originalModel, ItemStack stack, @Nullable World world, @Nullable EntityLivingBase entity) {
                return BoomboxItem.isPlaying(stack, entity) ? playing : idle;
            }
        };
        idle.overrides = overrides;
        playing.overrides = overrides;
        return idle;
    }

    public ItemOverrideList func_188617_f() {
        return this.overrides;
    }

    @Override
    public Pair<? extends IBakedModel, Matrix4f> handlePerspective(ItemCameraTransforms.TransformType type) {
        switch (type) {
            case FIRST_PERSON_LEFT_HAND:
            case FIRST_PERSON_RIGHT_HAND:
            case THIRD_PERSON_LEFT_HAND:
            case THIRD_PERSON_RIGHT_HAND:
                // For these views both the model and the transform matrix come from the hand
                // model.
                return this.handModel.handlePerspective(type);
            default:
                return this.originalModel.handlePerspective(type);
        }
    }
}
