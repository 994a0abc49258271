// Stand-in for the host client's game start-up config: class-loader and applet properties.
package net.runelite.client.rs;

import java.util.LinkedHashMap;
import java.util.Map;
import lombok.Getter;

@Getter
public class RSConfig
{
	private final Map<String, String> appletProperties = new LinkedHashMap<>();
	private final Map<String, String> classLoaderProperties = new LinkedHashMap<>();
}
