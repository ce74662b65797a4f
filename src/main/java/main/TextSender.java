/*
 * Sends a single SMS text to url through a MessageConnection, then runs onSuccess. On any
 * exception it runs onError if one was given, and the connection is closed in all cases.
 */
package main;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;
import javax.microedition.io.Connector;

import unnamed.Action;

public final class TextSender implements Runnable
{
	private final String url;
	private final String text;
	private final Action onSuccess;
	private final Action onError;
	
	TextSender(String url, String text, Action sent, Action error)
	{
		this.url = url;
		this.text = text;
		onSuccess = sent;
		onError = error;
	}
	
	public final void run()
	{
		MessageConnection conn = null;
		try
		{
        	TextMessage msg = null;
        	
        	conn = (MessageConnection)Connector.open(url);
        	msg = (TextMessage)conn.newMessage(MessageConnection.TEXT_MESSAGE);
        	// The message goes to the same url the connection was opened with.
        	msg.setAddress(url);	
        	msg.setPayloadText(text);         	
        	conn.send(msg);
        	
        	// If this callback throws, the catch still runs onError.
        	onSuccess.run();
		}
		catch (Exception e)
		{	
			if (onError != null)
				onError.run();
		}
		finally
		{
			// Failures while closing are ignored and never reach the callbacks.
			try
			{
				if (conn != null)
					conn.close();
			}
			catch (Exception e)
			{
			}
		}
	}
}
