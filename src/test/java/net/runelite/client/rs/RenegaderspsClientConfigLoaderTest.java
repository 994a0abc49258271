/*
 * Fetches an RSConfig from RenegaderspsClientConfigLoader and checks how its lines split into
 * class-loader and applet properties. It also checks how the renegadersps.world system properties
 * override the world host, id and port, and that blank values fall back.
 */
package net.runelite.client.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

public class RenegaderspsClientConfigLoaderTest
{
	/**
	 * System properties are shared across the whole JVM, so clearing them after each test keeps
	 * one test's overrides out of the next.
	 */
	@After
	public void clearOverrides()
	{
		System.clearProperty("renegadersps.world.id");
		System.clearProperty("renegadersps.world.port");
	}

	@Test
	public void plainLinesAreClassLoaderPropertiesParamLinesAppletPropertiesAndMsgIsDropped() throws Exception
	{
		RSConfig config = new RenegaderspsClientConfigLoader().fetch();
		Map<String, String> classLoader = config.getClassLoaderProperties();
		assertEquals("gamepack.jar", classLoader.get("initial_jar"));
		assertEquals("client.class", classLoader.get("initial_class"));
		assertFalse(classLoader.containsKey("msg"));
		assertFalse(classLoader.containsKey("param"));
		assertEquals("1", config.getAppletProperties().get("25"));
	}

	@Test
	public void worldOverrideComesFromSystemPropertiesAndBlankValuesFallBack() throws Exception
	{
		// The build sets renegadersps.world.host to 127.0.0.1.
		System.setProperty("renegadersps.world.id", "7");
		RSConfig config = new RenegaderspsClientConfigLoader().fetch();
		assertEquals("http://127.0.0.1/", config.getClassLoaderProperties().get("codebase"));
		assertEquals("127.0.0.1", config.getAppletProperties().get("13"));
		assertEquals("7", config.getAppletProperties().get("14"));
		// No port override is set yet, so worlds.ws uses port 9292.
		assertEquals("http://127.0.0.1:9292/worlds.ws", config.getAppletProperties().get("17"));

		// Whitespace-only and empty values count as unset, so the world id falls back to 1.
		System.setProperty("renegadersps.world.id", "  ");
		System.setProperty("renegadersps.world.port", "");
		assertEquals("1", new RenegaderspsClientConfigLoader().fetch().getAppletProperties().get("14"));
	}
}
