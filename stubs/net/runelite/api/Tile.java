// Stand-in for a game client scene tile: each object kind is held in a field of its own type.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
@RequiredArgsConstructor
public class Tile
{
	private final WorldPoint worldLocation;
	private WallObject wallObject;
	private DecorativeObject decorativeObject;
	private GroundObject groundObject;
	private final GameObject[] gameObjects = new GameObject[5];
}
