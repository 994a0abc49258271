// Stand-in for the game client's player.
package net.runelite.api;

import lombok.Value;
import net.runelite.api.coords.WorldPoint;

@Value
public class Player
{
	String name;
	int combatLevel;
	WorldPoint worldLocation;
}
