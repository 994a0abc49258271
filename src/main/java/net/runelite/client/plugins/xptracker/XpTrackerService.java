/*
 * Per-skill experience tracking queries: action counts and rates, XP per hour, goal start and end
 * XP, and the time left to the goal as text.
 */
package net.runelite.client.plugins.xptracker;

import net.runelite.api.Skill;

public interface XpTrackerService
{
	int getActions(Skill skill);

	int getActionsHr(Skill skill);

	int getActionsLeft(Skill skill);

	int getXpHr(Skill skill);

	int getStartGoalXp(Skill skill);

	int getEndGoalXp(Skill skill);

	String getTimeTilGoal(Skill skill);
}
