package net.runelite.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import net.runelite.client.Launcher;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.plugins.clientpatches.ClientMapPatchPlugin;
import net.runelite.client.ui.ClientToolbar;
import org.junit.Before;
import org.junit.Test;

// The build points user.home at target/test-home.
public class AiBugLogTest
{
	public static class FailingPlugin extends Plugin
	{
		@Override
		protected void startUp()
		{
			throw new IllegalStateException("cannot start");
		}
	}

	@Before
	public void clearLogs()
	{
		assertTrue(AiBugLog.getLogDir().getPath().startsWith(new File("target", "test-home").getAbsolutePath()));
		new File(AiBugLog.getLogDir(), "client-current.log").delete();
		new File(AiBugLog.getLogDir(), "client-crash.log").delete();
	}

	private static List<String> raw(String file) throws Exception
	{
		return Files.readAllLines(new File(AiBugLog.getLogDir(), file).toPath());
	}

	private static List<JsonObject> lines(String file) throws Exception
	{
		return raw(file).stream().map(line -> JsonParser.parseString(line).getAsJsonObject()).collect(Collectors.toList());
	}

	@Test
	public void eachCallWritesOneLineAndUncaughtWritesToBothFiles() throws Exception
	{
		AiBugLog.clientError("ui", "panel failed", new IllegalStateException("boom"));
		AiBugLog.apiFailure("GET", "http://127.0.0.1/api/items?id=5#top", 500, "server error", null);
		AiBugLog.uncaught(new Thread(() -> { }, "worker"), new RuntimeException("crash"));

		List<JsonObject> current = lines("client-current.log");
		assertEquals(3, current.size());
		assertEquals("client_error", current.get(0).get("type").getAsString());
		assertEquals("java.lang.IllegalStateException", current.get(0).get("exception").getAsString());
		assertTrue(current.get(0).get("stack").getAsString().startsWith("java.lang.IllegalStateException: boom"));
		assertEquals("method=GET endpoint=http://127.0.0.1/api/items status=500 error=server error", current.get(1).get("message").getAsString());
		assertFalse(current.get(1).has("exception"));
		assertEquals("uncaught:worker", current.get(2).get("area").getAsString());

		List<JsonObject> crash = lines("client-crash.log");
		assertEquals(1, crash.size());
		assertEquals("uncaught_exception", crash.get(0).get("type").getAsString());
		assertEquals("crash", crash.get(0).get("message").getAsString());
	}

	@Test
	public void sensitiveValuesAreRedactedControlCharactersEscapedAndLongStacksCut() throws Exception
	{
		AiBugLog.apiFailure("POST", "http://127.0.0.1/login?password=x", 401, "bad Token given", null);
		AiBugLog.clientError("a\tb\u0001", "line1\nline2", new RuntimeException("x".repeat(20000)));

		assertEquals("method=POST endpoint=http://127.0.0.1/login status=401 error=[redacted]", lines("client-current.log").get(0).get("message").getAsString());
		assertTrue(raw("client-current.log").get(1).contains("\"area\":\"a\\tb\\u0001\""));
		JsonObject error = lines("client-current.log").get(1);
		assertEquals("line1 line2", error.get("message").getAsString());
		String stack = error.get("stack").getAsString();
		assertEquals(12000 + "...[truncated]".length(), stack.length());
		assertTrue(stack.endsWith("x...[truncated]"));
	}

	@Test
	public void pluginWhoseStartFailsIsReportedAndTheOthersStart() throws Exception
	{
		List<Plugin> started = new PluginManager(Launcher.injector(Launcher.client(new Properties()), new ClientToolbar()), new EventBus())
			.startPlugins(List.of(FailingPlugin.class, ClientMapPatchPlugin.class));

		assertEquals(1, started.size());
		assertTrue(started.get(0) instanceof ClientMapPatchPlugin);
		JsonObject error = lines("client-current.log").get(0);
		assertEquals("plugin", error.get("area").getAsString());
		assertEquals("java.lang.IllegalStateException", error.get("exception").getAsString());
	}
}
