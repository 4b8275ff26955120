/*
 * Keeps process-wide static registries of pluggable bean factories, the components they create and
 * message listeners. Class names given to setBeanClassNames are instantiated by loadBeans and
 * passed to registerFactory, which appends each factory to the ordered factory list and files it
 * under one location key per location bit it reports; loadBeans then calls init on every listed
 * factory, and closeBeans later calls close on them. dispatchMessage wraps each incoming message
 * once and hands it to the listeners for its content type, then to the generic listeners.
 * Components are grouped by container so that they can be refreshed or disposed together.
 */
package unnamed;

import com.meltatra.im.net.BaseMessageImpl;
import com.meltatra.im.net.Message;
import com.sun.im.desktop.MessengerBeanFactory;
import com.sun.im.desktop.MessengerContainer;
import com.sun.im.desktop.MessengerMessageListener;

import java.awt.Component;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The static register for beans.
 */
public final class BeanRegistry {
	/**
	 * Every location key below is this prefix plus a path, so CHAT_LOCATION is "mbean.chat" and
	 * COMM_CONTACTS_LOCATION is "mbean.comm.tab.contacts"; registerFactory and
	 * getFactoriesForLocation must use the same strings.
	 */
	public static final String BEAN_PREFIX="mbean.";
	public static final String COMM_LOCATION= BEAN_PREFIX + "comm";
	public static final String COMM_CONTACTS_LOCATION= BEAN_PREFIX + "comm.tab.contacts";
	public static final String COMM_CONFS_LOCATION= BEAN_PREFIX + "comm.tab.confs";	
	public static final String CHAT_LOCATION= BEAN_PREFIX + "chat";
	public static final String CONFERENCE_LOCATION= BEAN_PREFIX + "conference";	
	public static final String POLL_LOCATION= BEAN_PREFIX + "poll";
	public static final String POLL_COMPOSE_LOCATION= BEAN_PREFIX + "poll.compose";	
	public static final String ALERT_LOCATION= BEAN_PREFIX + "alert";
	public static final String ALERT_COMPOSE_LOCATION= BEAN_PREFIX + "alert.compose";	
	
    /**
     * Comma-separated factory class names, null until setBeanClassNames is called; while null,
     * loadBeans only initializes factories that are already registered.
     */
    private static String beanClassNames=null;
    
    // the factories by location
    private static HashMap factoriesByLocation=new HashMap();
    /**
     * Every registered factory in registration order, which is also the order of the init and
     * close calls; registerFactory appends without checking for duplicates.
     */
    private static LinkedList factories=new LinkedList();
    
    // components by container
    private static Hashtable componentsByContainer=new Hashtable();
    
    // message listeners
    private static LinkedList genericListeners=new LinkedList();
    /**
     * Maps a content type string to its listener list; a listener is stored at most once per type.
     */
    private static HashMap listenersByContentType=new HashMap();
    
    /**
     * Add a contribution factory for a location.
     */
    public final static void addFactoryForLocation(String key, MessengerBeanFactory factory) {
        try {
            // A null factory is ignored. Each key gets its own list on first use, and a factory
            // equal to one already listed under that key is skipped, so a location lists a factory
            // at most once, in registration order.
            if (factory != null) {
                List list = (List)factoriesByLocation.get(key);
                if (list == null) {
                   list = new LinkedList();
                   list.add(factory);
                   factoriesByLocation.put(key, list);
                } else {
                   if (!list.contains(factory)) {
                       list.add(factory);
                   }
                }
            }
        } catch (Exception e) {
            // Any exception is only printed, and the caller gets no sign that the factory was not
            // added.
            e.printStackTrace();
        }
    }
    
    /**
     * Register a listener for generic message.
     */
    public final static void addGenericListener(MessengerMessageListener listener) {
    	ClientSettings.debug("[Bean] adding generic message listener: " + listener);
		// Unlike addListenerForType, this makes no null or duplicate check, so a listener added
		// twice receives each message twice from the generic loop.
		genericListeners.add(listener);
    }
    
    /**
     * Register a listener for the specified MIME type.
     */
    public final static void addListenerForType(String type, MessengerMessageListener listener) {
        try {
            // Null listeners are ignored, and a listener already in the type's list is not added
            // again, although the "Added" debug line is still logged.
            if (listener != null) {
                List list = (List)listenersByContentType.get(type);
                if (list == null) {
                    list = new LinkedList();
                    list.add(listener);
                    listenersByContentType.put(type, list);
                    ClientSettings.debug("[Bean] created new listener list for "+type);
                } else {
                    if (!list.contains(listener)) {
                        list.add(listener);
                    }
                    ClientSettings.debug("[Bean] Added new listener for "+type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Dispatch the specified message to the appropriate listeners.
     */
    public final static void dispatchMessage(Message m) {
        // A single wrapper is built per dispatch, and every listener receives that same instance.
        BaseMessageImpl msg = new BaseMessageImpl(m);
        // The lookup key is the wrapper's content type, which must match the exact string passed
        // to addListenerForType; when no list exists for it, only the generic listeners run.
        String contentType = msg.getContentType();
        ClientSettings.debug("[Bean] Processing Message of type " + m.getContentType());
        List list = (List) listenersByContentType.get(contentType);
        if (list != null) {
            ClientSettings.debug("[Bean] found listener list of size " + list.size());
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                MessengerMessageListener listener = ((MessengerMessageListener) iter.next());
				// A listener that is also registered as generic is skipped here, so it is called
				// from the generic loop below and not from both loops.
				if (genericListeners.contains(listener)) {
					// ignore. this is a generic listener
				}
				else {
					ClientSettings.debug("[Bean] found listener: " + listener);
	                listener.onMessage(msg);
				}
            }
        }
		// now call the generic listeners
        Iterator iter = genericListeners.iterator();
        // Generic listeners run after all type-specific ones, in registration order, for every
        // message whatever its content type.
        while (iter.hasNext()) {
        	MessengerMessageListener listener = ((MessengerMessageListener) iter.next());
			ClientSettings.debug("[Bean] found listener: " + listener);
            listener.onMessage(msg);
        }
    }
	
	/**
	 * Only stores the names; nothing is loaded until loadBeans runs, and a later call replaces the
	 * previous names.
	 */
	public final static void setBeanClassNames(String classNames) {
		ClientSettings.debug("[Bean] init: " + classNames);
		beanClassNames=classNames;
	}
    
    /**
     * Load the beans.
     */
    public final static void loadBeans() {
		ClientSettings.debug("[Bean] Loading beans");
        // With no names set, loading is skipped, but factories that are already registered are
        // still initialized below.
        if(beanClassNames != null) {
            // Names are split on commas and trimmed, so "a.B, c.D" yields a.B and c.D;
            // StringTokenizer drops empty tokens, such as the one between ",,".
            StringTokenizer st=new StringTokenizer (beanClassNames, ",");
			while(st.hasMoreTokens()) {
                MessengerBeanFactory beanfactory=null;
				String className=st.nextToken().trim();
                try {
                    // Each class needs an accessible no-argument constructor and must implement
                    // MessengerBeanFactory; otherwise the exception is caught below, reported on
                    // stderr, and loading moves on to the next name. Errors such as
                    // NoClassDefFoundError are not Exceptions and are not caught.
                    Class c=Class.forName(className);
                    beanfactory=(MessengerBeanFactory) c.newInstance();
					ClientSettings.debug("[Bean] Loaded Bean: " + className);
					registerFactory(beanfactory);
                } catch (Exception ce) {
                	System.err.println("[Bean] Failed to load "+className + " - "+ce.toString());
				}
			}
        }
        
        // now init
        Iterator iter = factories.iterator();
		// init runs only after every name has been handled, and it runs on every factory in the
		// list, including factories registered directly and factories already initialized by an
		// earlier loadBeans call.
		while(iter.hasNext()) {
			MessengerBeanFactory customizer = (MessengerBeanFactory) iter.next();
			// An exception thrown by init is not caught, so it ends the loop and later factories
			// stay uninitialized.
			customizer.init();
		}
    }
    
    /**
     * Register the factory with its bean locations.
     */
    public final static void registerFactory(MessengerBeanFactory factory) {
        // The factory is appended before its location bits are read, so it is initialized and
        // closed even if it reports no locations.
        factories.add(factory);
        // Each set bit files the factory under one key; for example, a mask with both the chat and
        // conference bits set registers it under "mbean.chat" and "mbean.conference". Bits not
        // tested below are ignored.
        int locationBits = factory.getLocations();
        if ((locationBits & MessengerBeanFactory.MBEAN_LOCATION_COMMUNICATOR) != 0) {
            addFactoryForLocation(COMM_LOCATION, factory);
        }
        if ((locationBits & MessengerBeanFactory.MBEAN_LOCATION_COMM_TAB_CONTACTS) != 0) {
            addFactoryForLocation(COMM_CONTACTS_LOCATION, factory);
        }
        if ((locationBits & MessengerBeanFactory.MBEAN_LOCATION_COMM_TAB_CONFS) != 0) {
            addFactoryForLocation(COMM_CONFS_LOCATION, factory);
        }
        if ((locationBits & MessengerBeanFactory.MBEAN_LOCATION_CHAT) != 0) {
            addFactoryForLocation(CHAT_LOCATION, factory);
        }
        if ((locationBits & MessengerBeanFactory.MBEAN_LOCATION_CONFERENCE) != 0) {
            addFactoryForLocation(CONFERENCE_LOCATION, factory);
        }
        if ((locationBits & MessengerBeanFactory.MBEAN_LOCATION_RECEIVE_ALERT) != 0) {
            addFactoryForLocation(ALERT_LOCATION, factory);
        }
        if ((locationBits & MessengerBeanFactory.MBEAN_LOCATION_COMPOSE_ALERT) != 0) {
            addFactoryForLocation(ALERT_COMPOSE_LOCATION, factory);
        }
        if ((locationBits & MessengerBeanFactory.MBEAN_LOCATION_RECEIVE_POLL) != 0) {
            addFactoryForLocation(POLL_LOCATION, factory);
        }
        if ((locationBits & MessengerBeanFactory.MBEAN_LOCATION_COMPOSE_POLL) != 0) {
            addFactoryForLocation(POLL_COMPOSE_LOCATION, factory);
        }
    }
    
    /**
     * Gets the factories for the specified location.
     */
    public final static List getFactoriesForLocation(String location) {
        // Returns null rather than an empty list for a location with no factories; the list
        // returned is the registry's own, so changing it changes the registry.
        return (List) factoriesByLocation.get(location);
    }
    
    /**
     * Gets all the factories.
     */
    public final static List getFactories() {
        // The registry's own list is returned, not a copy.
        return factories;
    }
	
	/**
	 * Close any resources held
	 */
	public final static void closeBeans() {
		// close is called on each factory, but the list and map are not cleared, so getFactories
		// and getFactoriesForLocation still return the closed factories.
		Iterator iter = factories.iterator();
		while(iter.hasNext()) {
			MessengerBeanFactory customizer = (MessengerBeanFactory) iter.next();
			customizer.close();
		}
	}
	
	/**
	 * Create a bean component for the specified container.
	 */
	public final static BeanComponent createComponent(MessengerContainer container, MessengerBeanFactory factory, Component keyObj) {
	    // A new BeanComponent is built on every call; it is added to its container's list unless
	    // that list already holds an equal one, and it is returned either way.
	    BeanComponent c = new BeanComponent(container, factory, keyObj);
		ClientSettings.debug("[Bean] new component");
        // componentsByContainer is a Hashtable, so a null container throws NullPointerException
        // here.
        List list = (List) componentsByContainer.get(container);
        if (list == null) {
            list = new LinkedList();
            list.add(c);
			componentsByContainer.put(container, list);
        }
		else {
			if(!list.contains(c)) {
				list.add(c);
			}
		}
        return c;
	}
	
	/**
	 * Dispose the components created for the container.
	 */
	public final static void disposeComponents(Object container) {
	    // The list is removed before its components are disposed, so a later refresh or dispose
	    // for this container finds nothing; a container without components is a no-op.
	    List list = (List) componentsByContainer.remove(container);
        if (list != null) {
            // dispose each
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                BeanComponent c = (BeanComponent) iter.next();
                c.dispose();
            }
        }
	}
	
	/**
	 * Refresh components for the container.
	 */
	public final static void refreshComponents(Object container) {
	    // Unlike disposeComponents, this leaves the list registered, so the components can be
	    // refreshed again.
	    List list = (List) componentsByContainer.get(container);
        if (list != null) {
            // refresh each
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                BeanComponent c = (BeanComponent) iter.next();
                c.refresh();
            }
        }
	}
}
