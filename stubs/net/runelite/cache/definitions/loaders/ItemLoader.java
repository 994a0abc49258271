// Replacement for the cache library's item decoder: reads every opcode of the game's item config,
// keeping the name, worn models, offsets and recolours, so that the stream stays aligned.
package net.runelite.cache.definitions.loaders;

import static net.runelite.cache.definitions.loaders.Configs.pairs;
import static net.runelite.cache.definitions.loaders.Configs.string;
import static net.runelite.cache.definitions.loaders.Configs.u16;
import static net.runelite.cache.definitions.loaders.Configs.u8;
import java.nio.ByteBuffer;
import net.runelite.cache.definitions.ItemDefinition;

public class ItemLoader
{
	public ItemDefinition load(int id, byte[] data)
	{
		ItemDefinition item = new ItemDefinition();
		ByteBuffer in = ByteBuffer.wrap(data);
		for (int opcode = u8(in); opcode != 0; opcode = u8(in))
		{
			short[][] pairs;
			switch (opcode)
			{
				case 2:
					item.name = string(in);
					break;
				case 23:
					item.maleModel0 = u16(in);
					item.maleOffset = u8(in);
					break;
				case 24:
					item.maleModel1 = u16(in);
					break;
				case 25:
					item.femaleModel0 = u16(in);
					item.femaleOffset = u8(in);
					break;
				case 26:
					item.femaleModel1 = u16(in);
					break;
				case 78:
					item.maleModel2 = u16(in);
					break;
				case 79:
					item.femaleModel2 = u16(in);
					break;
				case 40:
					pairs = pairs(in);
					item.colorFind = pairs[0];
					item.colorReplace = pairs[1];
					break;
				case 41:
					pairs = pairs(in);
					item.textureFind = pairs[0];
					item.textureReplace = pairs[1];
					break;
				case 11: // stackable
				case 16: // members
				case 65: // tradeable
					break;
				case 13: // wear positions
				case 14:
				case 27:
				case 42: // shift-click drop index
				case 113: // ambient
				case 114: // contrast
				case 115: // team
					in.get();
					break;
				case 1: // inventory model
				case 4: // 2d zoom, angles and offsets
				case 5:
				case 6:
				case 7:
				case 8:
				case 75: // weight
				case 90: // chat head models
				case 91:
				case 92:
				case 93:
				case 94: // category
				case 95:
				case 97: // noted and unnoted links
				case 98:
				case 110: // resize
				case 111:
				case 112:
				case 139:
				case 140:
				case 148: // placeholder links
				case 149:
					in.getShort();
					break;
				case 12: // cost
					in.getInt();
					break;
				case 249:
					for (int count = u8(in); count > 0; count--)
					{
						boolean isString = u8(in) == 1;
						in.position(in.position() + 3);
						if (isString)
						{
							string(in);
						}
						else
						{
							in.getInt();
						}
					}
					break;
				default:
					if (opcode == 9 || opcode >= 30 && opcode < 40)
					{
						string(in); // options
					}
					else if (opcode >= 100 && opcode < 110)
					{
						in.getInt(); // stack variant item and count
					}
					else
					{
						throw new IllegalStateException("Unknown item opcode " + opcode + " in item " + id);
					}
			}
		}
		return item;
	}
}
