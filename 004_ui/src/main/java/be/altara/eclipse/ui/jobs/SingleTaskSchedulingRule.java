package be.altara.eclipse.ui.jobs;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * Scheduling rule which prevents jobs which are also based on this scheduling
 * rule to run concurrently.
 *
 */
public final class SingleTaskSchedulingRule implements ISchedulingRule {

	@Override
	public boolean contains(ISchedulingRule aRule) {
		// Any instance contains any other, so a nested beginRule with a second instance is
		// allowed.
		if (aRule instanceof SingleTaskSchedulingRule) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isConflicting(ISchedulingRule aRule) {
		// Every instance conflicts with every other, so jobs holding separate instances still
		// never run at the same time.
		if (aRule instanceof SingleTaskSchedulingRule) {
			return true;
		}
		return false;
	}

}
