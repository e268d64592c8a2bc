/*
 * Callback contract with three methods, taking an id and message or several string result fields.
 */
package com.qr.code.view.activity;

public interface IListener {
    public void notifyAllActivity(int id, String message);
    public void resultGameId(String id, String name, String typeId, String expect);
    public void resultHintId(String id, String name, String parteId, String parteName, String odds, String ratio);
}
