// Stand-in for the game client's event: a GroundObject appeared on a tile.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GroundObject;
import net.runelite.api.Tile;

@Value
public class GroundObjectSpawned
{
	Tile tile;
	GroundObject groundObject;
}
