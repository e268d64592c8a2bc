/*
 * Serializable map from String keys to arbitrary values.
 */
package com.qr.code.utils;

import java.io.Serializable;
import java.util.HashMap;

public class IParams extends HashMap<String, Object> implements Serializable {

    private static final long serialVersionUID = 1L;
}
