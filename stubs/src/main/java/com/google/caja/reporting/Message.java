// Stand-in for Google Caja: one message of the compiler's.
package com.google.caja.reporting;

/**
 * Holds only a level and finished text, unlike Caja, whose messages carry a message type and
 * parts.
 */
public class Message {

    private final MessageLevel messageLevel;

    private final String text;

    public Message(MessageLevel messageLevel, String text) {
        this.messageLevel = messageLevel;
        this.text = text;
    }

    public MessageLevel getMessageLevel() {
        return messageLevel;
    }

    @Override
    public String toString() {
        return messageLevel + ": " + text;
    }
}
