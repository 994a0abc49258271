// Replacement for the cache library's item manager: decodes every item config of the ITEM archive.
package net.runelite.cache;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import net.runelite.cache.definitions.ItemDefinition;
import net.runelite.cache.definitions.loaders.ItemLoader;
import net.runelite.cache.fs.Archive;
import net.runelite.cache.fs.FSFile;
import net.runelite.cache.fs.Store;

/**
 * Load decodes each item config file once; getItem then returns it by id, or null.
 */
public class ItemManager
{
	private final Store store;
	private final Map<Integer, ItemDefinition> items = new HashMap<>();

	public ItemManager(Store store)
	{
		this.store = store;
	}

	public void load() throws IOException
	{
		Archive archive = store.getIndex(IndexType.CONFIGS).getArchive(ConfigType.ITEM.getId());
		ItemLoader loader = new ItemLoader();
		for (FSFile file : archive.getFiles(store.getStorage().loadArchive(archive)).getFiles())
		{
			items.put(file.getFileId(), loader.load(file.getFileId(), file.getContents()));
		}
	}

	public ItemDefinition getItem(int id)
	{
		return items.get(id);
	}
}
