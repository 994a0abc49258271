// Stand-in for the game client's 3D rasteriser: fills flat-coloured triangles into the raster
// buffer, inside the clip, turning 16-bit HSL colours into RGB with the brightness as gamma.
package net.runelite.cache.item;

import java.util.Arrays;

public class Graphics3D
{
	public int Rasterizer3D_zoom = 512;
	/**
	 * This flag and the texture provider are never read here, so every face is drawn flat; the
	 * game client's rasteriser shades and textures faces.
	 */
	public boolean rasterGouraudLowRes = true;
	public int[] graphicsPixels;
	public int graphicsPixelsWidth;
	public int graphicsPixelsHeight;

	private final RSTextureProvider textureProvider;
	private double brightness = 1.0d;
	int centerX;
	int centerY;
	private int clipRight;
	private int clipBottom;

	public Graphics3D(RSTextureProvider textureProvider)
	{
		this.textureProvider = textureProvider;
	}

	public void setBrightness(double brightness)
	{
		this.brightness = brightness;
	}

	public void setRasterBuffer(int[] pixels, int width, int height)
	{
		graphicsPixels = pixels;
		graphicsPixelsWidth = width;
		graphicsPixelsHeight = height;
	}

	/**
	 * Clears the raster buffer to transparent.
	 */
	public void reset()
	{
		Arrays.fill(graphicsPixels, 0);
	}

	/**
	 * Clips drawing to the whole raster buffer.
	 */
	public void setRasterClipping()
	{
		clipRight = graphicsPixelsWidth;
		clipBottom = graphicsPixelsHeight;
	}

	/**
	 * Sets the projection centre.
	 */
	public void setOffset(int x, int y)
	{
		centerX = x;
		centerY = y;
	}

	void fillTriangle(double[] xs, double[] ys, int hsl)
	{
		int rgb = rgb(hsl);
		int top = Math.max(0, (int) Math.ceil(Math.min(ys[0], Math.min(ys[1], ys[2]))));
		int bottom = Math.min(clipBottom - 1, (int) Math.floor(Math.max(ys[0], Math.max(ys[1], ys[2]))));
		for (int y = top; y <= bottom; y++)
		{
			double left = Double.MAX_VALUE;
			double right = -Double.MAX_VALUE;
			for (int edge = 0; edge < 3; edge++)
			{
				double ax = xs[edge], ay = ys[edge], bx = xs[(edge + 1) % 3], by = ys[(edge + 1) % 3];
				if (ay != by && y >= Math.min(ay, by) && y <= Math.max(ay, by))
				{
					double x = ax + (y - ay) * (bx - ax) / (by - ay);
					left = Math.min(left, x);
					right = Math.max(right, x);
				}
			}
			int from = Math.max(0, (int) Math.ceil(left));
			int to = Math.min(clipRight - 1, (int) Math.floor(right));
			if (from <= to)
			{
				Arrays.fill(graphicsPixels, y * graphicsPixelsWidth + from, y * graphicsPixelsWidth + to + 1, rgb);
			}
		}
	}

	/**
	 * Hue in the top 6 bits, saturation in the next 3, lightness in the low 7; never 0, which is
	 * transparent.
	 */
	private int rgb(int hsl)
	{
		double hue = ((hsl >> 10) & 63) / 64.0d + 1 / 128.0d;
		double saturation = ((hsl >> 7) & 7) / 8.0d + 1 / 16.0d;
		double lightness = (hsl & 127) / 128.0d;
		double chroma = (1 - Math.abs(2 * lightness - 1)) * saturation;
		double lowest = lightness - chroma / 2;
		int rgb = 0;
		for (double shift : new double[]{1 / 3.0d, 0, -1 / 3.0d})
		{
			double h = ((hue + shift) % 1 + 1) % 1 * 6;
			double part = h < 1 ? h : h < 3 ? 1 : h < 4 ? 4 - h : 0;
			double value = Math.pow(lowest + chroma * part, brightness);
			rgb = rgb << 8 | (int) Math.round(Math.max(0, Math.min(1, value)) * 255);
		}
		return rgb == 0 ? 1 : rgb;
	}
}
