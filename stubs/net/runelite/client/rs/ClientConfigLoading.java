// Stand-in for the host client's part that loads the game's config before starting the game.
package net.runelite.client.rs;

import java.io.IOException;

public final class ClientConfigLoading
{
	private ClientConfigLoading()
	{
	}

	public static RSConfig load() throws IOException
	{
		return new RenegaderspsClientConfigLoader().fetch();
	}
}
