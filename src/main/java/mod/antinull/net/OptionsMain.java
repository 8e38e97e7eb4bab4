/*
 * Adds a small textured button beside the sounds entry of the vanilla options screen, plus the
 * custom options screen that button leads to, and uses Forge client events to guide a first-time
 * user toward both. Screen init places the button using the measured layout of the vanilla
 * buttons. Mouse presses record clicks through OptionsMenuData. Post-render draws a pulsing
 * outline on the title screen's options button until that click is recorded, then on the custom
 * button until it too is clicked. OptionsMainScreen fades in from black over 1600 ms, blocks input
 * until the fade completes, and fades out before handing back to its parent; each client tick end
 * also asks OptionsMenuData to mirror options.txt.
 */
package mod.antinull.net;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStream;
import java.util.Optional;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "antinull", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class OptionsMain {
    
    /**
     * Drawn stretched over the whole screen from a 1920x1080 source region in m_280273_.
     */
    private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("antinull", "textures/screens/backround.png");
    
    /**
     * Normal and hover art for the custom button; their pixel sizes are read in the button's
     * constructor, and an unreadable file makes that layer be treated as 16x16.
     */
    private static final ResourceLocation BUTTON_TEXTURE = new ResourceLocation("antinull", "textures/screens/options_button.png");
    private static final ResourceLocation BUTTON_HOVER_TEXTURE = new ResourceLocation("antinull", "textures/screens/options_button_2.png");
    
    /**
     * Milliseconds for a full fade in either direction; opening and closing both move progress by
     * one unit over this span.
     */
    private static final long SCREEN_ANIMATION_DURATION = 1600L;
    /**
     * Milliseconds for the hover crossfade to travel from 0 to 1.
     */
    private static final long HOVER_ANIMATION_DURATION = 140L;

    /**
     * Draws the text twice with the font's own shadow off: first an offset shadow one pixel right
     * and down, then the foreground over it. The alpha of the passed color is kept for the
     * foreground, but the shadow is always opaque.
     */
    public static void drawAdaptiveShadowText(GuiGraphics guiGraphics, Component text, int x, int y, int color) {
        // Only the RGB bits are split out; for example 0xFF336699 gives red 0x33, green 0x66 and
        // blue 0x99.
        int rgb = color & 0xFFFFFF;
        int red = (rgb >> 16) & 0xFF;
        int green = (rgb >> 8) & 0xFF;
        int blue = rgb & 0xFF;

        // The shadow uses the inverted foreground color so the text stays readable on any background
        int shadowRed = 255 - red;
        int shadowGreen = 255 - green;
        int shadowBlue = 255 - blue;
        // Example: foreground 0x336699 gives shadow 0xFFCC9966. A mid grey such as 0x808080 gives
        // 0xFF7F7F7F, almost the same shade, so the shadow barely shows there.
        int shadowColor = 0xFF000000 | (shadowRed << 16) | (shadowGreen << 8) | shadowBlue;

        Font font = Minecraft.m_91087_().f_91062_;
        guiGraphics.m_280614_(font, text, x + 1, y + 1, shadowColor, false);
        guiGraphics.m_280614_(font, text, x, y, color, false);
    }

    /**
     * Runs after any screen has built its widgets; only OptionsScreen gets the extra button.
     */
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof OptionsScreen)) return;

        Screen parent = event.getScreen();
        Button soundsButton = null;
        Button skinButton = null;

        // Vanilla buttons are found by translation key rather than position, so the new button
        // follows wherever the options screen placed them. Both spellings of the skin key match,
        // and if a key appears more than once the last match wins.
        for (GuiEventListener listener : event.getListenersList()) {
            if (!(listener instanceof Button button) || !(button.m_6035_().m_214077_() instanceof TranslatableContents contents)) {
                continue;
            }
            String key = contents.m_237508_();
            if ("options.sounds".equals(key)) {
                soundsButton = button;
            } else if ("options.skinCustomisation".equals(key) || "options.skinCustomization".equals(key)) {
                skinButton = button;
            }
        }

        // Fallback layout for when no sounds button is found: a 20px square 165px right of centre,
        // at one sixth of the height plus 24.
        int buttonSize = 20;
        int buttonX = parent.f_96543_ / 2 + 165;
        int buttonY = parent.f_96544_ / 6 + 24;
        int horizontalGap = 10;

        if (soundsButton != null) {
            buttonSize = soundsButton.m_93694_();
            buttonY = soundsButton.m_252907_();
            if (skinButton != null) {
                // Gap from the right edge of the skin button to the left edge of the sounds
                // button. For example, skin at x=55 with width 150 and sounds at x=215 gives 10. A
                // negative gap or one over 40 is ignored and the default 10 kept.
                int measuredGap = soundsButton.m_252754_() - (skinButton.m_252754_() + skinButton.m_5711_());
                if (measuredGap >= 0 && measuredGap <= 40) {
                    horizontalGap = measuredGap;
                }
            }
            // The button shares the sounds row, sits to its right, and is a square whose side
            // equals the sounds button's height.
            buttonX = soundsButton.m_252754_() + soundsButton.m_5711_() + horizontalGap;
        }

        // The action records the custom click, then passes a new OptionsMainScreen to m_91152_.
        // The options screen is kept as its parent, and the custom screen returns there after its
        // fade-out.
        event.addListener(new AnimatedTextureButton(buttonX, buttonY, buttonSize, buttonSize, () -> {
            OptionsMenuData.markCustomButtonClicked();
            Minecraft.m_91087_().m_91152_(new OptionsMainScreen(parent));
        }));
    }

    @SubscribeEvent
    public static void onScreenMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
        // Only button 0 is tracked; any other button passes through untouched, even on the custom
        // screen.
        if (event.getButton() != 0) {
            return;
        }

        Screen screen = event.getScreen();
        double mouseX = event.getMouseX();
        double mouseY = event.getMouseY();

        // Cancelling the Pre event keeps the press from reaching OptionsMainScreen while it is
        // still fading in or is closing.
        if (screen instanceof OptionsMainScreen customScreen && !customScreen.isInteractionReady()) {
            event.setCanceled(true);
            return;
        }

        // A press that m_5953_ places on the title screen's options button is recorded, which ends
        // that button's blinking outline in onScreenRenderPost.
        if (screen instanceof TitleScreen) {
            Button optionsButton = findButtonByTranslationKey(screen, "menu.options");
            if (optionsButton != null && optionsButton.m_5953_(mouseX, mouseY)) {
                OptionsMenuData.markVanillaOptionsClicked();
            }
        }

        if (screen instanceof OptionsScreen) {
            AnimatedTextureButton customButton = findCustomButton(screen);
            // The button's own action also marks this; marking twice just rewrites the same
            // property and file.
            if (customButton != null && customButton.m_5953_(mouseX, mouseY)) {
                OptionsMenuData.markCustomButtonClicked();
            }
        }
    }

    /**
     * Runs after the screen has rendered, so the guidance outline is drawn over the widgets.
     */
    @SubscribeEvent
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        GuiGraphics graphics = event.getGuiGraphics();
        long now = Util.m_137550_();

        // First guidance step: until the vanilla options click is recorded, the title screen's
        // options button blinks and nothing more is drawn.
        if (screen instanceof TitleScreen && !OptionsMenuData.wasVanillaOptionsClicked()) {
            Button optionsButton = findButtonByTranslationKey(screen, "menu.options");
            if (optionsButton != null) {
                renderBlinkOutline(graphics, optionsButton, now, 0xFFFFC857);
            }
            return;
        }

        // Second step starts only after the first is recorded and ends once the custom button is
        // clicked. Both flags are stored in a file by OptionsMenuData, so they carry over between
        // game launches.
        if (screen instanceof OptionsScreen
                && OptionsMenuData.wasVanillaOptionsClicked()
                && !OptionsMenuData.wasCustomButtonClicked()) {
            AnimatedTextureButton customButton = findCustomButton(screen);
            if (customButton != null) {
                renderBlinkOutline(graphics, customButton, now, 0xFF64E8FF);
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // syncMinecraftOptionsFile returns early when the timestamp and size of options.txt are
        // unchanged, so most ticks only read file metadata.
        if (event.phase == TickEvent.Phase.END) {
            OptionsMenuData.syncMinecraftOptionsFile();
        }
    }

    /**
     * Returns the first child Button whose message is a translatable component with this key, or
     * null; buttons with literal text never match.
     */
    private static Button findButtonByTranslationKey(Screen screen, String translationKey) {
        for (GuiEventListener child : screen.m_6702_()) {
            if (child instanceof Button button && button.m_6035_().m_214077_() instanceof TranslatableContents contents
                    && translationKey.equals(contents.m_237508_())) {
                return button;
            }
        }
        return null;
    }

    /**
     * Returns the first AnimatedTextureButton among the screen's children, or null.
     */
    private static AnimatedTextureButton findCustomButton(Screen screen) {
        for (GuiEventListener child : screen.m_6702_()) {
            if (child instanceof AnimatedTextureButton button) {
                return button;
            }
        }
        return null;
    }

    /**
     * Draws a 2px frame 3px outside the widget, with an opacity that rises and falls with the
     * clock.
     */
    private static void renderBlinkOutline(GuiGraphics graphics, AbstractWidget widget, long now, int rgbColor) {
        // wave is 0.5 + 0.5·m_14031_(now/170). A wave of 0 gives alpha 70 and a wave of 1 gives
        // 240, and the clamp keeps any other result within 0..240.
        float wave = 0.5F + 0.5F * Mth.m_14031_(now / 170.0F);
        int alpha = Mth.m_14045_(Math.round(70.0F + wave * 170.0F), 0, 240);
        // Replaces the alpha byte of the given color; for example, alpha 155 with 0xFFFFC857 gives
        // 0x9BFFC857.
        int color = (alpha << 24) | (rgbColor & 0x00FFFFFF);

        // Example: a 200x20 button at (100,50) gives left 97, top 47, right 303 and bottom 73.
        int left = widget.m_252754_() - 3;
        int top = widget.m_252907_() - 3;
        int right = widget.m_252754_() + widget.m_5711_() + 3;
        int bottom = widget.m_252907_() + widget.m_93694_() + 3;
        int thickness = 2;

        // Top, bottom, left and right strips; the corners are filled twice, so with partial alpha
        // they blend to a stronger opacity than the edges.
        graphics.m_280509_(left, top, right, top + thickness, color);
        graphics.m_280509_(left, bottom - thickness, right, bottom, color);
        graphics.m_280509_(left, top, left + thickness, bottom, color);
        graphics.m_280509_(right - thickness, top, right, bottom, color);
    }

    /**
     * Reads a texture's pixel size by decoding the image through the resource manager, falling
     * back to 16x16 when the resource is absent or can't be read. Callers use the result as both
     * the source region and the full texture size.
     */
    private static int[] getTextureDimensions(ResourceLocation texture) {
        try {
            Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(texture);
            if (resource.isPresent()) {
                // try-with-resources closes both the stream and the decoded NativeImage, whose
                // pixel memory is native, as soon as width and height are read.
                try (InputStream input = resource.get().m_215507_();
                     NativeImage image = NativeImage.m_85058_(input)) {
                    return new int[]{image.m_84982_(), image.m_85084_()};
                }
            }
            System.err.println("[Anti-Null] Texture not found: " + texture);
        } catch (Exception exception) {
            System.err.println("[Anti-Null] Could not read texture: " + texture);
            exception.printStackTrace();
        }
        return new int[]{16, 16};
    }
    
    /**
     * Square button that always draws the normal texture and fades the hover texture over it; a
     * click runs the supplied action.
     */
    private static class AnimatedTextureButton extends AbstractWidget {
        private final Runnable action;
        private final int normalTextureWidth;
        private final int normalTextureHeight;
        private final int hoverTextureWidth;
        private final int hoverTextureHeight;
        /**
         * 0 when not hovered, 1 when fully hovered; advanced each frame from elapsed real time,
         * not from ticks.
         */
        private float hoverProgress = 0.0F;
        private long lastRenderTime;
        
        private AnimatedTextureButton(int x, int y, int width, int height, Runnable action) {
            super(x, y, width, height, Component.m_237113_("Anti-Null Options"));
            this.action = action;

            // Both images are decoded again for each new button, which happens each time
            // onScreenInit adds one.
            int[] normalDimensions = getTextureDimensions(BUTTON_TEXTURE);
            int[] hoverDimensions = getTextureDimensions(BUTTON_HOVER_TEXTURE);
            this.normalTextureWidth = normalDimensions[0];
            this.normalTextureHeight = normalDimensions[1];
            this.hoverTextureWidth = hoverDimensions[0];
            this.hoverTextureHeight = hoverDimensions[1];

            this.lastRenderTime = Util.m_137550_();
            m_257544_(Tooltip.m_257550_(Component.m_237113_("Anti-Null Options")));
        }

        /**
         * Draws the whole texture stretched over the widget bounds at the given opacity; zero or
         * negative alpha skips the draw.
         */
        private void drawTexture(GuiGraphics graphics, ResourceLocation texture, int sourceWidth, int sourceHeight, float alpha) {
            if (alpha <= 0.0F) {
                return;
            }

            graphics.m_280262_();
            try {
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
                // Source region and texture size both equal the full image, so the entire image is
                // scaled to the widget's width and height.
                graphics.m_280411_(texture, m_252754_(), m_252907_(), m_5711_(), m_93694_(), 0.0F, 0.0F,
                        sourceWidth, sourceHeight, sourceWidth, sourceHeight);
                graphics.m_280262_();
            } finally {
                // Resetting in finally keeps later draws from staying translucent even if the blit
                // throws.
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            }
        }
        
        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            long now = Util.m_137550_();
            // Frame time is clamped to 0..250 ms, so a backward clock step never reverses progress
            // and a long stall counts as 250 ms. That is more than 140 ms, so one stalled frame
            // completes the transition.
            long delta = Math.max(0L, Math.min(now - this.lastRenderTime, 250L));
            this.lastRenderTime = now;

            boolean hovered = m_198029_();
            // Example: a 16 ms frame moves progress by 16/140 ≈ 0.114, so about nine frames take
            // it from 0 to 1.
            float change = (float) delta / HOVER_ANIMATION_DURATION;

            if (hovered) {
                this.hoverProgress += change;
            } else {
                this.hoverProgress -= change;
            }

            this.hoverProgress = Mth.m_14036_(this.hoverProgress, 0.0F, 1.0F);
            // Smoothstep 3p²−2p³ eases both ends: p 0.25 gives 0.15625 and p 0.5 gives 0.5.
            float smoothHover = this.hoverProgress * this.hoverProgress * (3.0F - 2.0F * this.hoverProgress);
            // f_93625_ is clamped and multiplied into both layers, so the hover layer never shows
            // more strongly than the base.
            float fadeAlpha = Mth.m_14036_(f_93625_, 0.0F, 1.0F);

            drawTexture(graphics, BUTTON_TEXTURE, normalTextureWidth, normalTextureHeight, fadeAlpha);
            drawTexture(graphics, BUTTON_HOVER_TEXTURE, hoverTextureWidth, hoverTextureHeight, smoothHover * fadeAlpha);
        }

        @Override
        public void m_5716_(double mouseX, double mouseY) {
            // Runs on any click the widget accepts.
            this.action.run();
        }

        @Override
        protected void m_168797_(NarrationElementOutput narrationElementOutput) {
            m_168802_(narrationElementOutput);
        }
    }

    /**
     * Full-screen menu that fades in from a black overlay, ignores input until fully shown, and on
     * close fades back out before returning to parentScreen.
     */
    public static class OptionsMainScreen extends Screen {
        private final Screen parentScreen;

        private long animationStartTime;
        private long closingStartTime;
        private float closingStartProgress;
        private boolean closing;
        private boolean closeComplete;
        /**
         * Set by the first m_7856_; every later call starts with the animation already finished.
         */
        private boolean hasPlayedOpeningAnimation = false;
        
        public OptionsMainScreen(Screen parentScreen) {
            super(Component.m_237113_("Anti-Null Options"));
            this.parentScreen = parentScreen;
        }

        @Override
        protected void m_7856_() {
            long now = Util.m_137550_();
            if (!hasPlayedOpeningAnimation) {
                this.animationStartTime = now;
                hasPlayedOpeningAnimation = true;
            } else {
                // Backdating the start by a full duration makes progress read 1 at once, so the
                // fade is not replayed.
                this.animationStartTime = now - SCREEN_ANIMATION_DURATION;
            }
            // A re-init also cancels any close in progress.
            this.closingStartTime = 0L;
            this.closingStartProgress = 0.0F;
            this.closing = false;
            this.closeComplete = false;

            // The five menu buttons are added here through addCustomWidget.
            OptionsMenuDrawButtons.init(this);
        }

        /**
         * Public wrapper around m_142416_, so OptionsMenuDrawButtons can add widgets from outside
         * the class; it returns the same widget.
         */
        public <T extends AbstractWidget> T addCustomWidget(T widget) {
            return this.m_142416_(widget);
        }
        
        @Override
        public void m_280273_(GuiGraphics graphics) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            // The fixed 1920x1080 region is stretched to the current screen size whatever its
            // aspect ratio.
            graphics.m_280411_(BACKGROUND_TEXTURE, 0, 0, this.f_96543_, this.f_96544_, 0.0F, 0.0F,
                    1920, 1080, 1920, 1080);
        }
        
        protected void renderCustomContent(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            OptionsMenuDrawButtons.render(this, graphics);
        }

        /**
         * While opening, progress is the time since animationStartTime divided by 1600 ms, clamped
         * to 0..1. While closing, it falls from closingStartProgress at the same rate; for
         * example, starting at 1, 800 ms into closing gives 0.5.
         */
        private float getRawAnimationProgress() {
            long now = Util.m_137550_();
            if (closing) {
                float elapsed = (now - closingStartTime) / (float) SCREEN_ANIMATION_DURATION;
                return Mth.m_14036_(closingStartProgress - elapsed, 0.0F, 1.0F);
            }
            float elapsed = (now - animationStartTime) / (float) SCREEN_ANIMATION_DURATION;
            return Mth.m_14036_(elapsed, 0.0F, 1.0F);
        }

        /**
         * True only when the screen is neither closing nor closed and the opening fade has reached
         * 1; the input overrides and the Forge mouse handler all gate on it.
         */
        private boolean isInteractionReady() {
            return !closing && !closeComplete && getRawAnimationProgress() >= 1.0F;
        }

        private float smoothProgress(float progress) {
            return progress * progress * (3.0F - 2.0F * progress);
        }

        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // Order: background, title, black overlay, then widgets with their alpha set to
            // progress. The widgets draw above the overlay and fade through their own alpha
            // instead of through it.
            float progress = smoothProgress(getRawAnimationProgress());

            m_280273_(graphics);
            renderCustomContent(graphics, mouseX, mouseY, partialTick);
            renderTransitionOverlay(graphics, progress);
            applyWidgetAlpha(progress);
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
        }

        /**
         * Sets the alpha of every AbstractWidget child each frame, including the five menu
         * buttons.
         */
        private void applyWidgetAlpha(float progress) {
            float alpha = Mth.m_14036_(progress, 0.0F, 1.0F);
            for (GuiEventListener child : this.m_6702_()) {
                if (child instanceof AbstractWidget widget) {
                    widget.m_93650_(alpha);
                }
            }
        }

        private void renderTransitionOverlay(GuiGraphics graphics, float progress) {
            // Overlay opacity is the inverse of progress: progress 0.25 gives round(0.75·255) =
            // 191. At progress 1 it is 0 and nothing is drawn.
            int alpha = Mth.m_14045_(Math.round((1.0F - progress) * 255.0F), 0, 255);
            if (alpha <= 0) {
                return;
            }

            graphics.m_280262_();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            try {
                // Zero RGB with alpha in the top byte gives black at that opacity.
                graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, alpha << 24);
                graphics.m_280262_();
            } finally {
                // Depth state and shader color are restored even if the fill throws.
                RenderSystem.depthMask(true);
                RenderSystem.enableDepthTest();
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            }
        }

        @Override
        public void m_86600_() {
            super.m_86600_();
            // Checked once per tick after the close fade reaches 0. closeComplete makes the switch
            // back to parentScreen happen only once.
            if (closing && !closeComplete && getRawAnimationProgress() <= 0.0F) {
                closeComplete = true;
                Minecraft.m_91087_().m_91152_(parentScreen);
            }
        }

        @Override
        public void m_7379_() {
            // Ignored during the opening fade or while already closing. Otherwise the current
            // progress is frozen as the fade-out's start, and m_86600_ does the later screen
            // switch.
            if (closing || closeComplete || !isInteractionReady()) {
                return;
            }

            closingStartProgress = getRawAnimationProgress();
            closingStartTime = Util.m_137550_();
            closing = true;
        }

        @Override
        public boolean m_7933_(int key, int scanCode, int modifiers) {
            // While not ready, every key is reported as handled, so nothing else acts on it.
            if (closing || !isInteractionReady()) {
                return true;
            }
            // Key 256 starts the fade-out through m_7379_ instead of reaching the parent handler.
            if (key == 256) {
                this.m_7379_();
                return true;
            }
            return super.m_7933_(key, scanCode, modifiers);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Same gate as for keys; it also covers mouse buttons other than 0, which the Forge
            // handler lets through.
            if (closing || !isInteractionReady()) {
                return true;
            }
            return super.m_6375_(mouseX, mouseY, button);
        }
        
        @Override
        public boolean m_7043_() {
            return true;
        }
    }
}
