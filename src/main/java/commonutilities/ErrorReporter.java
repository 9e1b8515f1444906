/*
 * Reports an error that has no window to show it in, such as a failure to read or save the most
 * recently used project list: the message goes to the standard error stream.
 */
package commonutilities;

public class ErrorReporter
{
	public static void report(String message)
	{
		System.err.println(message);
	}
}
