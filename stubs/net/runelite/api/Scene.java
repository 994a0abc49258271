// Stand-in for the game client's loaded scene: its base in world coordinates and its tiles [plane][x][y].
package net.runelite.api;

import lombok.Value;

@Value
public class Scene
{
	int baseX;
	int baseY;
	Tile[][][] tiles;

	public void removeGameObject(GameObject gameObject)
	{
		for (Tile[][] plane : tiles)
		{
			for (Tile[] column : plane)
			{
				for (Tile tile : column)
				{
					GameObject[] objects = tile.getGameObjects();
					for (int i = 0; i < objects.length; i++)
					{
						if (objects[i] == gameObject)
						{
							objects[i] = null;
						}
					}
				}
			}
		}
	}
}
