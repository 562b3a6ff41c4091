/*
 * Checked exception for service errors, with an optional detail message.
 */
package unnamed;

public final class ServiceException extends Exception {
	
	public ServiceException()
	{
	}
	
	public ServiceException(String detailMessage)
	{
		super(detailMessage);
	}
}
