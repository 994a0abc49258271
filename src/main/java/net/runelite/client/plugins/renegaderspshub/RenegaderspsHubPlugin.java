/*
 * Adds the hub panel to the client sidebar as a navigation button while the plugin is running.
 * startUp gets the panel from the injector so its client field is filled, calls init before the
 * panel is handed to the button, and registers the button with the toolbar. shutDown removes that
 * same button and drops both references. createIcon draws the 32x32 button icon in code.
 */
package net.runelite.client.plugins.renegaderspshub;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.inject.Inject;

import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
        name = "Renegadersps Hub",
        description = "Adds the Renegadersps hub panel for trackers, tasks, events, and collection features.",
        tags = { "renegadersps", "hub", "events", "boss", "tasks" },
        enabledByDefault = true
)
public class RenegaderspsHubPlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(RenegaderspsHubPlugin.class);

	@Inject
	private ClientToolbar clientToolbar;

	private RenegaderspsHubPanel panel;
	private NavigationButton navButton;

	@Override
	protected void startUp()
	{
		// Uses the injector rather than new so the panel's @Inject Client is set before init reads
		// it.
		panel = injector.getInstance(RenegaderspsHubPanel.class);
		panel.init();

		navButton = NavigationButton.builder()
				.tooltip("Renegadersps")
				.icon(createIcon())
				.priority(6)
				.panel(panel)
				.build();

		clientToolbar.addNavigation(navButton);
		log.info("Renegadersps Hub sidebar button loaded");
	}

	@Override
	protected void shutDown()
	{
		// Removes the exact instance added in startUp, so it relies on startUp having run first.
		clientToolbar.removeNavigation(navButton);
		panel = null;
		navButton = null;
		log.info("Renegadersps Hub sidebar button removed");
	}

	private static BufferedImage createIcon()
	{
		// ARGB keeps the pixels outside the rounded square transparent.
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color cyan = new Color(0x33CFFF);
		Color amber = new Color(0xD4AF37);
		Color charcoal = new Color(0x15171C);
		Color slate = new Color(0x202631);

		g.setColor(charcoal);
		// A 24 px square inset 4 px, then a 20 px inner square outlined in amber, crossed by an X
		// from (11,11) to (21,21), with a small cyan dot near the top-right.
		g.fillRoundRect(4, 4, 24, 24, 5, 5);
		g.setColor(slate);
		g.fillRoundRect(6, 6, 20, 20, 4, 4);

		g.setStroke(new BasicStroke(2f));
		g.setColor(amber);
		g.drawRoundRect(6, 6, 20, 20, 4, 4);
		g.setStroke(new BasicStroke(1.4f));
		g.drawLine(11, 11, 21, 21);
		g.drawLine(21, 11, 11, 21);

		g.setColor(cyan);
		g.fillOval(22, 8, 3, 3);
		g.dispose();
		return image;
	}
}
