/*
 * Builds a fixed-width sidebar panel that shows a one-time snapshot of the local player and a set
 * of tabbed feature cards. init assembles the header, player summary, tab bar and card stack
 * inside a vertical scroll view, then selects the "player" tab. Tab buttons and cards share string
 * keys: addTab stores each button in tabButtons under its key, and cards registers each card with
 * the CardLayout under the same key, so selectTab can flip the card and restyle the buttons in one
 * pass. The player values are read from the client only while init runs and are not refreshed
 * afterwards.
 */
package net.runelite.client.plugins.renegaderspshub;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.PluginPanel;

class RenegaderspsHubPanel extends PluginPanel {
    /**
     * Width reported by getPreferredSize and getMinimumSize; children use COMPACT_WIDTH - 14 (190
     * px) because the content border adds 7 px on the left and 7 px on the right.
     */
    private static final int COMPACT_WIDTH = 204;
    private static final Color BACKGROUND = new Color(0x17140F);
    private static final Color PANEL = new Color(0x211D16);
    private static final Color PANEL_DARK = new Color(0x1B1812);
    private static final Color BORDER = new Color(0x3A3328);
    private static final Color TEXT = new Color(0xE6DED0);
    private static final Color MUTED = new Color(0xA79A87);
    private static final Color GOLD = new Color(0xB9954A);
    private static final Color BLUE = new Color(0x4F9FC4);

    /**
     * LinkedHashMap keeps buttons in the order they were added; selectTab walks every entry, and
     * each key must equal a card name registered in cards.
     */
    private final Map<String, JButton> tabButtons = new LinkedHashMap<>();
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);

    @Inject
    private Client client;

    RenegaderspsHubPanel() {
        // Passing false keeps PluginPanel from wrapping this panel in its own scroll pane, because
        // init adds a JScrollPane itself.
        super(false);
    }

    /**
     * Must run after field injection, because playerSummary reads the injected client.
     */
    void init() {
        tabButtons.clear();
        setLayout(new BorderLayout());
        setBackground(BACKGROUND);
        setBorder(new EmptyBorder(0, 0, 0, 0));

        JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        content.setBackground(BACKGROUND);
        content.setBorder(new EmptyBorder(8, 7, 8, 7));

        content.add(header());
        content.add(Box.createVerticalStrut(7));
        content.add(playerSummary());
        content.add(Box.createVerticalStrut(7));
        content.add(tabBar());
        content.add(Box.createVerticalStrut(7));
        content.add(cards());
        // Glue takes up extra height so the sections stay at the top when the viewport is taller
        // than the content.
        content.add(Box.createVerticalGlue());

        JScrollPane scrollPane = new JScrollPane(content);
        scrollPane.setBorder(null);
        // Horizontal scrolling is disabled because widths are capped and the HTML detail text
        // wraps instead.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBackground(BACKGROUND);
        scrollPane.getViewport().setBackground(BACKGROUND);
        // Scrolls 16 px per wheel notch or arrow click instead of Swing's much smaller default.
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        add(scrollPane, BorderLayout.CENTER);

        // Runs last because the tab buttons and cards must exist before one can be shown and
        // styled; until then the buttons have no selected or unselected colours.
        selectTab("player");
    }

    @Override
    public Dimension getPreferredSize() {
        // Keeps the height computed by the superclass and replaces only the width.
        return new Dimension(COMPACT_WIDTH, super.getPreferredSize().height);
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(COMPACT_WIDTH, super.getMinimumSize().height);
    }

    private JPanel header() {
        JPanel panel = new JPanel(new BorderLayout(7, 0));
        panel.setOpaque(false);
        panel.setAlignmentX(LEFT_ALIGNMENT);
        // Caps the size so BoxLayout does not stretch the header across the column or down the
        // panel.
        panel.setMaximumSize(new Dimension(COMPACT_WIDTH - 14, 34));

        JLabel mark = new JLabel("ZS", SwingConstants.CENTER);
        mark.setOpaque(true);
        mark.setForeground(GOLD);
        mark.setBackground(PANEL_DARK);
        mark.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 12));
        mark.setPreferredSize(new Dimension(30, 30));
        mark.setBorder(BorderFactory.createLineBorder(BORDER, 1));

        JPanel copy = new JPanel();
        copy.setOpaque(false);
        copy.setLayout(new BoxLayout(copy, BoxLayout.Y_AXIS));
        copy.add(label("Renegadersps", TEXT, 14, Font.BOLD));
        copy.add(label("Renegadersps Client", MUTED, 10, Font.PLAIN));

        panel.add(mark, BorderLayout.WEST);
        panel.add(copy, BorderLayout.CENTER);
        return panel;
    }

    private JPanel playerSummary() {
        JPanel panel = basePanel();
        // Zero rows lets GridLayout add rows as needed in two columns: four cells give two rows,
        // and six cells (with Region and Plane) give three.
        panel.setLayout(new GridLayout(0, 2, 8, 4));

        Player localPlayer = client.getLocalPlayer();
        // Counts as logged in only when the game state's number is at least LOGGED_IN's and a
        // local player exists, so localPlayer can be dereferenced below.
        boolean loggedIn = client.getGameState().getState() >= GameState.LOGGED_IN.getState() && localPlayer != null;
        String name = loggedIn && localPlayer.getName() != null ? localPlayer.getName() : "Offline";
        String combat = loggedIn ? String.valueOf(localPlayer.getCombatLevel()) : "-";
        String total = loggedIn ? String.valueOf(totalLevel()) : "-";
        // World is shown even when logged out; a value of 0 or below is shown as "-".
        String world = client.getWorld() > 0 ? String.valueOf(client.getWorld()) : "-";

        panel.add(meta("Player", name));
        panel.add(meta("Combat", combat));
        panel.add(meta("Total", total));
        panel.add(meta("World", world));

        // Region and Plane are added only when a location is available, so the grid may have
        // either two or three rows.
        if (loggedIn && localPlayer.getWorldLocation() != null) {
            WorldPoint point = localPlayer.getWorldLocation();
            panel.add(meta("Region", "" + point.getRegionID()));
            panel.add(meta("Plane", "" + point.getPlane()));
        }

        return panel;
    }

    /**
     * Sums the real (unboosted) level of every skill except OVERALL, so the aggregate entry is not
     * counted twice; for example, levels of 10, 20 and 30 give 60.
     */
    private int totalLevel() {
        int total = 0;
        for (Skill skill : Skill.values()) {
            if (skill != Skill.OVERALL) {
                total += client.getRealSkillLevel(skill);
            }
        }
        return total;
    }

    private JPanel meta(String key, String value) {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(label(key, MUTED, 9, Font.BOLD));
        panel.add(label(value, TEXT, 11, Font.PLAIN));
        return panel;
    }

    private JPanel tabBar() {
        // Two rows of four cells hold the eight tabs added below.
        JPanel panel = new JPanel(new GridLayout(2, 4, 4, 4));
        panel.setOpaque(false);
        panel.setAlignmentX(LEFT_ALIGNMENT);
        panel.setMaximumSize(new Dimension(COMPACT_WIDTH - 14, 48));

        addTab(panel, "player", "Player");
        addTab(panel, "tasks", "Tasks");
        addTab(panel, "boss", "Boss");
        addTab(panel, "achievement", "Ach");
        addTab(panel, "collection", "Log");
        addTab(panel, "pet", "Pets");
        addTab(panel, "events", "Event");
        addTab(panel, "settings", "Set");
        return panel;
    }

    private void addTab(JPanel parent, String key, String text) {
        JButton button = new JButton(text);
        button.setFocusable(false);
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.setBorder(BorderFactory.createLineBorder(BORDER, 1));
        button.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 10));
        // The lambda captures this tab's key, so a click shows the card registered under the same
        // name.
        button.addActionListener(e -> selectTab(key));
        // Keys must be unique; a second put with the same key would replace the earlier button in
        // the map.
        tabButtons.put(key, button);
        parent.add(button);
    }

    private JPanel cards() {
        cardPanel.setOpaque(false);
        cardPanel.setAlignmentX(LEFT_ALIGNMENT);
        // CardLayout takes the size of its largest card; this cap keeps the stack within 190 by
        // 160 px.
        cardPanel.setMaximumSize(new Dimension(COMPACT_WIDTH - 14, 160));
        // The second argument is the card's CardLayout name and must match the key passed to
        // addTab.
        cardPanel.add(feature("Character Hub", "Live", "Shows player, combat, total level, world and location. 3D render stays tied to the tested character renderer."), "player");
        cardPanel.add(feature("Task Hub", "Ready", "Daily, weekly and monthly tasks live here with progress and claim states."), "tasks");
        cardPanel.add(feature("Boss Tracker", "Idle", "Shows current boss target, kill count, PB, drops and collection progress when data is available."), "boss");
        cardPanel.add(feature("Achievements", "Ready", "Shows pinned achievements and progress rows for account goals."), "achievement");
        cardPanel.add(feature("Collection Log", "Quiet", "Shows completion, missing items and recent unlocks without filling the sidebar."), "collection");
        cardPanel.add(feature("Pet Panel", "Stable", "Shows active pet and rare pet progress once connected to account data."), "pet");
        cardPanel.add(feature("World Events", "Waiting", "Shows one active event notice at a time to keep the game world central."), "events");
        cardPanel.add(feature("Settings", "Local", "Client 2.0 display settings and module visibility will be grouped here."), "settings");
        return cardPanel;
    }

    private JPanel feature(String title, String status, String detail) {
        JPanel panel = basePanel();
        panel.setLayout(new BorderLayout(0, 8));

        JPanel top = new JPanel(new BorderLayout());
        top.setOpaque(false);
        top.add(label(title, TEXT, 13, Font.BOLD), BorderLayout.WEST);
        top.add(label(status, BLUE, 10, Font.BOLD), BorderLayout.EAST);

        // The body width of 165 px (204 - 39) makes the HTML renderer wrap long text instead of
        // widening the label.
        JLabel summary = label("<html><body style='width:" + (COMPACT_WIDTH - 39) + "px'>" + detail + "</body></html>", MUTED, 11, Font.PLAIN);
        // Starts hidden, so the CENTER slot takes no space until Details is pressed.
        summary.setVisible(false);

        JButton toggle = new JButton("Details");
        toggle.setFocusable(false);
        toggle.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        toggle.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 10));
        toggle.setForeground(MUTED);
        toggle.setBackground(PANEL_DARK);
        toggle.setBorder(BorderFactory.createLineBorder(BORDER, 1));
        // Flips the summary's visibility and the button text together; revalidate is needed
        // because the card's height changes, otherwise the layout would not shrink or grow.
        toggle.addActionListener(e -> {
            boolean visible = !summary.isVisible();
            summary.setVisible(visible);
            toggle.setText(visible ? "Hide" : "Details");
            panel.revalidate();
            panel.repaint();
        });

        panel.add(top, BorderLayout.NORTH);
        panel.add(summary, BorderLayout.CENTER);
        panel.add(toggle, BorderLayout.SOUTH);
        return panel;
    }

    /**
     * Shows the named card, then gives the matching button PANEL/GOLD and every other button
     * PANEL_DARK/MUTED. If no card has that name, CardLayout shows nothing new and every button
     * gets the unselected style.
     */
    private void selectTab(String key) {
        cards.show(cardPanel, key);
        for (Map.Entry<String, JButton> entry : tabButtons.entrySet()) {
            boolean selected = entry.getKey().equals(key);
            JButton button = entry.getValue();
            button.setBackground(selected ? PANEL : PANEL_DARK);
            button.setForeground(selected ? GOLD : MUTED);
        }
    }

    /**
     * Shared card style: a 1 px line border around 8 px of padding. The width is capped while the
     * height is unbounded, so BoxLayout can give the panel its full height.
     */
    private JPanel basePanel() {
        JPanel panel = new JPanel();
        panel.setBackground(PANEL);
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(BORDER, 1),
                new EmptyBorder(8, 8, 8, 8)));
        panel.setMaximumSize(new Dimension(COMPACT_WIDTH - 14, Integer.MAX_VALUE));
        panel.setAlignmentX(LEFT_ALIGNMENT);
        return panel;
    }

    /**
     * Builds a sans-serif label; style takes Font constants such as Font.BOLD.
     */
    private static JLabel label(String text, Color color, int size, int style) {
        JLabel label = new JLabel(text);
        label.setForeground(color);
        label.setFont(new Font(Font.SANS_SERIF, style, size));
        return label;
    }
}
