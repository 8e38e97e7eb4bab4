/*
 * Renders the Antinull entity as a humanoid mob. The constructor wraps one baked layer from the
 * context in an AntinullModel with SHADOW_RADIUS, builds inner and outer HumanoidModels from two
 * more baked layers, and adds a single HumanoidArmorLayer from them. One override scales the pose
 * after the superclass step, and another returns one fixed texture for every entity.
 */
package mod.antinull.net.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import mod.antinull.net.AntinullModel;
import mod.antinull.net.entity.AntinullEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public final class AntinullRenderer extends HumanoidMobRenderer<AntinullEntity, AntinullModel> {

    private static final ResourceLocation ENTITY_TEXTURE =
            new ResourceLocation("antinull", "textures/entities/anti_null_entity.png");

    /**
     * Applied equally on all three axes after the superclass pose work, so changing it resizes the
     * whole drawn model by the same factor.
     */
    private static final float MODEL_SCALE = 1.875F;
    private static final float SHADOW_RADIUS = 0.85F;

    public AntinullRenderer(EntityRendererProvider.Context context) {
        super(context, new AntinullModel(context.m_174023_(ModelLayers.f_171162_)), SHADOW_RADIUS);

        HumanoidModel<AntinullEntity> innerArmorModel =
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_));

        HumanoidModel<AntinullEntity> outerArmorModel =
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_));

        m_115326_(new HumanoidArmorLayer<>(
                this,
                innerArmorModel,
                outerArmorModel,
                context.m_266367_()
        ));
    }

    @Override
    protected void m_7546_(AntinullEntity entity, PoseStack poseStack, float partialTick) {
        super.m_7546_(entity, poseStack, partialTick);
        poseStack.m_85841_(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
    }

    @Override
    public ResourceLocation m_5478_(AntinullEntity entity) {
        return ENTITY_TEXTURE;
    }
}
