/*
 * Receives result codes with a text parameter and parsed data, each tagged by request type.
 */
package com.selsatec.medicalbaby.net;

public interface ResultListener {
    public abstract void setResult(int expectedRequestType, int code, String param);

    public abstract void setData(int expectedRequestType, Object data);
}
