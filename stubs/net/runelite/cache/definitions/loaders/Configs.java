// Part of the cache library replacement: reading helpers shared by the config decoders.
package net.runelite.cache.definitions.loaders;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

final class Configs
{
	private static final Charset CP1252 = Charset.forName("windows-1252");

	private Configs()
	{
	}

	static int u8(ByteBuffer in)
	{
		return in.get() & 0xFF;
	}

	static int u16(ByteBuffer in)
	{
		return in.getShort() & 0xFFFF;
	}

	/**
	 * A string ends at a zero byte.
	 */
	static String string(ByteBuffer in)
	{
		int start = in.position();
		while (in.get() != 0)
		{
		}
		return new String(in.array(), start, in.position() - start - 1, CP1252);
	}

	/**
	 * A count, then that many pairs of shorts to find and to replace.
	 */
	static short[][] pairs(ByteBuffer in)
	{
		int count = u8(in);
		short[][] pairs = new short[2][count];
		for (int i = 0; i < count; i++)
		{
			pairs[0][i] = in.getShort();
			pairs[1][i] = in.getShort();
		}
		return pairs;
	}
}
