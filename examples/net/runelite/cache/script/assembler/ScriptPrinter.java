/*
 * Parses an rs2asm script with the generated ANTLR lexer and parser, then walks the tree and
 * prints one line for each header value, label, instruction and switch case as the walker enters
 * it. Lines come out in tree order, which follows the source. main reads the script path from
 * args[0] and prints to standard output.
 */
package net.runelite.cache.script.assembler;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Paths;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTreeWalker;

/**
 * Example: parses the rs2asm script named on the command line and prints what a walk meets.
 */
public class ScriptPrinter extends rs2asmBaseListener
{
	/**
	 * Every callback writes here: main passes System.out and the test passes a buffer.
	 */
	private final PrintStream out;

	public ScriptPrinter(PrintStream out)
	{
		this.out = out;
	}

	public static void main(String[] args) throws IOException
	{
		rs2asmParser parser = new rs2asmParser(new CommonTokenStream(new rs2asmLexer(CharStreams.fromPath(Paths.get(args[0])))));
		ParseTreeWalker.DEFAULT.walk(new ScriptPrinter(System.out), parser.prog());
	}

	@Override
	public void enterId_value(rs2asmParser.Id_valueContext ctx)
	{
		out.println("id " + ctx.getText());
	}

	@Override
	public void enterInt_arg_value(rs2asmParser.Int_arg_valueContext ctx)
	{
		out.println("int args " + ctx.getText());
	}

	@Override
	public void enterObj_arg_value(rs2asmParser.Obj_arg_valueContext ctx)
	{
		out.println("obj args " + ctx.getText());
	}

	@Override
	public void enterLabel(rs2asmParser.LabelContext ctx)
	{
		out.println("label " + ctx.LABEL().getText());
	}

	@Override
	public void enterInstruction(rs2asmParser.InstructionContext ctx)
	{
		rs2asmParser.Instruction_operandContext operand = ctx.instruction_operand();
		// An instruction with no operand, such as return, prints only its name, with no trailing
		// space.
		out.println("instruction " + ctx.instruction_name().getText() + (operand == null ? "" : " " + operand.getText()));
	}

	@Override
	public void enterSwitch_lookup(rs2asmParser.Switch_lookupContext ctx)
	{
		// A switch case is entered after its switch instruction, so "switch 4 -> LABEL9" follows
		// "instruction switch".
		out.println("switch " + ctx.switch_key().getText() + " -> " + ctx.switch_value().getText());
	}
}
