/*
 * Builds workflow tasks in the stub session, with named handlers on one action, runs
 * PerformTaskUtil on them, and checks the task state and properties it leaves. The listener counts
 * a latch down when an operation ends, so a test knows the queued work has finished before it
 * reads the task. Where nothing should be queued, a short wait on the same latch must time out
 * instead.
 */
package com.teamcenter.rac.workflow.commands.digitalsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

import com.teamcenter.rac.aif.InterfaceAIFOperationListener;
import com.teamcenter.rac.kernel.TCCRDecision;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentSignoff;
import com.teamcenter.rac.kernel.TCComponentTask;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.TCTaskState;

/** Which operation PerformTaskUtil builds for a task, and when it queues it. */
public class PerformTaskUtilTest {
	private TCSession session;
	/**
	 * JUnit makes a new instance for each test, so every test starts with its own latch, and one
	 * ended operation releases it.
	 */
	private final CountDownLatch ended = new CountDownLatch(1);
	private final InterfaceAIFOperationListener listener = new InterfaceAIFOperationListener() {
		public void startOperation(String name) {
		}

		public void endOperation() {
			ended.countDown();
		}
	};

	@Before
	public void load() throws Exception {
		session = TCSession.load("stubs/data/teamcenter.json");
	}

	/**
	 * Each handler becomes an EPMHandler component with id name plus action and object_name set to
	 * the name. It is related to the task under action_handlers_ plus the action number.
	 * setProperty's checked exception is rethrown unchecked, since this helper declares none.
	 */
	private TCComponentTask task(String type, TCTaskState state, int action, String... handlers) {
		TCComponentTask task = new TCComponentTask(session, "task-" + type, type);
		task.setState(state);
		for (String name : handlers) {
			TCComponent handler = new TCComponent(session, name + action, "EPMHandler");
			session.add(handler);
			try {
				handler.setProperty("object_name", name);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			task.addRelated("action_handlers_" + action, handler);
		}
		return task;
	}

	/**
	 * True once an operation has ended; false after five seconds without one.
	 */
	private boolean ran() throws InterruptedException {
		return ended.await(5, TimeUnit.SECONDS);
	}

	@Test
	public void completesStartedTaskAndTellsListener() throws Exception {
		TCComponentTask task = task("EPMDoTask", TCTaskState.STARTED, 4);
		// No application is passed. The comment given here is what the task's comments property
		// must read afterwards.
		new PerformTaskUtil(null, task, "ok", "", "Completed", listener, PerformTaskUtil.COMPLETE_OPERATION).executeOperation();
		assertTrue(ran());
		assertEquals(TCTaskState.COMPLETED, task.getState());
		assertEquals("ok", task.getProperty("comments"));
	}

	@Test
	public void failureOperationFailsTheTask() throws Exception {
		// The task carries APPLY_DS_HANDLER on action 4 and is still expected to fail.
		TCComponentTask task = task("EPMDoTask", TCTaskState.STARTED, 4, PerformTaskUtil.APPLY_DS_HANDLER);
		new PerformTaskUtil(null, task, "no", "", "Failed", listener, PerformTaskUtil.FAILURE_OPERATION).executeOperation();
		assertTrue(ran());
		assertEquals(TCTaskState.FAILED, task.getState());
	}

	@Test
	public void signoffTaskReadsHandlersOfAction100() throws Exception {
		// a PKI handler on action 4 would stop a task whose handlers are read there
		TCComponentTask task = task("EPMPerformSignoffTask", TCTaskState.STARTED, 4, PerformTaskUtil.REQUEST_PKI_AUTHENTICATION_HANDLER);
		TCComponentSignoff signoff = new TCComponentSignoff(session, "signoff", "Signoff");
		// The signoff form of the constructor takes the decision object in place of an operation
		// constant.
		new PerformTaskUtil(null, task, signoff, new TCCRDecision("Approve"), "fine", "", listener).executeOperation();
		assertTrue(ran());
		assertEquals("Approve", signoff.getProperty("decision"));
		assertEquals("null", signoff.getProperty("signature_context"));
	}

	@Test
	public void pkiWithoutCardAndPendingTaskQueueNothing() throws Exception {
		TCComponentTask pki = task("EPMDoTask", TCTaskState.STARTED, 4, PerformTaskUtil.REQUEST_PKI_AUTHENTICATION_HANDLER);
		// No operation constant and a PKI handler on action 4, so nothing should run.
		new PerformTaskUtil(null, pki, "", "", "", listener, null).executeOperation();
		TCComponentTask pending = task("EPMReviewTask", TCTaskState.PENDING, 4);
		PerformTaskUtil util = new PerformTaskUtil(null, pending, "", "", "", listener, null);
		// For the pending task an operation is still built, as getOperation shows, but it is not
		// queued.
		util.executeOperation();
		assertTrue(util.getOperation() != null);
		// Both calls share the latch, so a half-second wait with no endOperation shows that
		// neither one ran.
		assertTrue(!ended.await(500, TimeUnit.MILLISECONDS));
		assertEquals(TCTaskState.STARTED, pki.getState());
		assertEquals(TCTaskState.PENDING, pending.getState());
	}
}
