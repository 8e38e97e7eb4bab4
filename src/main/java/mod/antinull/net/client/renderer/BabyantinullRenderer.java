package mod.antinull.net.client.renderer;

import mod.antinull.net.entity.BabyantinullEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public final class BabyantinullRenderer extends HumanoidMobRenderer<BabyantinullEntity, HumanoidModel<BabyantinullEntity>> {

    private static final ResourceLocation ENTITY_TEXTURE =
            new ResourceLocation("antinull", "textures/entities/baby_anti_null_entity.png");

    public BabyantinullRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.3F);
    }

    @Override
    public ResourceLocation m_5478_(BabyantinullEntity entity) {
        return ENTITY_TEXTURE;
    }
}
