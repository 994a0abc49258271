package net.runelite.client.plugins.toa.util;

/**
 * The raid's rooms, in the order a run meets them.
 */
public enum RaidRoom
{
	/**
	 * Declaration order sets ordinal() and values(), so new rooms go in run order.
	 */
	NEXUS,
	CRONDIS,
	ZEBAK,
	SCABARAS,
	KEPHRI,
	APMEKEN,
	BABA,
	HET,
	AKKHA,
	WARDENS
}
