// Replacement for the cache library's disk storage: reads an archive's stored bytes from
// main_file_cache.dat2 by following the chain of 520-byte sectors that its main_file_cache.idxN
// entry (3 bytes length, 3 bytes first sector) starts.
package net.runelite.cache.fs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class Storage implements Closeable
{
	private static final int SECTOR_SIZE = 520;

	private final File directory;
	private RandomAccessFile data;

	Storage(File directory)
	{
		this.directory = directory;
	}

	void open() throws IOException
	{
		data = new RandomAccessFile(new File(directory, "main_file_cache.dat2"), "r");
	}

	public byte[] loadArchive(Archive archive) throws IOException
	{
		return read(archive.getIndexId(), archive.getArchiveId());
	}

	/**
	 * Returns null when the index file has no entry for the archive.
	 */
	byte[] read(int indexId, int archiveId) throws IOException
	{
		ByteBuffer entry = ByteBuffer.allocate(6);
		try (RandomAccessFile index = new RandomAccessFile(new File(directory, "main_file_cache.idx" + indexId), "r"))
		{
			if (archiveId * 6L + 6 > index.length())
			{
				return null;
			}
			index.seek(archiveId * 6L);
			index.readFully(entry.array());
		}
		int length = medium(entry);
		int sector = medium(entry);
		if (length <= 0 || sector <= 0)
		{
			return null;
		}

		// Archive ids past 0xFFFF take a 4-byte id in the sector header.
		boolean large = archiveId > 0xFFFF;
		int headerSize = large ? 10 : 8;
		byte[] out = new byte[length];
		byte[] block = new byte[SECTOR_SIZE];
		for (int read = 0, chunk = 0; read < length; chunk++)
		{
			int size = Math.min(SECTOR_SIZE - headerSize, length - read);
			data.seek((long) sector * SECTOR_SIZE);
			data.readFully(block, 0, headerSize + size);
			ByteBuffer header = ByteBuffer.wrap(block);
			int id = large ? header.getInt() : header.getShort() & 0xFFFF;
			int part = header.getShort() & 0xFFFF;
			int next = medium(header);
			int index = header.get() & 0xFF;
			if (id != archiveId || part != chunk || index != indexId)
			{
				throw new IOException("Broken sector chain of archive " + archiveId + " in index " + indexId);
			}
			System.arraycopy(block, headerSize, out, read, size);
			read += size;
			sector = next;
		}
		return out;
	}

	private static int medium(ByteBuffer buffer)
	{
		return (buffer.get() & 0xFF) << 16 | (buffer.getShort() & 0xFFFF);
	}

	@Override
	public void close() throws IOException
	{
		if (data != null)
		{
			data.close();
		}
	}
}
