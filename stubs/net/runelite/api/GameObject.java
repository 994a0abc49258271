// Stand-in for the game client's GameObject: a scene object known by its id.
package net.runelite.api;

public interface GameObject extends TileObject
{
}
