/*
 * Draws the baby Anti-Null with the same kind of humanoid model as the Anti-Steve, shrunk to half
 * size, with one fixed texture and a smaller shadow.
 */
package mod.antinull.net.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import mod.antinull.net.entity.BabyantinullEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public final class BabyantinullRenderer extends HumanoidMobRenderer<BabyantinullEntity, HumanoidModel<BabyantinullEntity>> {

    private static final ResourceLocation ENTITY_TEXTURE =
            new ResourceLocation("antinull", "textures/entities/baby_anti_null_entity.png");

    /** Applied after the parent's own scaling: half a player, as the entity is registered at 0.5 x 0.9. */
    private static final float MODEL_SCALE = 0.5F;

    public BabyantinullRenderer(EntityRendererProvider.Context context) {
        // The shadow radius is 0.3F, against 0.5F for the Anti-Steve.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.3F);
    }

    @Override
    protected void m_7546_(BabyantinullEntity entity, PoseStack poseStack, float partialTick) {
        // The parent's transform has to run first: scaling after it halves everything the parent
        // set up. The other two types are registered 1.8 high, and 0.5 × 1.8 gives the 0.9 this
        // type is registered at.
        super.m_7546_(entity, poseStack, partialTick);
        poseStack.m_85841_(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
    }

    @Override
    public ResourceLocation m_5478_(BabyantinullEntity entity) {
        return ENTITY_TEXTURE;
    }
}
