/*
 * Mutable holder pairing a file path with a boolean flag. It is built either with both values or
 * empty and then filled through setters, and it does nothing beyond getting and setting those two
 * values.
 */
package com.qr.code.event;

public class RecordEvent {
    private String filePath;
    private boolean isSreenState;

    public RecordEvent(String filePath, boolean isSreenState) {
        this.filePath = filePath;
        this.isSreenState = isSreenState;
    }

    public RecordEvent() {
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isSreenState() {
        return isSreenState;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSreenState(boolean sreenState) {
        isSreenState = sreenState;
    }

}
