package be.altara.eclipse.exception;

/**
 * Exception to wrap all the different exceptions that occur when
 * sending HttpMessage to Zendesk Api.
 *
 */
public class ZendeskException extends Exception {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Carries only a message; no cause is attached.
	 */
	public ZendeskException(String message){
	
		super(message);
	}
}
