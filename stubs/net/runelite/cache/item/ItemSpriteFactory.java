// Stand-in for the game client's model lighting: each face's lightness is scaled by the ambient
// light plus the contrast times how squarely its normal faces the light.
package net.runelite.cache.item;

import net.runelite.cache.definitions.ModelDefinition;

/**
 * Each face is shaded flat from its own normal and lit the same from either side, unlike the game
 * client's lighting, which works from per-vertex normals.
 */
public final class ItemSpriteFactory
{
	private ItemSpriteFactory()
	{
	}

	public static Model light(ModelDefinition def, int ambient, int contrast, int lightX, int lightY, int lightZ)
	{
		double lightLength = Math.sqrt((double) lightX * lightX + lightY * lightY + lightZ * lightZ);
		int[] colors = new int[def.faceCount];
		for (int face = 0; face < def.faceCount; face++)
		{
			int a = def.faceIndices1[face], b = def.faceIndices2[face], c = def.faceIndices3[face];
			double ux = def.vertexX[b] - def.vertexX[a], uy = def.vertexY[b] - def.vertexY[a], uz = def.vertexZ[b] - def.vertexZ[a];
			double vx = def.vertexX[c] - def.vertexX[a], vy = def.vertexY[c] - def.vertexY[a], vz = def.vertexZ[c] - def.vertexZ[a];
			double nx = uy * vz - uz * vy, ny = uz * vx - ux * vz, nz = ux * vy - uy * vx;
			double normalLength = Math.sqrt(nx * nx + ny * ny + nz * nz);
			double facing = normalLength == 0 ? 0 : Math.abs(nx * lightX + ny * lightY + nz * lightZ) / (normalLength * lightLength);
			double intensity = ambient / 128.0d + contrast / 1024.0d * facing;
			int hsl = def.faceColors[face] & 0xFFFF;
			colors[face] = hsl & ~127 | Math.max(2, Math.min(126, (int) ((hsl & 127) * intensity)));
		}
		return new Model(def, colors);
	}
}
