// Replacement for the cache library's index: the archives that the index's reference table lists.
package net.runelite.cache.fs;

import java.util.HashMap;
import java.util.Map;

public class Index
{
	final Map<Integer, Archive> archives = new HashMap<>();

	/**
	 * Returns null when the index has no such archive.
	 */
	public Archive getArchive(int id)
	{
		return archives.get(id);
	}
}
