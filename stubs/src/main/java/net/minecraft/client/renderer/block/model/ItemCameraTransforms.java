// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer.block.model): item display transforms
package net.minecraft.client.renderer.block.model;

public class ItemCameraTransforms {
    /**
     * Only hand types here; Minecraft has more.
     */
    public enum TransformType { THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND }

}
