// Stand-in for Minecraft's GoalSelector: keeps the goals with their priorities.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoalSelector {
    private final List<Map.Entry<Integer, Goal>> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) { goals.add(Map.entry(priority, goal)); }

    public List<Map.Entry<Integer, Goal>> getAvailableGoals() { return goals; }
}
