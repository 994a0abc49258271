/*
 * Parses an inline script and compares the printer's output with an expected list of lines. The
 * script covers the header values, a string with escaped quotes, a switch case, a jump, a named
 * operand, a bare number, a label and a return.
 */
package net.runelite.cache.script.assembler;

import static org.junit.Assert.assertEquals;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.junit.Test;

public class ScriptPrinterTest
{
	@Test
	public void walksEveryKindOfLineInOrder()
	{
		String script = ".id 7\n.int_arg_count 2\n.obj_arg_count 1\n\n"
			+ "iconst -3\nsconst \"a \\\"b\\\"\"\n\nswitch\n 4: LABEL9\njump LABEL9\nget_varp quest_points\n33\nLABEL9:\nreturn";
		rs2asmParser parser = new rs2asmParser(new CommonTokenStream(new rs2asmLexer(CharStreams.fromString(script))));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ParseTreeWalker.DEFAULT.walk(new ScriptPrinter(new PrintStream(out, true)), parser.prog());

		// Checked first, because ANTLR's default error recovery still yields a tree that the
		// walker prints.
		assertEquals(0, parser.getNumberOfSyntaxErrors());
		// Platform line separators are turned into "\n" so the comparison holds on every system.
		// The bare 33 line prints as an instruction named 33.
		assertEquals(String.join("\n",
			"id 7", "int args 2", "obj args 1",
			"instruction iconst -3", "instruction sconst \"a \\\"b\\\"\"", "instruction switch", "switch 4 -> LABEL9",
			"instruction jump LABEL9", "instruction get_varp quest_points", "instruction 33", "label LABEL9", "instruction return", ""),
			out.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n"));
	}
}
