/*
 * Three choices for showing a helper: overlay, side panel, or disabled.
 */
package net.runelite.client.plugins.toa.features.scabaras;

public enum ScabarasHelperMode
{
	OVERLAY,
	SIDE_PANEL,
	DISABLED
}
