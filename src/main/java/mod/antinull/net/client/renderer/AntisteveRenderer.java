/*
 * Draws every Anti-Steve as a plain humanoid with one fixed texture, and adds an armour layer on
 * top so that whatever the entity wears is drawn over its body.
 */
package mod.antinull.net.client.renderer;

import mod.antinull.net.entity.AntisteveEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public final class AntisteveRenderer extends HumanoidMobRenderer<AntisteveEntity, HumanoidModel<AntisteveEntity>> {

    private static final ResourceLocation ENTITY_TEXTURE =
            new ResourceLocation("antinull", "textures/entities/anti_steve_entity.png");

    public AntisteveRenderer(EntityRendererProvider.Context context) {
        // The base model and the two armour models are each built from their own entry in
        // ModelLayers, and the final 0.5F is the shadow radius, larger than the baby's 0.3F.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);

        HumanoidModel<AntisteveEntity> innerArmorModel =
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_));

        HumanoidModel<AntisteveEntity> outerArmorModel =
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_));

        // Draws the armour it wears, such as the netherite of the boss's phase 3 Anti-Steves.
        m_115326_(new HumanoidArmorLayer<>(
                this,
                innerArmorModel,
                outerArmorModel,
                context.m_266367_()
        ));
    }

    /**
     * The texture never depends on the entity, so Anti-Steves look alike apart from their
     * equipment.
     */
    @Override
    public ResourceLocation m_5478_(AntisteveEntity entity) {
        return ENTITY_TEXTURE;
    }
}
