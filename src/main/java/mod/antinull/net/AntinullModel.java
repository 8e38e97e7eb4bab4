package mod.antinull.net;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import mod.antinull.net.entity.AntinullEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * The Anti-Null model: a humanoid posed from what the entity syncs for the client.
 */
public class AntinullModel extends HumanoidModel<AntinullEntity> {
    /**
     * Carries the entity's fade from posing to rendering. It is set on every pose and starts at 1,
     * fully opaque, for a model that is drawn before it is ever posed.
     */
    private float deathAlpha = 1.0F;

    public AntinullModel(ModelPart root) {
        super(root);
    }

    /**
     * With neither flag set, the parent's arm pose stands, since the flags only overwrite it.
     */
    @Override
    public void m_6973_(AntinullEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The parent poses first. Every rotation below must come after this call, or the parent
        // overwrites it.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Both arms point forward while arrows are drawn, and straight up while TNT is thrown.
        if (entity.isArrowPoseActive()) {
            this.f_102811_.f_104203_ = -(float) Math.PI / 2.0F;
            this.f_102812_.f_104203_ = -(float) Math.PI / 2.0F;
        }
        // This check comes after the arrow pose, so if both flags are set, the TNT pose wins.
        if (entity.isTntAttackActive()) {
            this.f_102811_.f_104203_ = -(float) Math.PI;
            this.f_102812_.f_104203_ = -(float) Math.PI;
        }

        // The body tips over, up to a quarter turn, as the death fall runs.
        this.f_102810_.f_104203_ = entity.getDeathFallProgress() * (float) Math.PI / 2.0F;
        // Only the render call below reads this, and it scales the caller's alpha. A fade can
        // therefore only lower opacity, never raise it.
        this.deathAlpha = entity.getDeathAlpha();
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        // The fade multiplies the caller's alpha rather than replacing it: 0.5 passed in at a fade
        // of 0.6 draws at 0.3.
        super.m_7695_(poseStack, buffer, light, overlay, red, green, blue, alpha * deathAlpha);
    }
}
