// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Runs goals in priority order: a running goal stops when it may not go on; a goal starts when it
 * can be used and no running goal of a lower or equal priority number holds one of its flags
 * (those of a higher number are stopped for it); then every running goal ticks.
 */
public class GoalSelector {
    private static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(wrapped -> wrapped.priority));
    }

    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.goal.m_8045_()) {
                wrapped.running = false;
                wrapped.goal.stop();
            }
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running || !free(wrapped) || !wrapped.goal.m_8036_()) {
                continue;
            }
            // The game first checks that the running goal can be interrupted; this stub stops it
            // without that check.
            for (WrappedGoal other : goals) {
                if (other.running && !Collections.disjoint(other.goal.getFlags(), wrapped.goal.getFlags())) {
                    other.running = false;
                    other.goal.stop();
                }
            }
            wrapped.running = true;
            wrapped.goal.start();
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running) {
                wrapped.goal.tick();
            }
        }
    }

    private boolean free(WrappedGoal candidate) {
        for (WrappedGoal other : goals) {
            if (other.running && other.priority <= candidate.priority
                    && !Collections.disjoint(other.goal.getFlags(), candidate.goal.getFlags())) {
                return false;
            }
        }
        return true;
    }
}
