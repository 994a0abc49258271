// Replacement for the cache library's archive: undoes its container (none, bzip2 or gzip) and splits
// a multi-file archive by the chunk table at its end.
package net.runelite.cache.fs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import lombok.Getter;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

public class Archive
{
	@Getter
	private final int indexId;
	@Getter
	private final int archiveId;
	private final int[] fileIds;

	Archive(int indexId, int archiveId, int[] fileIds)
	{
		this.indexId = indexId;
		this.archiveId = archiveId;
		this.fileIds = fileIds;
	}

	/**
	 * The archive's CRC is not checked here, unlike the cache library, which throws on a mismatch.
	 */
	public byte[] decompress(byte[] data) throws IOException
	{
		return uncompress(data);
	}

	/**
	 * A container is a compression byte, the compressed length and, when compressed, the length
	 * uncompressed; bzip2 data comes without its "BZh1" magic.
	 */
	static byte[] uncompress(byte[] data) throws IOException
	{
		ByteBuffer buffer = ByteBuffer.wrap(data);
		int compression = buffer.get() & 0xFF;
		int length = buffer.getInt();
		if (compression == 0)
		{
			byte[] out = new byte[length];
			buffer.get(out);
			return out;
		}

		int uncompressedLength = buffer.getInt();
		InputStream compressed = new ByteArrayInputStream(data, buffer.position(), length);
		InputStream in;
		if (compression == 1)
		{
			in = new BZip2CompressorInputStream(new SequenceInputStream(new ByteArrayInputStream("BZh1".getBytes(StandardCharsets.US_ASCII)), compressed));
		}
		else if (compression == 2)
		{
			in = new GZIPInputStream(compressed);
		}
		else
		{
			throw new IOException("Unknown compression " + compression);
		}
		try (in)
		{
			return in.readNBytes(uncompressedLength);
		}
	}

	public ArchiveFiles getFiles(byte[] data) throws IOException
	{
		byte[] contents = decompress(data);
		ArchiveFiles files = new ArchiveFiles();
		if (fileIds.length == 1)
		{
			files.getFiles().add(new FSFile(fileIds[0], contents));
			return files;
		}

		// The last byte counts the chunks; before it, per chunk and file, the change in chunk size.
		int chunks = contents[contents.length - 1] & 0xFF;
		ByteBuffer table = ByteBuffer.wrap(contents, contents.length - 1 - chunks * fileIds.length * 4, chunks * fileIds.length * 4);
		int[][] chunkSizes = new int[chunks][fileIds.length];
		int[] fileSizes = new int[fileIds.length];
		for (int chunk = 0; chunk < chunks; chunk++)
		{
			int size = 0;
			for (int file = 0; file < fileIds.length; file++)
			{
				size += table.getInt();
				chunkSizes[chunk][file] = size;
				fileSizes[file] += size;
			}
		}

		byte[][] out = new byte[fileIds.length][];
		int[] filled = new int[fileIds.length];
		for (int file = 0; file < fileIds.length; file++)
		{
			out[file] = new byte[fileSizes[file]];
		}
		int offset = 0;
		for (int chunk = 0; chunk < chunks; chunk++)
		{
			for (int file = 0; file < fileIds.length; file++)
			{
				System.arraycopy(contents, offset, out[file], filled[file], chunkSizes[chunk][file]);
				filled[file] += chunkSizes[chunk][file];
				offset += chunkSizes[chunk][file];
			}
		}
		for (int file = 0; file < fileIds.length; file++)
		{
			files.getFiles().add(new FSFile(fileIds[file], out[file]));
		}
		return files;
	}
}
