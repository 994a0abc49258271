// Stand-in for the game client's lit model: turns, moves and projects its vertices and draws its
// faces far to near, each in its lit colour.
package net.runelite.cache.item;

import java.util.Arrays;
import java.util.Comparator;
import net.runelite.cache.definitions.ModelDefinition;

public class Model
{
	public int modelHeight;

	private final ModelDefinition definition;
	private final int[] faceColors;

	Model(ModelDefinition definition, int[] faceColors)
	{
		this.definition = definition;
		this.faceColors = faceColors;
	}

	/**
	 * The height is how far the model reaches above its origin (y grows downwards).
	 */
	public void calculateBoundsCylinder()
	{
		modelHeight = 0;
		for (int i = 0; i < definition.vertexCount; i++)
		{
			modelHeight = Math.max(modelHeight, -definition.vertexY[i]);
		}
	}

	/**
	 * Angles are in 2048ths of a turn: orientation and yaw about the vertical axis, then pitch and
	 * roll; the model is then moved by (x, y, z) and projected about the rasteriser's centre.
	 */
	public void projectAndDraw(Graphics3D graphics, int orientation, int yaw, int pitch, int roll, int x, int y, int z)
	{
		double turn = (orientation + yaw) * Math.PI / 1024, tilt = pitch * Math.PI / 1024, spin = roll * Math.PI / 1024;
		int count = definition.vertexCount;
		double[] screenX = new double[count], screenY = new double[count], depth = new double[count];
		for (int i = 0; i < count; i++)
		{
			double vx = definition.vertexX[i], vy = definition.vertexY[i], vz = definition.vertexZ[i];
			double rx = vx * Math.cos(turn) + vz * Math.sin(turn);
			double rz = vz * Math.cos(turn) - vx * Math.sin(turn);
			double ry = vy * Math.cos(tilt) - rz * Math.sin(tilt);
			rz = vy * Math.sin(tilt) + rz * Math.cos(tilt);
			double sx = rx * Math.cos(spin) - ry * Math.sin(spin) + x;
			double sy = rx * Math.sin(spin) + ry * Math.cos(spin) + y;
			depth[i] = rz + z;
			screenX[i] = graphics.centerX + sx * graphics.Rasterizer3D_zoom / depth[i];
			screenY[i] = graphics.centerY + sy * graphics.Rasterizer3D_zoom / depth[i];
		}

		int[] a = definition.faceIndices1, b = definition.faceIndices2, c = definition.faceIndices3;
		Integer[] order = new Integer[definition.faceCount];
		Arrays.setAll(order, face -> face);
		Arrays.sort(order, Comparator.comparingDouble(face -> -(depth[a[face]] + depth[b[face]] + depth[c[face]])));
		for (int face : order)
		{
			// Faces reaching behind the near plane are not drawn.
			if (Math.min(depth[a[face]], Math.min(depth[b[face]], depth[c[face]])) < 50)
			{
				continue;
			}
			graphics.fillTriangle(new double[]{screenX[a[face]], screenX[b[face]], screenX[c[face]]},
				new double[]{screenY[a[face]], screenY[b[face]], screenY[c[face]]}, faceColors[face]);
		}
	}
}
