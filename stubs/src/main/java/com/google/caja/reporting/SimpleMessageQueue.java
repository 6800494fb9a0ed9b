// Stand-in for Google Caja: a message queue held in a list.
package com.google.caja.reporting;

import java.util.ArrayList;
import java.util.List;

public class SimpleMessageQueue implements MessageQueue {

    private final List<Message> messages = new ArrayList<Message>();

    @Override
    public List<Message> getMessages() {
        return messages;
    }
}
