// Stand-in for the game client's event: a DecorativeObject appeared on a tile.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.DecorativeObject;
import net.runelite.api.Tile;

@Value
public class DecorativeObjectSpawned
{
	Tile tile;
	DecorativeObject decorativeObject;
}
