// Replacement for the cache library's config archive ids within the CONFIGS index.
package net.runelite.cache;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum ConfigType
{
	IDENTKIT(3),
	ITEM(10);

	private final int id;
}
