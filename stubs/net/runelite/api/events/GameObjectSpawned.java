// Stand-in for the game client's event: a GameObject appeared on a tile.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GameObject;
import net.runelite.api.Tile;

@Value
public class GameObjectSpawned
{
	Tile tile;
	GameObject gameObject;
}
