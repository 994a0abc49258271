// Replacement for the cache library's model decoder, for the game's base model layout: an 18-byte
// footer of counts and flags, then the vertex flags, face index types, per-face priorities, skins,
// render types and alphas, vertex skins, face indices, face colours, texture triangles and the
// x, y and z vertex deltas.
package net.runelite.cache.definitions.loaders;

import static net.runelite.cache.definitions.loaders.Configs.u16;
import static net.runelite.cache.definitions.loaders.Configs.u8;
import java.nio.ByteBuffer;
import java.util.Arrays;
import net.runelite.cache.definitions.ModelDefinition;

public class ModelLoader
{
	/**
	 * Every model is read in the base layout; the cache library first checks the last two bytes
	 * for 0xFF 0xFF, and newer markers, and decodes those models another way.
	 */
	public ModelDefinition load(int modelId, byte[] data)
	{
		ByteBuffer footer = ByteBuffer.wrap(data, data.length - 18, 18);
		int vertexCount = u16(footer);
		int faceCount = u16(footer);
		int textureCount = u8(footer);
		boolean hasRenderTypes = u8(footer) == 1;
		int priority = u8(footer);
		boolean hasAlphas = u8(footer) == 1;
		boolean hasFaceSkins = u8(footer) == 1;
		boolean hasVertexSkins = u8(footer) == 1;
		int xLength = u16(footer);
		int yLength = u16(footer);
		int zLength = u16(footer);
		int faceIndexLength = u16(footer);

		int offset = vertexCount;
		ByteBuffer vertexFlags = at(data, 0);
		ByteBuffer faceTypes = at(data, offset);
		offset += faceCount;
		ByteBuffer priorities = at(data, offset);
		offset += priority == 255 ? faceCount : 0;
		offset += hasFaceSkins ? faceCount : 0;
		ByteBuffer renderTypes = at(data, offset);
		offset += hasRenderTypes ? faceCount : 0;
		offset += hasVertexSkins ? vertexCount : 0;
		ByteBuffer alphas = at(data, offset);
		offset += hasAlphas ? faceCount : 0;
		ByteBuffer faceIndices = at(data, offset);
		offset += faceIndexLength;
		ByteBuffer colors = at(data, offset);
		offset += faceCount * 2 + textureCount * 6;
		ByteBuffer xs = at(data, offset);
		ByteBuffer ys = at(data, offset + xLength);
		ByteBuffer zs = at(data, offset + xLength + yLength);

		ModelDefinition def = new ModelDefinition();
		def.vertexCount = vertexCount;
		def.vertexX = new int[vertexCount];
		def.vertexY = new int[vertexCount];
		def.vertexZ = new int[vertexCount];
		for (int i = 0, x = 0, y = 0, z = 0; i < vertexCount; i++)
		{
			int flags = u8(vertexFlags);
			def.vertexX[i] = x += (flags & 1) != 0 ? smart(xs) : 0;
			def.vertexY[i] = y += (flags & 2) != 0 ? smart(ys) : 0;
			def.vertexZ[i] = z += (flags & 4) != 0 ? smart(zs) : 0;
		}

		def.faceCount = faceCount;
		def.faceColors = new short[faceCount];
		def.faceRenderTypes = hasRenderTypes ? new byte[faceCount] : null;
		def.faceRenderPriorities = priority == 255 ? new byte[faceCount] : null;
		def.priority = priority == 255 ? 0 : (byte) priority;
		def.faceTransparencies = hasAlphas ? new byte[faceCount] : null;
		for (int i = 0; i < faceCount; i++)
		{
			def.faceColors[i] = colors.getShort();
			if (hasRenderTypes)
			{
				int type = u8(renderTypes);
				def.faceRenderTypes[i] = (byte) (type & 1);
				// A textured face keeps its texture where the colour was and maps it by texture triangle.
				if ((type & 2) != 0)
				{
					if (def.faceTextures == null)
					{
						def.faceTextures = new short[faceCount];
						def.textureCoords = new byte[faceCount];
						Arrays.fill(def.faceTextures, (short) -1);
						Arrays.fill(def.textureCoords, (byte) -1);
					}
					def.faceTextures[i] = def.faceColors[i];
					def.textureCoords[i] = (byte) (type >> 2);
					def.faceColors[i] = 127;
				}
			}
			if (def.faceRenderPriorities != null)
			{
				def.faceRenderPriorities[i] = priorities.get();
			}
			if (hasAlphas)
			{
				def.faceTransparencies[i] = alphas.get();
			}
		}

		// Each face's type says how its three vertex indices follow from the previous face's.
		def.faceIndices1 = new int[faceCount];
		def.faceIndices2 = new int[faceCount];
		def.faceIndices3 = new int[faceCount];
		for (int i = 0, a = 0, b = 0, c = 0, last = 0; i < faceCount; i++)
		{
			int type = u8(faceTypes);
			if (type == 1)
			{
				a = last += smart(faceIndices);
				b = last += smart(faceIndices);
				c = last += smart(faceIndices);
			}
			else if (type == 2)
			{
				b = c;
				c = last += smart(faceIndices);
			}
			else if (type == 3)
			{
				a = c;
				c = last += smart(faceIndices);
			}
			else if (type == 4)
			{
				int swap = a;
				a = b;
				b = swap;
				c = last += smart(faceIndices);
			}
			def.faceIndices1[i] = a;
			def.faceIndices2[i] = b;
			def.faceIndices3[i] = c;
		}

		// Texture triangle vertices are not read and every texture render type stays 0, unlike the
		// cache library, which decodes them.
		def.numTextureFaces = textureCount;
		def.textureRenderTypes = new byte[textureCount];
		return def;
	}

	private static ByteBuffer at(byte[] data, int offset)
	{
		return ByteBuffer.wrap(data, offset, data.length - offset);
	}

	/**
	 * A signed value in one byte (-64 to 63) or, with the top bit set, in two.
	 */
	private static int smart(ByteBuffer in)
	{
		return (in.get(in.position()) & 0xFF) < 128 ? u8(in) - 64 : u16(in) - 0xC000;
	}
}
