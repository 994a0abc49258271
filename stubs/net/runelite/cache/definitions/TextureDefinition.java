// Replacement for the cache library's texture definition; the render tool draws no textures.
package net.runelite.cache.definitions;

public class TextureDefinition
{
}
