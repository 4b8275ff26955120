package unnamed;

import com.meltatra.im.net.Message;
import com.sun.im.service.CollaborationException;

final class MarkReadTask implements Runnable {
	
	private Message message;
	
	public MarkReadTask(Message message) {
		this.message=message;
	}
	
	/** 
	 * Marks the message as read unless it already is.
	 */
	public final void run() {
		// An already-read message is not marked again, either locally or through the session.
		if (message.isMarkedRead()) {
			// the message is already marked as read
			return;
		}
		try {
			// The local mark comes before the session call. If the session throws, the local mark
			// stays and the error is only printed.
			message.markRead();
			ClientSettings.session.markRead(message);
		} catch (CollaborationException e) {
			System.out.println(e);
		}
	}

}
