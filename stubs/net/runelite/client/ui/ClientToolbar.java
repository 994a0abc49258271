// Stand-in for the host client's sidebar toolbar: a column of navigation buttons, ordered by priority.
// Clicking a button opens its panel in the sidebar; clicking it again closes it.
package net.runelite.client.ui;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import lombok.Getter;

/**
 * RuneLite's ClientToolbar is not a Swing component and ignores a button that is already added;
 * this stub is itself the button column and lays the buttons out.
 */
public class ClientToolbar extends JPanel
{
	@Getter
	private final JPanel sidebar = new JPanel(new BorderLayout());
	private final Map<NavigationButton, JButton> buttons = new LinkedHashMap<>();

	public ClientToolbar()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	public void addNavigation(NavigationButton navigation)
	{
		JButton button = new JButton(new ImageIcon(navigation.getIcon()));
		button.setToolTipText(navigation.getTooltip());
		button.addActionListener(e -> open(isOpen(navigation) ? null : navigation.getPanel()));

		int index = 0;
		for (NavigationButton other : buttons.keySet())
		{
			if (other.getPriority() <= navigation.getPriority())
			{
				index++;
			}
		}
		buttons.put(navigation, button);
		add(button, index);
		revalidate();
		repaint();
	}

	public void removeNavigation(NavigationButton navigation)
	{
		JButton button = buttons.remove(navigation);
		if (button == null)
		{
			return;
		}
		if (isOpen(navigation))
		{
			open(null);
		}
		remove(button);
		revalidate();
		repaint();
	}

	private boolean isOpen(NavigationButton navigation)
	{
		return sidebar.getComponentCount() > 0 && sidebar.getComponent(0) == navigation.getPanel();
	}

	private void open(JPanel panel)
	{
		sidebar.removeAll();
		if (panel != null)
		{
			sidebar.add(panel, BorderLayout.CENTER);
		}
		sidebar.revalidate();
		sidebar.repaint();
	}
}
