// Replacement for the cache library's index ids: the number of each index's .idx file.
package net.runelite.cache;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum IndexType
{
	CONFIGS(2),
	MODELS(7);

	private final int number;
}
