// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_;
    public final ModelPart f_102809_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart f_102813_;
    public final ModelPart f_102814_;
    /** The alpha the model was last drawn with. */
    public float renderedAlpha = 1.0F;

    public HumanoidModel(ModelPart root) {
        this.f_102808_ = root.getChild("head");
        this.f_102809_ = root.getChild("hat");
        this.f_102810_ = root.getChild("body");
        this.f_102811_ = root.getChild("right_arm");
        this.f_102812_ = root.getChild("left_arm");
        this.f_102813_ = root.getChild("right_leg");
        this.f_102814_ = root.getChild("left_leg");
    }

    /** The plain standing pose, with the head turned by the yaw and pitch given in degrees. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        for (ModelPart part : new ModelPart[] { f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_ }) {
            part.f_104203_ = 0.0F;
            part.f_104204_ = 0.0F;
            part.f_104205_ = 0.0F;
        }
        f_102808_.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        f_102808_.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        // Nothing is drawn, unlike the game, which renders every part; only the alpha is kept.
        renderedAlpha = alpha;
    }
}
