/*
 * Runs the equipment render tool with standard output captured, then checks its log lines, the PNG
 * it writes and which body kits it loads. The tests use the sample cache under stubs, plus small
 * caches that CacheWriter builds in a temporary folder. They cover slot-name handling, skipped
 * items, female kits, an empty render, refused arguments and a corrupted sector chain.
 */
package net.runelite.cache.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import net.runelite.cache.CacheWriter;
import net.runelite.cache.ConfigType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayerEquipmentRenderToolTest
{
	private static final String SAMPLE = "stubs/sample-cache";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Swaps System.out for a UTF-8 buffer while main runs and restores it in finally. An exception
	 * from main, as in the refusal test, therefore still reaches the caller with standard output
	 * restored.
	 */
	private String run(String... args) throws Exception
	{
		PrintStream original = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try
		{
			PlayerEquipmentRenderTool.main(args);
		}
		finally
		{
			System.setOut(original);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private String png()
	{
		return new File(temp.getRoot(), "out/render.png").getPath();
	}

	/**
	 * Counts pixels whose alpha, the top 8 bits read through an unsigned shift, is non-zero.
	 */
	private static int opaque(BufferedImage image)
	{
		int count = 0;
		for (int pixel : image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth()))
		{
			count += pixel >>> 24 == 0 ? 0 : 1;
		}
		return count;
	}

	@Test
	public void mainRendersTheSampleEquipmentFileToAPng() throws Exception
	{
		String output = run("--cache", SAMPLE, "--equipment-file", "stubs/sample-equipment.json", "--out", png());
		// The helm and platebody replace the hair, torso and arms kits.
		assertEquals(List.of(1, 4, 5, 6), bodyParts(output));

		// The canvas is 260 by 340 pixels, and more than 5000 of its pixels must be drawn.
		BufferedImage image = ImageIO.read(new File(png()));
		assertEquals(260, image.getWidth());
		assertEquals(340, image.getHeight());
		assertTrue(opaque(image) > 5000);
	}

	@Test
	public void slotsAreNormalisedAndItemsWithoutModelsOrDefinitionsSkipped() throws Exception
	{
		// The keys use mixed spellings. The expected map shows "Main-Hand" becoming weapon,
		// "boots" becoming feet and the later "HEAD" entry replacing helm's 1155. Body keeps its
		// key despite its slot fields. Ring 0, tail and gloves "x" are dropped, and feet keeps
		// 4242 even though the cache has no such item.
		String output = run("--cache", SAMPLE, "--out", png(), "--equipment-json", "{\"Main-Hand\": 1305, \"helm\": {\"id\": 1155},"
			+ " \"body\": {\"item_id\": 1127, \"slot\": \"legs\", \"slot_name\": \"cape\", \"slotName\": \"torso\"}, \"ring\": 0, \"tail\": 1155,"
			+ " \"gloves\": \"x\", \"HEAD\": {\"itemId\": 1635}, \"boots\": 4242}");

		assertTrue(output.contains("loaded equipment slots: {weapon=1305, head=1635, body=1127, feet=4242}"));
		assertTrue(output.contains("skipped slot: slot=head item=1635 reason=no worn model ids"));
		assertTrue(output.contains("missing item definition: slot=feet item=4242"));
		// Head holds the ring, which is skipped, so kit 0 stays. Only the platebody removes kits,
		// namely 2 and 3.
		assertEquals(List.of(0, 1, 4, 5, 6), bodyParts(output));
	}

	@Test
	public void femaleFiguresUseKitsSevenToThirteenLessThoseUnderWornItems() throws Exception
	{
		// With no items, all seven female kits load. Items in gloves, legs and boots then hide
		// kits 11 to 13, whichever items they are.
		assertEquals(List.of(7, 8, 9, 10, 11, 12, 13), bodyParts(run("--cache", SAMPLE, "--out", png(), "--equipment-json", "{}", "--gender", "Female")));
		assertEquals(List.of(7, 8, 9, 10), bodyParts(run("--cache", SAMPLE, "--out", png(), "--equipment-json",
			"{\"gloves\": 1155, \"legs\": 1127, \"boots\": 1305}", "--gender", "Female")));
	}

	/**
	 * Collects the part number from each "body kit loaded" line, in output order.
	 */
	private static List<Integer> bodyParts(String output)
	{
		List<Integer> parts = new ArrayList<>();
		Matcher matcher = Pattern.compile("body kit loaded: id=\\d+ part=(\\d+)").matcher(output);
		while (matcher.find())
		{
			parts.add(Integer.parseInt(matcher.group(1)));
		}
		return parts;
	}

	@Test
	public void nothingToDrawGivesAFullyTransparentCanvas() throws Exception
	{
		File cache = temp.newFolder();
		// A one-kit cache whose model 1 is never written, plus a ring with no worn model, gives
		// nothing to draw, yet the canvas keeps its 260-pixel width.
		new CacheWriter()
			.file(2, ConfigType.IDENTKIT.getId(), 0, CacheWriter.kit(20, false, 1))
			.file(2, ConfigType.ITEM.getId(), 1635, CacheWriter.item("Gold ring", -1, 0))
			.write(cache);

		BufferedImage image = PlayerEquipmentRenderTool.renderFromCache(cache, "{\"ring\": 1635}", false, 512, 112);
		assertEquals(260, image.getWidth());
		assertEquals(0, opaque(image));
	}

	@Test
	public void missingOrAbsentCacheAndMissingOutAreRefused()
	{
		// Each refusal is an IllegalArgumentException: a missing --cache, a missing --out, or a
		// cache folder that does not exist.
		assertEquals("Missing --cache", assertThrows(IllegalArgumentException.class, () -> run("--out", png(), "--equipment-json", "{}")).getMessage());
		assertEquals("Missing --out", assertThrows(IllegalArgumentException.class, () -> run("--cache", SAMPLE, "--equipment-json", "{}")).getMessage());
		assertTrue(assertThrows(IllegalArgumentException.class, () -> run("--cache", "no-such-cache", "--out", png())).getMessage().contains("does not exist"));
	}

	@Test
	public void aBrokenSectorChainIsRefused() throws Exception
	{
		File cache = temp.newFolder();
		CacheWriter.sample().write(cache);
		try (RandomAccessFile dat = new RandomAccessFile(new File(cache, "main_file_cache.dat2"), "rw"))
		{
			// Byte 7 of sector 1 is the index id of the first block written, because sector 0 is
			// padding. Setting it to 9 makes that block name the wrong index.
			dat.seek(520 + 7);
			dat.write(9);
		}
		assertThrows(IOException.class, () -> PlayerEquipmentRenderTool.renderFromCache(cache, "{}", false, 512, 112));
	}
}
