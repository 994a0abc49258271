// Stand-in for the game client that the host hands to plugins: plain state that the launcher sets.
package net.runelite.api;

import java.util.EnumMap;
import java.util.Map;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Client
{
	private GameState gameState = GameState.LOGIN_SCREEN;
	private Scene scene;
	private int[] mapRegions;
	private int plane;
	private CollisionData[] collisionMaps;
	private Player localPlayer;
	private int world;
	private final Map<Skill, Integer> realSkillLevels = new EnumMap<>(Skill.class);

	public int getRealSkillLevel(Skill skill)
	{
		return realSkillLevels.getOrDefault(skill, 1);
	}
}
