/*
 * Starts RenegaderspsHubPlugin through PluginManager on a client built from key/value properties.
 * It opens the sidebar panel by clicking the toolbar button and inspects the Swing labels and
 * buttons found by a recursive search. The checks cover the toolbar button's life cycle, the
 * summary when logged in and logged out, tab switching between cards, and the Details toggle.
 */
package net.runelite.client.plugins.renegaderspshub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import net.runelite.client.Launcher;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.ClientToolbar;
import org.junit.Test;

public class RenegaderspsHubPluginTest
{
	private final ClientToolbar toolbar = new ClientToolbar();

	/**
	 * Arguments come in key, value pairs, so an odd count runs past the end of the array.
	 */
	private RenegaderspsHubPlugin start(String... keyValues)
	{
		Properties properties = new Properties();
		for (int i = 0; i < keyValues.length; i += 2)
		{
			properties.setProperty(keyValues[i], keyValues[i + 1]);
		}
		return (RenegaderspsHubPlugin) new PluginManager(Launcher.injector(Launcher.client(properties), toolbar), new EventBus())
			.startPlugins(List.of(RenegaderspsHubPlugin.class)).get(0);
	}

	/**
	 * Clicks the only toolbar button; the panel then is the sidebar's first component.
	 */
	private RenegaderspsHubPanel open()
	{
		((JButton) toolbar.getComponent(0)).doClick();
		return (RenegaderspsHubPanel) toolbar.getSidebar().getComponent(0);
	}

	/**
	 * Depth-first search that adds each parent before its children, so results follow the
	 * component tree's order. The fixed subList indices in the summary test rely on that order.
	 */
	private static <T extends Component> List<T> find(Container container, Class<T> type, List<T> found)
	{
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component))
			{
				found.add(type.cast(component));
			}
			if (component instanceof Container)
			{
				find((Container) component, type, found);
			}
		}
		return found;
	}

	private static List<String> labels(Container container)
	{
		List<String> texts = new ArrayList<>();
		find(container, JLabel.class, new ArrayList<>()).forEach(label -> texts.add(label.getText()));
		return texts;
	}

	private static AbstractButton button(Container container, String text)
	{
		// Returns the first match; get() throws when no button has that text.
		return find(container, AbstractButton.class, new ArrayList<>()).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	@Test
	public void startAddsOneButtonWithThePanelAndShutdownRemovesIt() throws Exception
	{
		RenegaderspsHubPlugin plugin = start();
		assertEquals(1, toolbar.getComponentCount());
		assertEquals("Renegadersps", ((JButton) toolbar.getComponent(0)).getToolTipText());
		open();

		plugin.shutDown();
		assertEquals(0, toolbar.getComponentCount());
		assertEquals(0, toolbar.getSidebar().getComponentCount());
	}

	@Test
	public void summaryShowsThePlayerOrTheLoggedOutValues() throws Exception
	{
		RenegaderspsHubPlugin loggedIn = start("player.name", "Renegade", "player.combat", "87", "player.location", "3094,3491,0", "world", "301",
			"skill.ATTACK", "70", "skill.DEFENCE", "50", "skill.OVERALL", "999");
		// The first three labels come before the summary. Total is 141, not the 999 given for
		// OVERALL. Region 12342 matches (3094 >> 6) * 256 + (3491 >> 6) = 48 * 256 + 54.
		assertEquals(List.of("Player", "Renegade", "Combat", "87", "Total", "141", "World", "301", "Region", "12342", "Plane", "0"),
			labels(open()).subList(3, 15));

		// Shutting down first removes the old button, so open() clicks the new plugin's button at
		// index 0.
		loggedIn.shutDown();
		start("gameState", "LOGIN_SCREEN");
		assertEquals(List.of("Player", "Offline", "Combat", "-", "Total", "-", "World", "-", "Character Hub"),
			labels(open()).subList(3, 12));
	}

	@Test
	public void tabSwitchesTheVisibleCardAndDetailsToggleItsText()
	{
		start();
		RenegaderspsHubPanel panel = open();
		button(panel, "Boss").doClick();
		// Climbs from each card's title label, through two parents, to the card container.
		Container boss = find(panel, JLabel.class, new ArrayList<>()).stream().filter(l -> "Boss Tracker".equals(l.getText())).findFirst().get().getParent().getParent();
		Container player = find(panel, JLabel.class, new ArrayList<>()).stream().filter(l -> "Character Hub".equals(l.getText())).findFirst().get().getParent().getParent();
		assertTrue(boss.isVisible());
		assertFalse(player.isVisible());

		AbstractButton details = button(boss, "Details");
		// Depends on the detail label being the card's second child.
		JLabel detail = (JLabel) boss.getComponent(1);
		details.doClick();
		assertEquals("Hide", details.getText());
		assertTrue(detail.isVisible());
		details.doClick();
		assertEquals("Details", details.getText());
		assertFalse(detail.isVisible());
	}
}
