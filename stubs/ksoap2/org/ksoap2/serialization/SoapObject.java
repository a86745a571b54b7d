/*
 * A small stand-in for the ksoap2-android library's org.ksoap2.serialization.SoapObject, written
 * from this app's calls (Data/MBWebServiceHelper, ELMS/FrmLeaveRequisition). It is both the request
 * (method element with its parameters, in order) and a complex reply element (its child elements,
 * in order, by name).
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<String> propertyNames = new ArrayList<String>();
    private final List<Object> propertyValues = new ArrayList<Object>();

    /** An empty object with no name (MBWebServiceHelper.FetchSoapObject's fallback). */
    public SoapObject() {
        this("", "");
    }

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Adds a property at the end; a null value is sent as a nil element. */
    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    /** The value at that position: a SoapPrimitive (text item) or a SoapObject (item with children). */
    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    /** The text of the first property of that name; a missing name is an error, as the app expects. */
    public String getPropertyAsString(String name) {
        int index = propertyNames.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        Object value = propertyValues.get(index);
        return value == null ? null : value.toString();
    }

    String getNamespace() {
        return namespace;
    }

    String getName() {
        return name;
    }

    String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    /** Readable form for logs: name{prop=value; prop=value; }. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name == null ? "" : name).append('{');
        for (int i = 0; i < propertyValues.size(); i++) {
            text.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return text.append('}').toString();
    }
}
