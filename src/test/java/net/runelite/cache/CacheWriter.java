/*
 * Builds an in-memory tree of index, archive and file bytes, then writes it as a dat2 sector file,
 * one idx file per index and an idx255 file of reference tables. Callers add files through file()
 * and then call write() once. sample() does this for a fixed set of box models, body kits and
 * items, which model(), kit() and item() encode as raw definition bytes. For each archive, write()
 * packs its files, wraps them in a container and chains them through 520-byte sectors with
 * store(), which also records the archive's size and start sector in the index entries.
 */
package net.runelite.cache;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

/**
 * Writes a game cache in its disk format, for the tests and for the sample cache in stubs/
 * (run main with the target folder).
 */
public class CacheWriter
{
	/**
	 * Each colour packs three fields at bits 10, 7 and 0: STEEL is 42 * 1024 + 1 * 128 + 75 =
	 * 43211. Every value here fits the short that model() writes per face.
	 */
	static final int SKIN = 8 << 10 | 3 << 7 | 70, HAIR = 6 << 10 | 4 << 7 | 30, SHIRT = 40 << 10 | 3 << 7 | 50, PANTS = 30 << 10 | 2 << 7 | 40;
	static final int STEEL = 42 << 10 | 1 << 7 | 75, RUNE = 38 << 10 | 5 << 7 | 55, GREEN = 22 << 10 | 5 << 7 | 45, BLADE = 0 << 10 | 6 << 7 | 60;

	/**
	 * Maps index id to archive id to file id to contents. Every level is a TreeMap, so write()
	 * walks ids in ascending order, which its delta-coded ids and its cast to TreeMap depend on.
	 */
	private final Map<Integer, Map<Integer, Map<Integer, byte[]>>> indexes = new TreeMap<>();

	public static void main(String[] args) throws IOException
	{
		sample().write(new File(args[0]));
	}

	/**
	 * Body kits of both genders (the female ones recolour the same models), worn items and a ring with no worn model.
	 */
	public static CacheWriter sample() throws IOException
	{
		CacheWriter cache = new CacheWriter();
		// Shoulders lie along z, so the figure faces the camera at the tool's default yaw.
		int[][] parts = {
			{1, HAIR, -14, -200, -14, 14, -176, 14}, {2, SKIN, -12, -178, -9, 8, -164, 9},
			{3, SHIRT, -12, -164, -22, 12, -104, 22}, {4, SHIRT, -8, -162, -32, 8, -110, -22, -8, -162, 22, 8, -110, 32},
			{5, SKIN, -7, -110, -32, 7, -96, -23, -7, -110, 23, 7, -96, 32}, {6, PANTS, -10, -104, -19, 10, -14, -2, -10, -104, 2, 10, -14, 19},
			{7, HAIR, -10, -14, -19, 16, 0, -2, -10, -14, 2, 16, 0, 19}};
		// Each row holds a model id, its colour and then boxes, six values each. The model goes
		// into index 7 under that id. The male kit takes id part and body part part. The female
		// kit takes id 20 + part and body part part + 7, with the same model.
		for (int part = 0; part < 7; part++)
		{
			cache.file(7, parts[part][0], 0, model(parts[part][1], Arrays.copyOfRange(parts[part], 2, parts[part].length)));
			cache.file(2, ConfigType.IDENTKIT.getId(), part, kit(part, false, parts[part][0]));
			cache.file(2, ConfigType.IDENTKIT.getId(), 20 + part, kit(part + 7, true, parts[part][0]));
		}
		// Worn models 20 to 22 sit above the kit models 1 to 7. The ring's item passes -1, so it
		// gets no worn model.
		cache.file(7, 20, 0, model(STEEL, -16, -204, -16, 16, -172, 16));
		cache.file(7, 21, 0, model(RUNE, -14, -166, -25, 14, -100, 25, -9, -164, -33, 9, -126, -21, -9, -164, 21, 9, -126, 33,
			-15, -168, -8, 15, -150, 8, -11, -170, -30, 11, -160, -14, -11, -170, 14, 11, -160, 30));
		cache.file(7, 22, 0, model(BLADE, -2, -190, 26, 2, -104, 30, -8, -108, 24, 8, -102, 32));
		cache.file(2, ConfigType.ITEM.getId(), 1155, item("Steel full helm", 20, 4));
		// The platebody recolours RUNE, the colour its model 21 is drawn in, to GREEN.
		cache.file(2, ConfigType.ITEM.getId(), 1127, item("Rune platebody", 21, 0, RUNE, GREEN));
		cache.file(2, ConfigType.ITEM.getId(), 1305, item("Dragon longsword", 22, 0));
		cache.file(2, ConfigType.ITEM.getId(), 1635, item("Gold ring", -1, 0));
		return cache;
	}

	/**
	 * Adds or replaces one file. Missing index and archive maps are created on demand, and
	 * returning this lets calls chain, as the render test does.
	 */
	public CacheWriter file(int index, int archive, int file, byte[] contents)
	{
		indexes.computeIfAbsent(index, i -> new TreeMap<>()).computeIfAbsent(archive, a -> new TreeMap<>()).put(file, contents);
		return this;
	}

	/**
	 * Reference tables go in gzip containers, configs in bzip2 and models uncompressed.
	 */
	public void write(File directory) throws IOException
	{
		// Sector 0 stays as 520 zero bytes, so the first store() call starts at sector 1 and no
		// entry records start sector 0.
		directory.mkdirs();
		ByteArrayOutputStream dat = new ByteArrayOutputStream();
		dat.write(new byte[520]);
		// Six bytes per index, up to the highest id: index 7 gives 48 bytes. With no indexes,
		// orElse(0) still leaves one 6-byte entry.
		byte[] tables = new byte[indexes.keySet().stream().mapToInt(i -> i).max().orElse(0) * 6 + 6];
		for (Map.Entry<Integer, Map<Integer, Map<Integer, byte[]>>> index : indexes.entrySet())
		{
			Map<Integer, Map<Integer, byte[]>> archives = index.getValue();
			// Six bytes per archive, up to the highest archive id, with gaps left zero. file()
			// never creates an empty archive map, so lastKey() always finds a key.
			byte[] entries = new byte[((TreeMap<Integer, ?>) archives).lastKey() * 6 + 6];
			ByteArrayOutputStream table = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(table);
			// The table body holds three header fields, the archive count, delta-coded archive
			// ids, 12 zero bytes per archive, each archive's file count, each archive's
			// delta-coded file ids, and then 4 zero bytes per file. Every section lists the
			// archives in the same ascending order.
			out.writeByte(7);
			out.writeInt(1);
			out.writeByte(1);
			out.writeShort(archives.size());
			int last = 0;
			// Each id is written as its gap from the previous one: archives 1 to 7, 20, 21 and 22
			// give 1, 1, 1, 1, 1, 1, 1, 13, 1, 1.
			for (int archive : archives.keySet())
			{
				out.writeShort(archive - last);
				last = archive;
			}
			out.write(new byte[archives.size() * 12]);
			for (Map<Integer, byte[]> files : archives.values())
			{
				out.writeShort(files.size());
			}
			for (Map.Entry<Integer, Map<Integer, byte[]>> archive : archives.entrySet())
			{
				last = 0;
				for (int file : archive.getValue().keySet())
				{
					out.writeShort(file - last);
					last = file;
				}
				// Archives are stored in the same order as their ids are written. Models in index
				// 7 are stored uncompressed, and every other index uses bzip2.
				store(dat, entries, index.getKey(), archive.getKey(), container(pack(archive.getValue().values().toArray(new byte[0][])), index.getKey() == 7 ? 0 : 1));
			}
			for (Map<Integer, byte[]> files : archives.values())
			{
				out.write(new byte[files.size() * 4]);
			}
			// The reference table goes into the same dat2, as archive index.getKey() of index 255,
			// gzip-wrapped and placed after that index's archives.
			store(dat, tables, 255, index.getKey(), container(table.toByteArray(), 2));
			// The idx file is written only after every archive of this index has been stored,
			// because store() fills entries as it goes.
			Files.write(new File(directory, "main_file_cache.idx" + index.getKey()).toPath(), entries);
		}
		Files.write(new File(directory, "main_file_cache.idx255").toPath(), tables);
		Files.write(new File(directory, "main_file_cache.dat2").toPath(), dat.toByteArray());
	}

	private static void store(ByteArrayOutputStream dat, byte[] entries, int index, int archive, byte[] data)
	{
		// dat only grows by whole 520-byte blocks, so its size divided by 520 is the next free
		// sector.
		int sector = dat.size() / 520;
		// The index entry is a 3-byte length followed by a 3-byte start sector, at archive * 6.
		medium(entries, archive * 6, data.length);
		medium(entries, archive * 6 + 3, sector);
		// Each block holds an 8-byte header and up to 512 data bytes. The header is a 2-byte
		// archive id, a 2-byte chunk number, a 3-byte next sector (the following one, or 0 on the
		// last block) and the index id. For example, 1000 bytes starting at sector 5 give chunk 0
		// pointing at 6, and chunk 1, holding 488 bytes, pointing at 0. Empty data writes no block
		// but still records length 0.
		for (int offset = 0, chunk = 0; offset < data.length; offset += 512, chunk++, sector++)
		{
			byte[] block = new byte[520];
			block[0] = (byte) (archive >> 8);
			block[1] = (byte) archive;
			block[2] = (byte) (chunk >> 8);
			block[3] = (byte) chunk;
			medium(block, 4, offset + 512 < data.length ? sector + 1 : 0);
			block[7] = (byte) index;
			System.arraycopy(data, offset, block, 8, Math.min(512, data.length - offset));
			dat.write(block, 0, 520);
		}
	}

	/**
	 * Writes the value as 24 bits, big-endian; any higher bits are dropped.
	 */
	private static void medium(byte[] into, int at, int value)
	{
		into[at] = (byte) (value >> 16);
		into[at + 1] = (byte) (value >> 8);
		into[at + 2] = (byte) value;
	}

	/**
	 * The header is the compression byte and the body length, plus the uncompressed length when
	 * compressed: 5 bytes for type 0 and 9 otherwise. Types other than 1 and 2 leave the data
	 * unwrapped.
	 */
	static byte[] container(byte[] data, int compression) throws IOException
	{
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		try (OutputStream out = compression == 1 ? new BZip2CompressorOutputStream(packed, 1) : compression == 2 ? new GZIPOutputStream(packed) : packed)
		{
			out.write(data);
		}
		// The bzip2 body is stored without the four header bytes that the bzip2 stream begins
		// with.
		byte[] body = compression == 1 ? Arrays.copyOfRange(packed.toByteArray(), 4, packed.size()) : packed.toByteArray();
		ByteArrayOutputStream container = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(container);
		out.writeByte(compression);
		out.writeInt(body.length);
		if (compression != 0)
		{
			out.writeInt(data.length);
		}
		out.write(body);
		return container.toByteArray();
	}

	/**
	 * Files of a multi-file archive in one chunk, then each file's size as a change from the one before.
	 */
	private static byte[] pack(byte[][] files) throws IOException
	{
		// A lone file is stored as is, with no size trailer. Several files arrive in ascending
		// file id order, taken from the TreeMap.
		if (files.length == 1)
		{
			return files[0];
		}
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(packed);
		int previous = 0;
		for (byte[] file : files)
		{
			out.write(file);
		}
		// For example, sizes 10 and 14 are written as 10 and then 4, followed by the chunk count
		// 1.
		for (byte[] file : files)
		{
			out.writeInt(file.length - previous);
			previous = file.length;
		}
		out.writeByte(1);
		return packed.toByteArray();
	}

	/**
	 * Writes opcode 1 with the body part, opcode 2 with the model count and one short per model,
	 * then three fixed bytes, an optional recolour list and a closing 0. The body part and the
	 * model count are each one byte. The recolour list is two pairs: the low 16 bits of HAIR and
	 * of SHIRT, each followed by a fixed replacement short.
	 */
	public static byte[] kit(int bodyPart, boolean recolour, int... models) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[]{1, (byte) bodyPart, 2, (byte) models.length});
		for (int model : models)
		{
			out.writeShort(model);
		}
		out.write(new byte[]{60, 0, 9});
		if (recolour)
		{
			out.write(new byte[]{40, 2});
			out.write(new byte[]{(byte) (HAIR >> 8), (byte) HAIR, 0x2D, 0x5A, (byte) (SHIRT >> 8), (byte) SHIRT, 0x7C, 0x28});
		}
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/**
	 * An item with other opcodes around its worn models, so a decoder that misreads one loses them.
	 */
	public static byte[] item(String name, int model, int offset, int... recolour) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[]{1, 0, 5, 2});
		out.write((name + "\0").getBytes(StandardCharsets.ISO_8859_1));
		out.write(new byte[]{4, 3, (byte) 232, 11, 12, 0, 0, 1, 0, 35});
		out.write("Wear\0".getBytes(StandardCharsets.ISO_8859_1));
		out.write(new byte[]{(byte) 249, 1, 1, 0, 0, 7});
		out.write("param\0".getBytes(StandardCharsets.ISO_8859_1));
		// Worn models appear twice, after 23 and after 25, each time as a short id and a one-byte
		// offset. A negative model leaves both out, which the render tool reports as no worn model
		// ids.
		if (model >= 0)
		{
			out.write(new byte[]{23, (byte) (model >> 8), (byte) model, (byte) offset, 25, (byte) (model >> 8), (byte) model, (byte) offset});
		}
		// When recolour values are given, at least two are needed, a from colour and a to colour,
		// each written as a short. Any values past the second are ignored.
		if (recolour.length > 0)
		{
			out.write(new byte[]{40, 1});
			out.writeShort(recolour[0]);
			out.writeShort(recolour[1]);
		}
		out.write(new byte[]{65, 0});
		return bytes.toByteArray();
	}

	/**
	 * Boxes given as x, y and z from and to, in the base model layout, every face in one colour.
	 */
	static byte[] model(int color, int... boxes) throws IOException
	{
		// Values past the last whole box of six are ignored.
		int count = boxes.length / 6;
		ByteArrayOutputStream xs = new ByteArrayOutputStream(), ys = new ByteArrayOutputStream(), zs = new ByteArrayOutputStream(), faces = new ByteArrayOutputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		int[] previous = new int[3];
		for (int box = 0; box < count; box++)
		{
			for (int corner = 0; corner < 8; corner++)
			{
				// One byte 7 is written per vertex, ahead of the face bytes.
				out.writeByte(7);
				// The corner's bits pick from or to for each axis: bit 0 for x, bit 1 for y and
				// bit 2 for z. Corner 5 is therefore (x to, y from, z to).
				int[] at = {boxes[box * 6 + (corner & 1) * 3], boxes[box * 6 + 1 + (corner >> 1 & 1) * 3], boxes[box * 6 + 2 + (corner >> 2 & 1) * 3]};
				// Each coordinate is stored as its change from the previous vertex, and the
				// previous vertex carries over from one box to the next.
				smart(xs, at[0] - previous[0]);
				smart(ys, at[1] - previous[1]);
				smart(zs, at[2] - previous[2]);
				previous = at;
			}
		}
		// Six quads of four corner numbers, one quad per side of a box.
		int[] quads = {0, 4, 6, 2, 1, 3, 7, 5, 0, 1, 5, 4, 2, 6, 7, 3, 0, 2, 3, 1, 4, 5, 7, 6};
		int last = 0;
		for (int face = 0; face < count * 12; face++)
		{
			out.writeByte(1);
			// Each quad becomes two triangles. Face 3 of box 0 uses quad 4 = {1, 3, 7, 5} and,
			// being odd, takes corners 0, 2 and 3 of it, which are vertices 1, 7 and 5.
			int quad = face % 12 / 2 * 4;
			for (int corner : face % 2 == 0 ? new int[]{0, 1, 2} : new int[]{0, 2, 3})
			{
				int vertex = face / 12 * 8 + quads[quad + corner];
				// Each vertex index is written as its change from the last index written, carried
				// across all faces.
				smart(faces, vertex - last);
				last = vertex;
			}
		}
		out.write(faces.toByteArray());
		for (int face = 0; face < count * 12; face++)
		{
			out.writeShort(color);
		}
		out.write(xs.toByteArray());
		out.write(ys.toByteArray());
		out.write(zs.toByteArray());
		// The footer holds the vertex count, the face count, six zero bytes, and then the sizes of
		// the x, y, z and face sections, in that order.
		out.writeShort(count * 8);
		out.writeShort(count * 12);
		out.write(new byte[]{0, 0, 0, 0, 0, 0});
		for (ByteArrayOutputStream section : new ByteArrayOutputStream[]{xs, ys, zs, faces})
		{
			out.writeShort(section.size());
		}
		return bytes.toByteArray();
	}

	/**
	 * Values from -64 to 63 take one byte, value + 64, which stays below 0x80. Other values take
	 * two bytes of value + 0xC000, big-endian: 200 becomes 0xC0 0xC8. Only values from -16384 to
	 * 16383 keep that first byte at 0x80 or above.
	 */
	private static void smart(ByteArrayOutputStream out, int value)
	{
		if (value >= -64 && value < 64)
		{
			out.write(value + 64);
		}
		else
		{
			out.write(value + 0xC000 >> 8);
			out.write(value + 0xC000);
		}
	}
}
