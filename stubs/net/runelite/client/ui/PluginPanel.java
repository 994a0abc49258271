// Stand-in for the host client's sidebar panel base: a plain JPanel. The host would wrap it in a
// scroll pane when wrap is true; this stand-in never wraps.
package net.runelite.client.ui;

import javax.swing.JPanel;

public abstract class PluginPanel extends JPanel
{
	protected PluginPanel(boolean wrap)
	{
	}
}
