// Stand-in for the game client's DecorativeObject: a scene object known by its id.
package net.runelite.api;

public interface DecorativeObject extends TileObject
{
}
