// Replacement for the cache library's item definition: the fields the render tool reads.
package net.runelite.cache.definitions;

public class ItemDefinition
{
	public String name = "null";
	public int maleModel0 = -1;
	public int maleModel1 = -1;
	public int maleModel2 = -1;
	public int femaleModel0 = -1;
	public int femaleModel1 = -1;
	public int femaleModel2 = -1;
	public int maleOffset;
	public int femaleOffset;
	public short[] colorFind;
	public short[] colorReplace;
	public short[] textureFind;
	public short[] textureReplace;
}
