// Replacement for the cache library's model definition: vertices, triangle faces with 16-bit HSL
// colours, and the per-face data the render tool merges.
package net.runelite.cache.definitions;

/**
 * Shifts vertices and swaps matching face colours or textures in place; retexture skips models
 * without face textures.
 */
public class ModelDefinition
{
	public int vertexCount;
	public int[] vertexX;
	public int[] vertexY;
	public int[] vertexZ;
	public int faceCount;
	public int[] faceIndices1;
	public int[] faceIndices2;
	public int[] faceIndices3;
	public short[] faceColors;
	public byte[] faceRenderTypes;
	public byte[] faceRenderPriorities;
	public byte priority;
	public byte[] faceTransparencies;
	public short[] faceTextures;
	public byte[] textureCoords;
	public int numTextureFaces;
	public byte[] textureRenderTypes;
	public short[] texturePrimaryColors;

	public void move(int x, int y, int z)
	{
		for (int i = 0; i < vertexCount; i++)
		{
			vertexX[i] += x;
			vertexY[i] += y;
			vertexZ[i] += z;
		}
	}

	public void recolor(short find, short replace)
	{
		for (int i = 0; i < faceCount; i++)
		{
			if (faceColors[i] == find)
			{
				faceColors[i] = replace;
			}
		}
	}

	public void retexture(short find, short replace)
	{
		if (faceTextures == null)
		{
			return;
		}
		for (int i = 0; i < faceCount; i++)
		{
			if (faceTextures[i] == find)
			{
				faceTextures[i] = replace;
			}
		}
	}
}
