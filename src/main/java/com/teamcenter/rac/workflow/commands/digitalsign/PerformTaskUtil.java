/*
 * Builds the workflow operation that completes, fails or records a signoff decision on one task,
 * and queues it on the task's session. The constructors store the window, task, comments, password
 * and result, plus an optional listener and an operation type. The signoff constructor also sets
 * the signoff, the decision and the dialog. executeOperation builds the operation first and then
 * decides from the task state and its action handlers whether to set a digital signature context
 * before queueing. getOperation returns whatever executeOperation last built, or null before the
 * first call.
 */
package com.teamcenter.rac.workflow.commands.digitalsign;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.aif.InterfaceAIFOperationListener;
import com.teamcenter.rac.kernel.TCCRDecision;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentActionHandler;
import com.teamcenter.rac.kernel.TCComponentSignoff;
import com.teamcenter.rac.kernel.TCComponentTask;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.TCTaskState;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.rac.workflow.commands.complete.CompleteOperation;
import com.teamcenter.rac.workflow.commands.failure.FailureOperation;
import com.teamcenter.rac.workflow.commands.newperformsignoff.DecisionDialog;
import com.teamcenter.rac.workflow.commands.newperformsignoff.SignoffDecisionOperation;

import java.awt.Window;

public class PerformTaskUtil 
{
	private TCComponentTask task = null;
	private String commentsStr = null;
	private String passwordStr = null;
	private Window m_window = null;
	private String resultStr = null;
	private String operationType = null;
	
    /**
     * Signoff and decision are set only by the signoff constructor and are read only when building
     * a signoff decision operation.
     */
    TCComponent supportObject = null;
	TCCRDecision decision = null;
	
	TCSession session = null;
	AbstractAIFOperation m_operation = null;
	TCComponent[] attachments = null;
	DecisionDialog dialog = null;
	
	/**
	 * Handler names are matched exactly against the names of the task's action handlers.
	 */
	public final static String APPLY_DS_HANDLER = "EPM-apply-digital-signature";
	public final static String REQUEST_PKI_AUTHENTICATION_HANDLER = "EPM-request-PKI-authentication";
	
	/**
	 * Keys for getTaskOperation; a null type is treated like COMPLETE_OPERATION.
	 */
	public final static String COMPLETE_OPERATION = "COMPLETE_OPERATION";	
	public final static String FAILURE_OPERATION = "FAILURE_OPERATION";	
	public final static String SIGNOFF_DECISION_OPERATION = "SIGNOFF_DECISION_OPERATION";
	InterfaceAIFOperationListener m_lsnr;
	
	
	public PerformTaskUtil(Window window, TCComponentTask task, String comments,String password, String result )
	{
		this.m_window = window;
		this.task = task;
		this.commentsStr = comments;
		this.passwordStr = password;
		this.resultStr = result;
		// All queueing goes through the task's own session.
		this.session = task.getSession();
	}

	public PerformTaskUtil(Window window, TCComponentTask task, String comments,String password, String result, InterfaceAIFOperationListener lsnr, String operationType )
	{
		this(window, task, comments, password, result);
		this.m_lsnr = lsnr;
		this.operationType = operationType;		
	}

	public PerformTaskUtil(DecisionDialog parent, TCComponentTask task,TCComponent signoff, TCCRDecision decision, String comments,String password, InterfaceAIFOperationListener lsnr )
	{
		// The decision's text becomes the result string, and the operation type is fixed to a
		// signoff decision.
		this(parent, task, comments, password, decision.toString(), lsnr, SIGNOFF_DECISION_OPERATION);
		this.supportObject = signoff;
		this.decision = decision;
		this.dialog = parent;
	}
	public void executeOperation()
	{
		try
		{
			TCTaskState state = task.getState();
			// The operation is built before the state check, so getOperation returns it even when
			// the state is neither STARTED nor COMPLETED and nothing is queued.
			m_operation = getTaskOperation();
			if( state == TCTaskState.STARTED )
			{
				// 动作类型：普通任务为4，签核任务为100
				byte action = 4;
				// The task's type text must equal EPMPerformSignoffTask exactly to switch the
				// handler lookup to action 100.
				if( task.getTypeComponent().toString().equals("EPMPerformSignoffTask"))
				{
					action = 100;
				}
					TCComponentActionHandler dsHandler = null;
					TCComponentActionHandler pkiHandler = null;
					
					TCComponentActionHandler[] handlers = task.getActionHandlers( action );
					// If several handlers carry the same name, the last one found wins.
					for( byte i=0; i<handlers.length; i++ )
					{
						if(handlers[i].getName().equals(APPLY_DS_HANDLER))
						{
							dsHandler  = handlers[i];
						}
						else if(handlers[i].getName().equals(REQUEST_PKI_AUTHENTICATION_HANDLER))
						{
							pkiHandler = handlers[i];
						}
					}
					// The digital signature handler takes precedence; when both handlers are
					// present, the PKI path is never used, and the context is cleared only on
					// complete and signoff operations.
					if( dsHandler != null )
					{
						if(m_operation instanceof CompleteOperation  )
						{
							
							((CompleteOperation)m_operation).setDigitalSignatureContext(null);
						}						
						else if(m_operation instanceof SignoffDecisionOperation  )
						{
							((SignoffDecisionOperation)m_operation).setDigitalSignatureContext(null);
						}
						session.queueOperation(m_operation);
					}
					else if(pkiHandler != null)
					{
						// The operation is queued only when a non-null context comes back from
						// authentication.
						String dsContext = performSmartCardAuthentication();
						if(dsContext != null)
						{
							if(m_operation instanceof CompleteOperation  )
							{								
								((CompleteOperation)m_operation).setDigitalSignatureContext(dsContext);
							}
							else if(m_operation instanceof FailureOperation  )
							{								
								((FailureOperation)m_operation).setDigitalSignatureContext(dsContext);
							}
							else if(m_operation instanceof SignoffDecisionOperation  )
							{								
								((SignoffDecisionOperation)m_operation).setDigitalSignatureContext(dsContext);
							}
							session.queueOperation(m_operation);
						}
					}
					else
					{
						// Without either signature handler, the operation is queued unchanged.
						session.queueOperation(m_operation);
					}
				}
				else if( state == TCTaskState.COMPLETED )
				{
					// For a completed task, the operation is queued without any handler lookup.
					session.queueOperation(m_operation);
				}

		}
		catch(TCException e)
		{
			// TCExceptions from the state or handler lookups are shown to the user instead of
			// being thrown.
			MessageBox.post(e);
		}
	}

	private AbstractAIFOperation getTaskOperation()
	{
		AbstractAIFOperation operation = null;
		// Operation type maps to operation: null or COMPLETE gives complete, SIGNOFF_DECISION
		// gives signoff decision, and FAILURE gives failure.
		if(operationType == null || operationType.equals(COMPLETE_OPERATION))
		{
		    operation = getCompleteOperation();
		}
		else if(operationType.equals(SIGNOFF_DECISION_OPERATION))
		{
			operation = getSignoffDecisionOperation();
		}
		else if(operationType.equals(FAILURE_OPERATION))
		{
			operation = getFailureOperation();
		}
		
		// The listener is attached before the operation is returned and queued, so it sees that
		// operation's run.
		if (m_lsnr != null)
			operation.addOperationListener(m_lsnr);
			
		return operation;
			
	}
	
	public AbstractAIFOperation getOperation()
	{
		return m_operation;
		
	}
	
	private AbstractAIFOperation getSignoffDecisionOperation()
	{
		// The cast relies on the signoff constructor having stored a TCComponentSignoff as the
		// support object.
		return new SignoffDecisionOperation(session, dialog, task, (TCComponentSignoff)supportObject,decision, commentsStr,passwordStr);
	}
	
	private AbstractAIFOperation getCompleteOperation()
	{
		// The single task is wrapped in a one-element array, which is the form the complete and
		// failure operations take.
		return new CompleteOperation(m_window, new TCComponentTask[]{task}, commentsStr, passwordStr, resultStr );
	}
	
	private AbstractAIFOperation getFailureOperation()
	{
		return new FailureOperation(m_window, new TCComponentTask[]{task}, commentsStr, passwordStr, resultStr );
	}

	private String performSmartCardAuthentication()
	{
		return null;
	}

}
