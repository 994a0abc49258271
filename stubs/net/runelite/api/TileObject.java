// Stand-in for the game client's TileObject: an object on a scene tile, known by its id.
package net.runelite.api;

public interface TileObject
{
	int getId();
}
