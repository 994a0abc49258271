// Stand-in for the game client's texture provider: where textures and sprites would come from.
// The stand-in renderer draws flat colours only and never asks it.
package net.runelite.cache.item;

import java.util.function.BiFunction;
import java.util.function.Supplier;
import lombok.RequiredArgsConstructor;
import net.runelite.cache.definitions.TextureDefinition;

@RequiredArgsConstructor
public class RSTextureProvider
{
	private final Supplier<TextureDefinition[]> textures;
	private final BiFunction<Integer, Integer, SpritePixels> sprites;
}
