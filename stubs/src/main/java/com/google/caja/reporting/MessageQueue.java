// Stand-in for Google Caja: where the compiler's messages are queued.
package com.google.caja.reporting;

import java.util.List;

public interface MessageQueue {

    List<Message> getMessages();
}
