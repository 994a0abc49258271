/*
 * Strips chosen map objects and their collision flags from a 7-by-5 block of tiles (x 3076–3082, y
 * 3498–3502, plane 0), and logs object spawns inside a wider rectangle. The block is patched at
 * startup, on each change to LOGGED_IN and on every game tick, so objects put back when the scene
 * reloads are removed again. The four spawn handlers also check each new object as it appears.
 * isRemovedObject chooses the fence and gate objects; for decorative objects, anything on column
 * 3079 is removed as well. The set of logged keys is the only changing state, and it is cleared on
 * each login.
 */
package net.runelite.client.plugins.clientpatches;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.CollisionData;
import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.GroundObject;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.DecorativeObjectSpawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GroundObjectSpawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
	name = "Client Map Patches",
	description = "Applies server-matching client-side map object patches.",
	enabledByDefault = true,
	hidden = true
)
public class ClientMapPatchPlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(ClientMapPatchPlugin.class);

	private static final int EDGEVILLE_FRONT_FENCE = 979;
	private static final int EDGEVILLE_GATE_EAST = 1558;
	private static final int EDGEVILLE_GATE_WEST = 1560;
	private static final int EDGEVILLE_PATCH_PLANE = 0;
	private static final int CAPITAL_MIN_X = 3073;
	private static final int CAPITAL_MAX_X = 3123;
	private static final int CAPITAL_MIN_Y = 3462;
	private static final int CAPITAL_MAX_Y = 3520;
	/**
	 * parseBoolean returns true only for "true" in any letter case, so logging stays on unless the
	 * property is set to some other value.
	 */
	private static final boolean LOG_CAPITAL_OBJECT_SPAWNS = Boolean.parseBoolean(
		System.getProperty("renegadersps.debug.capital.objects", "true"));
	/**
	 * These bits are cleared from each patched tile's collision flags, and every other bit is
	 * kept.
	 */
	private static final int COLLISION_CLEAR_MASK = 0x755ff;

	@Inject
	private Client client;

	/**
	 * Holds keys of type, id, x, y and plane, so each object position is logged at most once per
	 * login.
	 */
	private final Set<String> loggedCapitalObjects = new HashSet<>();

	@Override
	protected void startUp()
	{
		logCapitalSceneState("startup");
		patchLoadedScene();
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged event)
	{
		if (event.getGameState() == GameState.LOGGED_IN)
		{
			// Clearing here lets objects that spawn after this login be logged again.
			loggedCapitalObjects.clear();
			logCapitalSceneState("login");
			patchLoadedScene();
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		// Runs again on every tick so the patch survives scene reloads that happen between events.
		// The work is limited to 35 tiles.
		patchLoadedScene();
	}

	@Subscribe
	public void onWallObjectSpawned(WallObjectSpawned event)
	{
		// Logging happens before removal, so removed objects still appear in the debug output.
		logCapitalObject("wall", event.getTile(), event.getWallObject());
		removeWallObject(event.getTile(), event.getWallObject());
	}

	@Subscribe
	public void onDecorativeObjectSpawned(DecorativeObjectSpawned event)
	{
		logCapitalObject("decorative", event.getTile(), event.getDecorativeObject());
		removeDecorativeObject(event.getTile(), event.getDecorativeObject());
	}

	@Subscribe
	public void onGroundObjectSpawned(GroundObjectSpawned event)
	{
		logCapitalObject("ground", event.getTile(), event.getGroundObject());
		removeGroundObject(event.getTile(), event.getGroundObject());
	}

	@Subscribe
	public void onGameObjectSpawned(GameObjectSpawned event)
	{
		logCapitalObject("game", event.getTile(), event.getGameObject());
		removeGameObject(event.getTile(), event.getGameObject());
	}

	private void logCapitalSceneState(String reason)
	{
		if (!LOG_CAPITAL_OBJECT_SPAWNS || client.getGameState() != GameState.LOGGED_IN)
		{
			return;
		}

		Scene scene = client.getScene();
		if (scene == null)
		{
			log.info("Renegade capital object debug {} scene=null", reason);
			return;
		}

		int[] regions = client.getMapRegions();
		log.info("Renegade capital object debug {} base={}/{} plane={} regions={}",
			reason,
			scene.getBaseX(),
			scene.getBaseY(),
			client.getPlane(),
			regions);
	}

	private void logCapitalObject(String type, Tile tile, TileObject object)
	{
		// The rectangle test limits output to x 3073–3123 and y 3462–3520, on any plane.
		if (!LOG_CAPITAL_OBJECT_SPAWNS || tile == null || object == null)
		{
			return;
		}

		WorldPoint location = tile.getWorldLocation();
		if (location.getX() < CAPITAL_MIN_X || location.getX() > CAPITAL_MAX_X ||
			location.getY() < CAPITAL_MIN_Y || location.getY() > CAPITAL_MAX_Y)
		{
			return;
		}

		String key = type + ":" + object.getId() + ":" + location.getX() + ":" + location.getY() + ":" + location.getPlane();
		// Set.add returns false for a key already seen. For example, a second game-object spawn
		// with the same id at 3080,3501,0 is skipped.
		if (!loggedCapitalObjects.add(key))
		{
			return;
		}

		log.info("Renegade capital object spawn type={} id={} world={},{},{}",
			type,
			object.getId(),
			location.getX(),
			location.getY(),
			location.getPlane());
	}

	private void patchLoadedScene()
	{
		if (client.getGameState() != GameState.LOGGED_IN)
		{
			return;
		}

		Scene scene = client.getScene();
		if (scene == null)
		{
			return;
		}

		Tile[][][] tiles = scene.getTiles();
		// Collision is cleared even when the tile is missing from the scene array, because
		// clearCollision checks its own bounds.
		for (int x = 3076; x <= 3082; x++)
		{
			for (int y = 3498; y <= 3502; y++)
			{
				clearCollision(scene, x, y, EDGEVILLE_PATCH_PLANE);
				Tile tile = getTileAt(scene, tiles, x, y, EDGEVILLE_PATCH_PLANE);
				if (tile != null)
				{
					patchTile(tile);
				}
			}
		}
	}

	private Tile getTileAt(Scene scene, Tile[][][] tiles, int worldX, int worldY, int plane)
	{
		if (tiles == null || plane < 0 || plane >= tiles.length)
		{
			return null;
		}

		// Turns world coordinates into scene indices. For example, world x 3078 with base x 3072
		// gives sceneX 6. Positions outside the loaded scene return null.
		int sceneX = worldX - scene.getBaseX();
		int sceneY = worldY - scene.getBaseY();
		if (sceneX < 0 || sceneY < 0 || sceneX >= tiles[plane].length || sceneY >= tiles[plane][sceneX].length)
		{
			return null;
		}

		return tiles[plane][sceneX][sceneY];
	}

	private void clearCollision(Scene scene, int worldX, int worldY, int plane)
	{
		CollisionData[] collisionMaps = client.getCollisionMaps();
		if (collisionMaps == null || plane < 0 || plane >= collisionMaps.length || collisionMaps[plane] == null)
		{
			return;
		}

		int sceneX = worldX - scene.getBaseX();
		int sceneY = worldY - scene.getBaseY();
		int[][] flags = collisionMaps[plane].getFlags();
		if (flags == null || sceneX < 0 || sceneY < 0 || sceneX >= flags.length || sceneY >= flags[sceneX].length)
		{
			return;
		}

		// Only the mask bits are cleared. For example, a flag of 0x100000 combined with some mask
		// bits ends up as 0x100000.
		flags[sceneX][sceneY] &= ~COLLISION_CLEAR_MASK;
	}

	private void patchTile(Tile tile)
	{
		removeWallObject(tile, tile.getWallObject());
		removeDecorativeObject(tile, tile.getDecorativeObject());
		removeGroundObject(tile, tile.getGroundObject());

		// Null slots in the array are harmless here, because isRemovedObject returns false for
		// null.
		for (GameObject gameObject : tile.getGameObjects())
		{
			removeGameObject(tile, gameObject);
		}
	}

	private void removeWallObject(Tile tile, WallObject wallObject)
	{
		if (isRemovedObject(tile, wallObject))
		{
			clearReference(tile, wallObject);
		}
	}

	private void removeDecorativeObject(Tile tile, DecorativeObject decorativeObject)
	{
		if (isRemovedObject(tile, decorativeObject) || isEdgevilleDecorStrip(tile, decorativeObject))
		{
			clearReference(tile, decorativeObject);
		}
	}

	private void removeGroundObject(Tile tile, GroundObject groundObject)
	{
		if (isRemovedObject(tile, groundObject))
		{
			// The ground object is cleared through the tile's setter instead of through
			// reflection.
			tile.setGroundObject(null);
		}
	}

	private void removeGameObject(Tile tile, GameObject gameObject)
	{
		if (!isRemovedObject(tile, gameObject))
		{
			return;
		}

		// Removes the object from the scene. The loop then nulls every slot of the tile's array
		// that holds this same instance, compared by identity.
		client.getScene().removeGameObject(gameObject);
		GameObject[] gameObjects = tile.getGameObjects();
		for (int i = 0; i < gameObjects.length; i++)
		{
			if (gameObjects[i] == gameObject)
			{
				gameObjects[i] = null;
			}
		}
	}

	private boolean isRemovedObject(Tile tile, TileObject object)
	{
		if (object == null)
		{
			return false;
		}

		WorldPoint location = tile.getWorldLocation();
		if (location.getPlane() != EDGEVILLE_PATCH_PLANE)
		{
			return false;
		}

		int id = object.getId();
		// The fence id is removed only on fence outline tiles; the same id anywhere else is kept.
		if (id == EDGEVILLE_FRONT_FENCE)
		{
			return isFenceLocation(location);
		}

		// Each gate id is removed at exactly one tile: the east id at 3080,3501 and the west id at
		// 3079,3501.
		return (id == EDGEVILLE_GATE_EAST && location.getX() == 3080 && location.getY() == 3501) ||
			(id == EDGEVILLE_GATE_WEST && location.getX() == 3079 && location.getY() == 3501);
	}

	private boolean isFenceLocation(WorldPoint location)
	{
		int x = location.getX();
		int y = location.getY();
		// The outline is columns 3076 and 3082 for y 3498–3501, plus row 3501 from x 3077 to 3081.
		// For example, 3078,3500 returns false.
		if ((x == 3076 || x == 3082) && y >= 3498 && y <= 3501)
		{
			return true;
		}

		return x >= 3077 && x <= 3081 && y == 3501;
	}

	private boolean isEdgevilleDecorStrip(Tile tile, TileObject object)
	{
		if (object == null)
		{
			return false;
		}

		WorldPoint location = tile.getWorldLocation();
		// Matches any decorative object on x 3079, y 3498–3501, plane 0, whatever its id.
		return location.getPlane() == EDGEVILLE_PATCH_PLANE &&
			location.getX() == 3079 &&
			location.getY() >= 3498 &&
			location.getY() <= 3501;
	}

	// Nulls the first non-static field of holder (or its superclasses) that refers to value
	private void clearReference(Object holder, Object value)
	{
		// Walks from the runtime class up through each superclass. Only fields whose declared type
		// can hold the value's class are read, and they are compared by identity. If a field
		// cannot be read, it is skipped. If no field matches, nothing changes.
		for (Class<?> cls = holder.getClass(); cls != null; cls = cls.getSuperclass())
		{
			for (Field field : cls.getDeclaredFields())
			{
				if (Modifier.isStatic(field.getModifiers()) || !field.getType().isAssignableFrom(value.getClass()))
				{
					continue;
				}

				try
				{
					field.setAccessible(true);
					if (field.get(holder) == value)
					{
						field.set(holder, null);
						return;
					}
				}
				catch (ReflectiveOperationException | RuntimeException ignored)
				{
				}
			}
		}
	}
}
