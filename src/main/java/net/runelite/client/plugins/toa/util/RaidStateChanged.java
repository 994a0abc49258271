/*
 * Immutable pair holding the raid state before a change and the state after it.
 */
package net.runelite.client.plugins.toa.util;

import lombok.Value;

@Value
public class RaidStateChanged
{
	RaidState previousState;
	RaidState newState;
}
