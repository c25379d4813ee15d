/*
 * Holds monitoring and audit settings as a Castor XML data object. It has a monitor level and an
 * audit level that both default to none, an enable switch whose _has_ flag tells an explicit
 * setting from the default, and an ordered list of monitored event names. The list methods share
 * one Vector created in the constructor. marshal writes the object through Castor's Marshaller,
 * unmarshalMonitor reads one from a Reader using a lazily cached Class, and isValid reports
 * whether validate passes.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.MonitorLevel;

import java.io.Serializable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * <p/>
 * Class Monitor.
 */
public class Monitor implements Serializable {


    private MonitorLevel _monitorLevel = MonitorLevel.valueOf("none");


    private AuditLevel _auditLevel = AuditLevel.valueOf("none");


    private boolean _enable = false;


    /**
     * Only setEnable sets this to true and deleteEnable clears it, leaving _enable unchanged, so
     * getEnable can return a value while hasEnable reports false.
     */
    private boolean _has_enable;


    private java.util.Vector _monitoredEventList;


    /**
     * Creates the event list here, and every list method below dereferences it.
     */
    public Monitor() {
        super();


        setMonitorLevel(MonitorLevel.valueOf("none"));


        setAuditLevel(AuditLevel.valueOf("none"));
        _monitoredEventList = new java.util.Vector();

    }


    /**
     * Appends with no duplicate check, so the same event name can appear more than once.
     */
    public void addMonitoredEvent(String vMonitoredEvent)
            throws IndexOutOfBoundsException {
        _monitoredEventList.addElement(vMonitoredEvent);

    }


    public void addMonitoredEvent(int index, String vMonitoredEvent)
            throws IndexOutOfBoundsException {
        _monitoredEventList.insertElementAt(vMonitoredEvent, index);

    }


    public void deleteEnable() {
        this._has_enable = false;

    }


    /**
     * The enumeration reads the live Vector, so changes made to the list while iterating show
     * through it.
     */
    public java.util.Enumeration enumerateMonitoredEvent() {
        return _monitoredEventList.elements();

    }


    public AuditLevel getAuditLevel() {
        return this._auditLevel;

    }


    public boolean getEnable() {
        return this._enable;

    }


    public MonitorLevel getMonitorLevel() {
        return this._monitorLevel;

    }


    public String getMonitoredEvent(int index)
            throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _monitoredEventList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (String) _monitoredEventList.elementAt(index);

    }


    /**
     * Copies the names into a new array, so callers can change the array without affecting the
     * list.
     */
    public String[] getMonitoredEvent() {
        int size = _monitoredEventList.size();
        String[] mArray = new String[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (String) _monitoredEventList.elementAt(index);
        }
        return mArray;

    }


    public int getMonitoredEventCount() {
        return _monitoredEventList.size();

    }


    public boolean hasEnable() {
        return this._has_enable;

    }


    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;

    }


    public void marshal(java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);

    }


    public void marshal(org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);

    }


    public void removeAllMonitoredEvent() {
        _monitoredEventList.removeAllElements();

    }


    /**
     * Returns the name it removes; an index outside 0 to count minus 1 makes the Vector throw
     * before anything is removed.
     */
    public String removeMonitoredEvent(int index) {
        Object obj = _monitoredEventList.elementAt(index);
        _monitoredEventList.removeElementAt(index);
        return (String) obj;

    }


    public void setAuditLevel(AuditLevel auditLevel) {
        this._auditLevel = auditLevel;

    }


    public void setEnable(boolean enable) {
        this._enable = enable;
        this._has_enable = true;

    }


    public void setMonitorLevel(MonitorLevel monitorLevel) {
        this._monitorLevel = monitorLevel;

    }


    public void setMonitoredEvent(int index, String vMonitoredEvent)
            throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _monitoredEventList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _monitoredEventList.setElementAt(vMonitoredEvent, index);

    }


    /**
     * Clears the list before reading the array, so a null array leaves the list empty and then
     * throws NullPointerException.
     */
    public void setMonitoredEvent(String[] monitoredEventArray) {
        
        _monitoredEventList.removeAllElements();
        for (int i = 0; i < monitoredEventArray.length; i++) {
            _monitoredEventList.addElement(monitoredEventArray[i]);
        }

    }


    /**
     * Caches the Class in monitorClass on first use so later calls skip Class.forName; the
     * Unmarshaller then builds a Monitor from the reader's XML.
     */
    public static Monitor unmarshalMonitor(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        return (Monitor) Unmarshaller.unmarshal(
                (monitorClass == null ? (monitorClass = Monitor.loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Monitor")) : monitorClass), reader);

    }


    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);

    }

    // lazily loaded class object used for unmarshalling
    static Class monitorClass;


    /**
     * Wraps ClassNotFoundException in a NoClassDefFoundError that keeps the original as its cause,
     * so callers of unmarshalMonitor handle no extra checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
