// Stand-in for the host client's launcher, the host's part and no more: loads the bundled config,
// builds the stand-in game client from a properties file (stubs/launcher.properties, or the first
// argument), starts the project's plugins, posts login, the spawns and a tick every 600 ms, and
// shows one window: a blank stand-in game area beside the sidebar and its toolbar.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import net.runelite.api.Client;
import net.runelite.api.CollisionData;
import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.GroundObject;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.Skill;
import net.runelite.api.Tile;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.DecorativeObjectSpawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GroundObjectSpawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.plugins.clientpatches.ClientMapPatchPlugin;
import net.runelite.client.plugins.renegaderspshub.RenegaderspsHubPlugin;
import net.runelite.client.rs.ClientConfigLoading;
import net.runelite.client.rs.RSConfig;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.util.AiBugLog;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The game client fires GameTick on its own client thread; here a Swing Timer posts it every 600
 * ms on the Swing event thread.
 */
public final class Launcher
{
	public static final List<Class<? extends Plugin>> PLUGINS = List.of(ClientMapPatchPlugin.class, RenegaderspsHubPlugin.class);
	private static final Logger log = LoggerFactory.getLogger(Launcher.class);
	private static final int SCENE_SIZE = 104;

	private Launcher()
	{
	}

	public static void main(String[] args) throws Exception
	{
		Thread.setDefaultUncaughtExceptionHandler(AiBugLog::uncaught);

		RSConfig config = ClientConfigLoading.load();
		log.info("Game codebase {} world {} applet properties {}",
			config.getClassLoaderProperties().get("codebase"), config.getAppletProperties().get("14"), config.getAppletProperties());

		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(Paths.get(args.length > 0 ? args[0] : "stubs/launcher.properties")))
		{
			properties.load(reader);
		}

		Client client = client(properties);
		ClientToolbar toolbar = new ClientToolbar();
		EventBus eventBus = new EventBus();
		new PluginManager(injector(client, toolbar), eventBus).startPlugins(PLUGINS);
		SwingUtilities.invokeLater(() -> window(toolbar));

		eventBus.post(new GameStateChanged(client.getGameState()));
		spawn(client, properties.getProperty("objects", "")).forEach(eventBus::post);
		new Timer(600, e -> eventBus.post(new GameTick())).start();
	}

	public static Injector injector(Client client, ClientToolbar toolbar)
	{
		return Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(ClientToolbar.class).toInstance(toolbar);
		});
	}

	public static Client client(Properties properties)
	{
		Client client = new Client();
		client.setGameState(GameState.valueOf(properties.getProperty("gameState", "LOGGED_IN")));
		client.setWorld(Integer.parseInt(properties.getProperty("world", "0")));
		int[] location = ints(properties.getProperty("player.location", "0,0,0"));
		WorldPoint point = new WorldPoint(location[0], location[1], location[2]);
		client.setPlane(point.getPlane());
		if (properties.containsKey("player.name"))
		{
			client.setLocalPlayer(new Player(properties.getProperty("player.name"), Integer.parseInt(properties.getProperty("player.combat", "3")), point));
		}
		for (Skill skill : Skill.values())
		{
			String level = properties.getProperty("skill." + skill.name());
			if (level != null)
			{
				client.getRealSkillLevels().put(skill, Integer.parseInt(level));
			}
		}

		int[] base = ints(properties.getProperty("scene.base", "0,0"));
		Tile[][][] tiles = new Tile[4][SCENE_SIZE][SCENE_SIZE];
		CollisionData[] collisionMaps = new CollisionData[4];
		for (int plane = 0; plane < 4; plane++)
		{
			collisionMaps[plane] = new CollisionData(new int[SCENE_SIZE][SCENE_SIZE]);
			for (int x = 0; x < SCENE_SIZE; x++)
			{
				for (int y = 0; y < SCENE_SIZE; y++)
				{
					tiles[plane][x][y] = new Tile(new WorldPoint(base[0] + x, base[1] + y, plane));
				}
			}
		}
		client.setScene(new Scene(base[0], base[1], tiles));
		client.setCollisionMaps(collisionMaps);

		List<Integer> regions = new ArrayList<>();
		for (int regionX = base[0] >> 6; regionX <= (base[0] + SCENE_SIZE - 1) >> 6; regionX++)
		{
			for (int regionY = base[1] >> 6; regionY <= (base[1] + SCENE_SIZE - 1) >> 6; regionY++)
			{
				regions.add(regionX << 8 | regionY);
			}
		}
		client.setMapRegions(regions.stream().mapToInt(Integer::intValue).toArray());
		return client;
	}

	/**
	 * Places each "type id x y plane" object, separated by ';', on its tile and returns the spawn events.
	 */
	public static List<Object> spawn(Client client, String objects)
	{
		List<Object> events = new ArrayList<>();
		Scene scene = client.getScene();
		for (String entry : objects.split(";"))
		{
			if (entry.isBlank())
			{
				continue;
			}
			String[] fields = entry.trim().split("\\s+");
			int id = Integer.parseInt(fields[1]);
			int x = Integer.parseInt(fields[2]);
			int y = Integer.parseInt(fields[3]);
			Tile tile = scene.getTiles()[Integer.parseInt(fields[4])][x - scene.getBaseX()][y - scene.getBaseY()];
			switch (fields[0])
			{
				case "wall":
					WallObject wall = () -> id;
					tile.setWallObject(wall);
					events.add(new WallObjectSpawned(tile, wall));
					break;
				case "decorative":
					DecorativeObject decorative = () -> id;
					tile.setDecorativeObject(decorative);
					events.add(new DecorativeObjectSpawned(tile, decorative));
					break;
				case "ground":
					GroundObject ground = () -> id;
					tile.setGroundObject(ground);
					events.add(new GroundObjectSpawned(tile, ground));
					break;
				case "game":
					GameObject game = () -> id;
					GameObject[] slots = tile.getGameObjects();
					slots[Arrays.asList(slots).indexOf(null)] = game;
					events.add(new GameObjectSpawned(tile, game));
					break;
				default:
					throw new IllegalArgumentException("Unknown object type: " + fields[0]);
			}
		}
		return events;
	}

	private static int[] ints(String csv)
	{
		return Arrays.stream(csv.split(",")).mapToInt(value -> Integer.parseInt(value.trim())).toArray();
	}

	private static void window(ClientToolbar toolbar)
	{
		JPanel gameArea = new JPanel();
		gameArea.setBackground(Color.BLACK);
		gameArea.setPreferredSize(new Dimension(765, 503));

		JPanel side = new JPanel(new BorderLayout());
		side.add(toolbar.getSidebar(), BorderLayout.CENTER);
		side.add(toolbar, BorderLayout.EAST);

		JFrame frame = new JFrame("Renegadersps");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(gameArea, BorderLayout.CENTER);
		frame.add(side, BorderLayout.EAST);
		frame.pack();
		frame.setVisible(true);
	}
}
