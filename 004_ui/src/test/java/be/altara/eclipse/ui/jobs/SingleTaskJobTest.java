/*
 * Checks two things about SingleTaskJob on the Eclipse job manager. Jobs of its family never run
 * at the same time, and a cancelled monitor gives CANCEL_STATUS.
 */
package be.altara.eclipse.ui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.junit.Test;

public class SingleTaskJobTest {

	@Test
	public void jobsRunOneAtATime() throws InterruptedException {
		// running counts jobs inside runTask now, and most keeps the largest count seen.
		AtomicInteger running = new AtomicInteger();
		AtomicInteger most = new AtomicInteger();
		SingleTaskJob[] jobs = new SingleTaskJob[2];
		for (int i = 0; i < jobs.length; i++) {
			jobs[i] = new SingleTaskJob("job " + i, "task") {
				protected IStatus runTask(IProgressMonitor monitor) {
					// Takes the max of the new count and the old highest, so any overlap would
					// leave most at 2.
					most.accumulateAndGet(running.incrementAndGet(), Math::max);
					try {
						// The 300 ms sleep keeps each job running long enough for an overlap to
						// show.
						Thread.sleep(300);
					} catch (InterruptedException e) {
						return Status.CANCEL_STATUS;
					}
					running.decrementAndGet();
					return Status.OK_STATUS;
				}
			};
			jobs[i].schedule();
		}
		// Right after scheduling, both jobs, running or waiting, are found under FAMILY_ID.
		assertEquals(2, Job.getJobManager().find(SingleTaskJob.FAMILY_ID).length);
		for (SingleTaskJob job : jobs) {
			job.join();
			assertSame(Status.OK_STATUS, job.getResult());
		}
		// A highest count of 1 means the two jobs never overlapped.
		assertEquals(1, most.get());
		assertTrue(jobs[0].belongsTo(SingleTaskJob.FAMILY_ID));
		assertFalse(jobs[0].belongsTo("another family"));
	}

	@Test
	public void cancelledMonitorGivesCancelStatus() throws InterruptedException {
		// The latch makes cancel happen only after runTask has started.
		CountDownLatch started = new CountDownLatch(1);
		SingleTaskJob job = new SingleTaskJob("job", "task") {
			protected IStatus runTask(IProgressMonitor monitor) {
				started.countDown();
				// The loop only ends once the monitor reports cancelled.
				while (!monitor.isCanceled()) {
					Thread.onSpinWait();
				}
				// runTask returns OK, yet the job's result is CANCEL_STATUS, so a cancelled
				// monitor decides the result.
				return Status.OK_STATUS;
			}
		};
		job.schedule();
		started.await();
		job.cancel();
		job.join();
		assertSame(Status.CANCEL_STATUS, job.getResult());
	}
}
