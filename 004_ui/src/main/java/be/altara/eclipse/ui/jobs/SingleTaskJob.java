/*
 * Base for user-visible background jobs; each subclass supplies runTask. run wraps runTask in
 * progress-monitor setup and cleanup, and turns a cancelled monitor into a cancel status. Each job
 * gets a new SingleTaskSchedulingRule, which conflicts with any other rule of that class, so these
 * jobs run one at a time.
 */
package be.altara.eclipse.ui.jobs;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Job class for running tasks.
 *
 */
public abstract class SingleTaskJob extends Job {

	public static final String FAMILY_ID = "be.altara.eclipse.ui.jobs.singleTaskJob";

	private String taskName;

	public SingleTaskJob(String name, String taskName) {

		super(name);

		this.taskName = taskName;

		setPriority(Job.SHORT);
		setUser(true);
		setRule(new SingleTaskSchedulingRule());
	}

	protected abstract IStatus runTask(IProgressMonitor aMonitor);

	@Override
	protected IStatus run(IProgressMonitor aMonitor) {
		IStatus returnValue = Status.OK_STATUS;

		try {
			// UNKNOWN makes the progress bar indeterminate, and worked(1) only marks that the job
			// has started.
			aMonitor.beginTask(getTaskName(), IProgressMonitor.UNKNOWN);
			aMonitor.worked(1);
			// run the task
			returnValue = runTask(aMonitor);
			// Cancellation replaces whatever status runTask returned.
			if (aMonitor.isCanceled()) {
				returnValue = Status.CANCEL_STATUS;
			}
		} finally {
			// done runs even when runTask throws.
			aMonitor.done();
		}

		return returnValue;
	}

	@Override
	public boolean belongsTo(final Object aFamily) {
		// Every SingleTaskJob matches the FAMILY_ID string, so all of them can be joined or
		// cancelled as one family.
		if (aFamily instanceof String) {
			if (FAMILY_ID.equals(aFamily)) {
				return true;
			}
		}
		return super.belongsTo(aFamily);
	}

	private String getTaskName() {
		return taskName;
	}
}
