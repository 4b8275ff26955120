/*
 * Turns an OutputStream into a Swing Document appender: each write decodes its bytes with the
 * platform default charset and queues an AppendTextTask on the event dispatch thread, and that
 * task reads the target document, offset and attributes through the static getters.
 */
package unnamed;

import java.io.OutputStream;

import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;

public class DocumentOutputStream extends OutputStream {
	private Document document;
	private AttributeSet attributes;
	private int offset=0;
	
	public DocumentOutputStream(Document document,
							  AttributeSet attributes, int offset) {
		this.document = document;
		this.attributes = attributes;
		this.offset=offset;
	}
	
	public final void write(int b) {
		// The shared buffer can be reused because write turns its bytes into a String before it
		// returns.
		singleByte[0]=(byte) b;
		write(singleByte, 0, 1);
	}
	
	public final void write(byte[] b, int offset, int length) {
		// Returns before the text is inserted; queued tasks run in the order they were written.
		SwingUtilities.invokeLater(new AppendTextTask(this, new String(b,offset,length)));		
	}
	
	private byte[] singleByte = new byte[1];
	
	static final Document getDocument(DocumentOutputStream stream){
		return stream.document;
	}
	static final int getOffset(DocumentOutputStream stream){
		return stream.offset;
	}
	static final AttributeSet getAttributes(DocumentOutputStream stream){
		return stream.attributes;
	}
		
	

}
