package com.evvalor.educomp.core.listener;

/**
 * Implementations receive only the message text.
 */
public interface SmsListener{
	/**
	 * Called when we detect a message received.
	 */
	void messageReceived(String messageText);
}
