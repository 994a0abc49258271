// Replacement for the cache library's body kit decoder: reads the game's identity kit config opcodes.
package net.runelite.cache.definitions.loaders;

import static net.runelite.cache.definitions.loaders.Configs.pairs;
import static net.runelite.cache.definitions.loaders.Configs.u16;
import static net.runelite.cache.definitions.loaders.Configs.u8;
import java.nio.ByteBuffer;
import net.runelite.cache.definitions.KitDefinition;

/**
 * Decodes a kit config opcode by opcode up to a zero byte, reading chat head models but, unlike
 * the cache library, not keeping them.
 */
public class KitLoader
{
	public KitDefinition load(int id, byte[] data)
	{
		KitDefinition kit = new KitDefinition(id);
		ByteBuffer in = ByteBuffer.wrap(data);
		for (int opcode = u8(in); opcode != 0; opcode = u8(in))
		{
			if (opcode == 1)
			{
				kit.bodyPartId = u8(in);
			}
			else if (opcode == 2)
			{
				kit.models = new int[u8(in)];
				for (int i = 0; i < kit.models.length; i++)
				{
					kit.models[i] = u16(in);
				}
			}
			else if (opcode == 3)
			{
				kit.nonSelectable = true;
			}
			else if (opcode == 40)
			{
				short[][] pairs = pairs(in);
				kit.recolorToFind = pairs[0];
				kit.recolorToReplace = pairs[1];
			}
			else if (opcode == 41)
			{
				short[][] pairs = pairs(in);
				kit.retextureToFind = pairs[0];
				kit.retextureToReplace = pairs[1];
			}
			else if (opcode >= 60 && opcode < 70)
			{
				u16(in); // chat head model
			}
			else
			{
				throw new IllegalStateException("Unknown kit opcode " + opcode + " in kit " + id);
			}
		}
		return kit;
	}
}
