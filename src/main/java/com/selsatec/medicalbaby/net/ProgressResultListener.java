/*
 * Extends ResultListener with callbacks for raw byte payloads and a tagged progress value.
 */
package com.selsatec.medicalbaby.net;

public interface ProgressResultListener extends ResultListener {

    public abstract void setBinaryData(int expectedRequestType, byte[] data);

    public abstract void setProgressPercent(String fileTag, int progress);
}
