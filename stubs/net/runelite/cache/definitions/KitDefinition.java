// Replacement for the cache library's body kit (identity kit) definition: the fields the render tool reads.
package net.runelite.cache.definitions;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class KitDefinition
{
	@Getter
	private final int id;
	public int bodyPartId = -1;
	public int[] models;
	public boolean nonSelectable;
	public short[] recolorToFind;
	public short[] recolorToReplace;
	public short[] retextureToFind;
	public short[] retextureToReplace;
}
