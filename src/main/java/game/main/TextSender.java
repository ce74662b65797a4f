/*
 * Sends one SMS text to url over a MessageConnection and then runs onSuccess. Any exception runs
 * onError if it is non-null. The connection is closed afterwards in every case.
 */
package game.main;

import game.Callback;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;
import javax.microedition.io.Connector;

public final class TextSender implements Runnable
{
	private final String url;
	private final String text;
	private final Callback onSuccess;
	private final Callback onError;
	
	TextSender(String url, String text, Callback sent, Callback error)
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
        	// The address is the same url that the connection was opened with.
        	msg.setAddress(url);	
        	msg.setPayloadText(text);         	
        	conn.send(msg);
        	
        	// An exception thrown here also lands in the catch, so onError runs too.
        	onSuccess.run();
		}
		catch (Exception e)
		{	
			if (onError != null)
				onError.run();
		}
		finally
		{
			// Exceptions from closing are ignored, so they never reach the callbacks.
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
