/*
 * Builds a client from properties with the scene base at 3048, 3448, spawns objects described by a
 * string, starts ClientMapPatchPlugin, and checks that the listed objects and collision bits are
 * removed while the rest stay. Three paths are covered: objects already present when starting
 * logged in, objects arriving as spawn events after start, and objects present before login that
 * are handled once GameStateChanged reports LOGGED_IN.
 */
package net.runelite.client.plugins.clientpatches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Tile;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.Launcher;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.ClientToolbar;
import org.junit.Test;

public class ClientMapPatchPluginTest
{
	/**
	 * Each entry is a type, an id, x, y and plane, separated by semicolons.
	 */
	private static final String OBJECTS = "wall 979 3076 3498 0; wall 979 3078 3501 0; game 1558 3080 3501 0; game 1560 3079 3501 0; "
		+ "decorative 4012 3079 3499 0; game 1276 3077 3499 0; wall 979 3090 3500 0; game 1558 3081 3501 0; wall 979 3078 3501 1";

	private final EventBus eventBus = new EventBus();
	private Client client;

	private void load(GameState state)
	{
		Properties properties = new Properties();
		properties.setProperty("gameState", state.name());
		properties.setProperty("scene.base", "3048,3448");
		client = Launcher.client(properties);
	}

	private void start()
	{
		new PluginManager(Launcher.injector(client, new ClientToolbar()), eventBus).startPlugins(List.of(ClientMapPatchPlugin.class));
	}

	/**
	 * Subtracting the scene base turns world coordinates into scene indices, so x 3076 becomes 28.
	 * The plane comes first in the array.
	 */
	private Tile tile(int x, int y, int plane)
	{
		return client.getScene().getTiles()[plane][x - 3048][y - 3448];
	}

	/**
	 * Plane 0 collision flags for column x, indexed by y - 3448.
	 */
	private int[] flags(int x)
	{
		return client.getCollisionMaps()[0].getFlags()[x - 3048];
	}

	private long gameObjects(int x, int y)
	{
		return Arrays.stream(tile(x, y, 0).getGameObjects()).filter(Objects::nonNull).count();
	}

	private void assertPatched()
	{
		assertNull(tile(3076, 3498, 0).getWallObject());
		assertNull(tile(3078, 3501, 0).getWallObject());
		assertNull(tile(3079, 3499, 0).getDecorativeObject());
		assertEquals(0, gameObjects(3080, 3501));
		assertEquals(0, gameObjects(3079, 3501));
		// Other objects, a gate id on another tile and the fence on another plane stay.
		assertEquals(1276, tile(3077, 3499, 0).getGameObjects()[0].getId());
		assertEquals(979, tile(3090, 3500, 0).getWallObject().getId());
		assertEquals(1, gameObjects(3081, 3501));
		assertEquals(979, tile(3078, 3501, 1).getWallObject().getId());
	}

	@Test
	public void startWithLoggedInSceneRemovesPatchObjectsAndCollisionBits()
	{
		load(GameState.LOGGED_IN);
		Launcher.spawn(client, OBJECTS);
		// Both tiles start with all 24 bits set. Only the tile at 3079, 3500 loses the bits in
		// 0x755ff; 3090, 3500 keeps them all.
		flags(3079)[3500 - 3448] = 0xFFFFFF;
		flags(3090)[3500 - 3448] = 0xFFFFFF;
		start();

		assertPatched();
		assertEquals(0xFFFFFF & ~0x755ff, flags(3079)[3500 - 3448]);
		assertEquals(0xFFFFFF, flags(3090)[3500 - 3448]);
	}

	@Test
	public void spawnEventRemovesMatchingObject()
	{
		load(GameState.LOGGED_IN);
		start();
		// Nothing is spawned before start. Posting the returned spawn events is what drives the
		// plugin here.
		Launcher.spawn(client, OBJECTS).forEach(eventBus::post);

		assertPatched();
	}

	@Test
	public void nothingIsPatchedBeforeLogin()
	{
		load(GameState.LOGIN_SCREEN);
		Launcher.spawn(client, OBJECTS);
		flags(3079)[3500 - 3448] = 0xFFFFFF;
		start();
		// A game tick before login changes nothing.
		eventBus.post(new GameTick());

		assertEquals(979, tile(3076, 3498, 0).getWallObject().getId());
		assertEquals(1, gameObjects(3080, 3501));
		assertEquals(0xFFFFFF, flags(3079)[3500 - 3448]);

		// The state is set on the client as well as posted, so code that reads
		// client.getGameState() also sees LOGGED_IN.
		client.setGameState(GameState.LOGGED_IN);
		eventBus.post(new GameStateChanged(GameState.LOGGED_IN));
		assertPatched();
	}
}
