// Stand-in for the game client's WallObject: a scene object known by its id.
package net.runelite.api;

public interface WallObject extends TileObject
{
}
