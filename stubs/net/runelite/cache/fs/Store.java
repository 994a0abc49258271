// Replacement for the cache library's store: opens a game cache directory and reads the reference
// table of each index (archive N of index 255 for main_file_cache.idxN) to list its archives and files.
package net.runelite.cache.fs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import lombok.Getter;
import net.runelite.cache.IndexType;

public class Store implements Closeable
{
	private final File directory;
	@Getter
	private final Storage storage;
	private final Map<Integer, Index> indexes = new HashMap<>();

	public Store(File directory)
	{
		this.directory = directory;
		this.storage = new Storage(directory);
	}

	public void load() throws IOException
	{
		storage.open();
		for (int indexId = 0; indexId < 255; indexId++)
		{
			if (!new File(directory, "main_file_cache.idx" + indexId).exists())
			{
				continue;
			}
			byte[] table = storage.read(255, indexId);
			if (table != null)
			{
				indexes.put(indexId, readReferenceTable(indexId, Archive.uncompress(table)));
			}
		}
	}

	public Index getIndex(IndexType type)
	{
		return indexes.get(type.getNumber());
	}

	private static Index readReferenceTable(int indexId, byte[] data) throws IOException
	{
		ByteBuffer buffer = ByteBuffer.wrap(data);
		int protocol = buffer.get() & 0xFF;
		if (protocol < 5 || protocol > 7)
		{
			throw new IOException("Unsupported reference table protocol " + protocol + " in index " + indexId);
		}
		if (protocol >= 6)
		{
			buffer.getInt(); // revision
		}
		int flags = buffer.get() & 0xFF;
		int count = id(buffer, protocol);
		int[] archiveIds = new int[count];
		for (int i = 0, last = 0; i < count; i++)
		{
			archiveIds[i] = last += id(buffer, protocol);
		}

		// Name hashes (flag 1), CRCs, hashes (flag 8), whirlpool digests (flag 2), sizes (flag 4)
		// and revisions are not needed to read the archives.
		int skipped = ((flags & 1) != 0 ? 4 : 0) + 4 + ((flags & 8) != 0 ? 4 : 0) + ((flags & 2) != 0 ? 64 : 0) + ((flags & 4) != 0 ? 8 : 0) + 4;
		buffer.position(buffer.position() + skipped * count);

		int[] fileCounts = new int[count];
		for (int i = 0; i < count; i++)
		{
			fileCounts[i] = id(buffer, protocol);
		}
		Index index = new Index();
		for (int i = 0; i < count; i++)
		{
			int[] fileIds = new int[fileCounts[i]];
			for (int file = 0, last = 0; file < fileIds.length; file++)
			{
				fileIds[file] = last += id(buffer, protocol);
			}
			index.archives.put(archiveIds[i], new Archive(indexId, archiveIds[i], fileIds));
		}
		return index;
	}

	/**
	 * Protocol 7 writes ids as a short, or as an int with its top bit set when they don't fit.
	 */
	private static int id(ByteBuffer buffer, int protocol)
	{
		if (protocol >= 7 && buffer.get(buffer.position()) < 0)
		{
			return buffer.getInt() & 0x7FFFFFFF;
		}
		return buffer.getShort() & 0xFFFF;
	}

	@Override
	public void close() throws IOException
	{
		storage.close();
	}
}
