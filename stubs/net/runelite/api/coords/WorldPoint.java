// Stand-in for the game client's world coordinate: x, y and plane; a region is 64 x 64 tiles.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}
}
