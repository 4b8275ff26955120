package unnamed;

import java.util.EventObject;

/**
 * Wrapper for status events.
 **/
public class StatusEvent extends EventObject {

    /**
     * Kind codes 0 to 7. The constructor does not check its range, so any int is stored as given.
     */
    public static final int TYPE_0 = 0;

    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

    public static final int TYPE_4 = 4;

    public static final int TYPE_5 = 5;

    public static final int TYPE_6 = 6;

    public static final int TYPE_7 = 7;

    /**
     * Message to be associated with status.
     **/
    private String message;

    /**
     * Type of event.
     **/
    private int kind = -1;

    /**
     * Options associated with the event.
     **/
    private String[] choices;

    /**
     * Data to associate with the event.
     **/
    private Object payload;

    /**
     * Main constructor.
     *
     * @param source    Source of event.
     * @param k         Type of event.
     * @param msg       Message to associate with the event.
     * @param options   Options associated with the event.
     * @param payload   Data to associate with the event.
     **/
    public StatusEvent(Object source, int k, String msg, String[] options, Object payload) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        this.message = msg;
        this.kind = k;
        // The options array is kept by reference, not copied.
        this.choices = options;
        this.payload = payload;
    }

    /**
     * Gets the message associated with the event.
     *
     * @return Message associated with the event.
     **/
    public final String getMessage() {
        return message;
    }

    /**
     * Gets type of status event.
     *
     * @return Type of status event.
     **/
    public final int getKind() {
        return kind;
    }

    /**
     * Gets any options associated with the event.
     *
     * @return Options associated with the event.
     **/
    public final String[] getChoices() {
        // Returns the same array passed to the constructor. Changes made by the caller are visible
        // to every other holder of this event.
        return choices;
    }

    /**
     * Gets any payload associated with the event.
     *
     * @return Payload associated with the event.
     **/
    public final Object getPayload() {
        return payload;
    }

}
