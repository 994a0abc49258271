/*
 * Immutable snapshot of the lobby and raid flags, the current room and the player count.
 */
package net.runelite.client.plugins.toa.util;

import lombok.Value;

@Value
public class RaidState
{
	boolean inLobby;
	boolean inRaid;
	RaidRoom currentRoom;
	int playerCount;
}
