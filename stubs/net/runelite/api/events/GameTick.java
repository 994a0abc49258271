// Stand-in for the game client's event: one server tick passed.
package net.runelite.api.events;

public class GameTick
{
}
