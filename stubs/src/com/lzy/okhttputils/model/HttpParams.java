/*
 * Stand-in for okhttputils' HttpParams: a map of request parameters.
 */
package com.lzy.okhttputils.model;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, String> {
}
