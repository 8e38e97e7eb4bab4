// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;

    private NativeImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Keeps only the size; the real class loads the pixels into native memory that close frees.
     */
    public static NativeImage m_85058_(InputStream input) throws IOException {
        BufferedImage image = ImageIO.read(input);
        if (image == null) {
            throw new IOException("Not an image");
        }
        return new NativeImage(image.getWidth(), image.getHeight());
    }

    public int m_84982_() {
        return width;
    }

    public int m_85084_() {
        return height;
    }

    @Override
    public void close() {
    }
}
