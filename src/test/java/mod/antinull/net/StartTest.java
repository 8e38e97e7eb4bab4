/*
 * Loads the mod once after storing a setting, then checks what loading set up. Each of three
 * entity types is built with its max health: the defaults for the boss and the baby, and the
 * stored 40 for Anti-Steve. Four sound events must be registered, and the renderer providers must
 * match the registered entity types in order. The second test builds the boss and baby renderers
 * from their providers, renders each once, and checks the pose scale and the boss's texture.
 */
package mod.antinull.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import mod.antinull.net.client.renderer.AntinullRenderer;
import mod.antinull.net.client.renderer.BabyantinullRenderer;
import mod.antinull.net.entity.AntinullEntity;
import mod.antinull.net.entity.BabyantinullEntity;
import mod.antinull.net.init.AntinullModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start: the stand-in loader loads the mod as Forge would. */
class StartTest {
    @BeforeAll
    static void load() {
        TestGame.newGameDir();
        // Saved before loading: attribute registration reads it.
        EntitySettings.setNumberSetting("entity.antisteve.max_health", 40.0D, 1.0D, 1024.0D);
        ModLoader.load();
    }

    @Test
    void loadingRegistersTypesWithTheirSettingsSoundsAndRenderers() {
        ServerLevel level = new ServerLevel();
        // 500 here and 3 below are defaults, since the fresh game folder stores no setting for
        // those types.
        assertEquals(500.0F, AntinullModEntities.ANTINULL.get().m_20615_(level).m_21233_());
        assertEquals(40.0F, AntinullModEntities.ANTISTEVE.get().m_20615_(level).m_21233_());
        assertEquals(3.0F, AntinullModEntities.BABYANTINULL.get().m_20615_(level).m_21233_());
        for (String sound : List.of("dead", "pull", "phase_format", "step")) {
            // The message names the missing sound when a lookup returns null.
            assertTrue(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("antinull", sound)) != null, sound);
        }
        // Lists compare in order, so the renderer map's keys must match the registered entity
        // types one for one and in registration order.
        assertEquals(ForgeRegistries.ENTITY_TYPES.getEntries().values().stream().toList(), List.copyOf(EntityRenderers.PROVIDERS.keySet()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void theRenderersGiveTheBossItsTextureAndScaleThePose() {
        AntinullEntity boss = AntinullModEntities.ANTINULL.get().m_20615_(new ServerLevel());
        AntinullRenderer renderer = (AntinullRenderer) ((EntityRendererProvider<AntinullEntity>) EntityRenderers.PROVIDERS
                .get(AntinullModEntities.ANTINULL.get())).create(new EntityRendererProvider.Context());
        PoseStack pose = new PoseStack();
        // Rendering scales the pose: 1.875 for the boss here and 0.5 for the baby below.
        renderer.render(boss, 0.0F, pose);
        assertEquals(1.875F, pose.scaleX);
        ResourceLocation texture = renderer.m_5478_(boss);
        assertEquals("antinull:textures/entities/anti_null_entity.png", texture.toString());
        // The texture must also be found as a resource, so a name with no file behind it fails
        // here.
        assertTrue(Minecraft.m_91087_().m_91098_().m_213713_(texture).isPresent());

        BabyantinullEntity baby = AntinullModEntities.BABYANTINULL.get().m_20615_(new ServerLevel());
        PoseStack babyPose = new PoseStack();
        ((BabyantinullRenderer) ((EntityRendererProvider<BabyantinullEntity>) EntityRenderers.PROVIDERS
                .get(AntinullModEntities.BABYANTINULL.get())).create(new EntityRendererProvider.Context())).render(baby, 0.0F, babyPose);
        assertEquals(0.5F, babyPose.scaleX);
    }
}
