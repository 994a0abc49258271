// Stand-in for the host client's sidebar navigation button: a toolbar entry that opens a panel.
package net.runelite.client.ui;

import java.awt.image.BufferedImage;
import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class NavigationButton
{
	private final String tooltip;
	private final BufferedImage icon;
	private final int priority;
	private final PluginPanel panel;
}
