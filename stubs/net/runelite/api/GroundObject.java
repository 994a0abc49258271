// Stand-in for the game client's GroundObject: a scene object known by its id.
package net.runelite.api;

public interface GroundObject extends TileObject
{
}
