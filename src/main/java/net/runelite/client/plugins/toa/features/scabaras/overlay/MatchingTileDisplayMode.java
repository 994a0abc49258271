/*
 * Four choices for a matching-tile display: disabled, the tile, its name, or both.
 */
package net.runelite.client.plugins.toa.features.scabaras.overlay;

public enum MatchingTileDisplayMode
{
	DISABLED,
	TILE,
	NAME,
	BOTH
}
