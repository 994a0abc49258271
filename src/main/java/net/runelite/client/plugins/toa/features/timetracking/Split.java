/*
 * Immutable pair of a raid room and its split text, with Lombok's @Value generating getters,
 * equals and hashCode.
 */
package net.runelite.client.plugins.toa.features.timetracking;

import lombok.Value;
import net.runelite.client.plugins.toa.util.RaidRoom;

@Value
public class Split
{
	RaidRoom room;
	String split;
}
