/*
 * Exposes the owning MessageView's messages as a Swing list model, reading the live collection on
 * every call and showing each message's subject.
 */
package unnamed;

import com.meltatra.im.net.Message;

import javax.swing.AbstractListModel;

class MessageListModel extends AbstractListModel {
	private final MessageView owner;
	
	MessageListModel(MessageView owner) {
		this.owner=owner;
	}
	
	
    public final int getSize() {
        return MessageView.getMessages(owner).size();
    }

    public final Object getElementAt(int index) {
        return ((Message)MessageView.getMessages(owner)
                       .elementAt(index)).getSubject();
    }

    public final void refresh() {
        // Reports only the range 0..0 as changed, with the view's messageList as the source.
        fireContentsChanged(owner.messageList, 0, 0);
    }	

}
