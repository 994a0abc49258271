// Stand-in for the game client's collision map of one plane: flag bits per scene tile [x][y].
package net.runelite.api;

import lombok.Value;

@Value
public class CollisionData
{
	int[][] flags;
}
