// Stand-in for the game client's event: a WallObject appeared on a tile.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.WallObject;
import net.runelite.api.Tile;

@Value
public class WallObjectSpawned
{
	Tile tile;
	WallObject wallObject;
}
