// Stand-in for the game client's sprite buffer: RGB pixels in rows, 0 meaning transparent.
package net.runelite.cache.item;

import java.awt.image.BufferedImage;

public class SpritePixels
{
	public final int width;
	public final int height;
	public final int[] pixels;

	public SpritePixels(int width, int height)
	{
		this.width = width;
		this.height = height;
		this.pixels = new int[width * height];
	}

	public BufferedImage toBufferedImage()
	{
		int[] argb = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++)
		{
			argb[i] = pixels[i] == 0 ? 0 : 0xFF000000 | pixels[i];
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, width, height, argb, 0, width);
		return image;
	}
}
