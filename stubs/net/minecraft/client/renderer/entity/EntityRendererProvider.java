// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final ModelManager modelManager = new ModelManager();

        /** A humanoid part tree for any layer. */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            // Unlike the game, which throws for a layer with no registered definition.
            Map<String, ModelPart> parts = new HashMap<>();
            for (String name : new String[] { "head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg" }) {
                parts.put(name, new ModelPart(Map.of()));
            }
            return new ModelPart(parts);
        }

        public ModelManager m_266367_() {
            return modelManager;
        }
    }
}
