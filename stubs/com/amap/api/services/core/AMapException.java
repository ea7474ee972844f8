// Part of the AMap search replacement: the result code that search callbacks get.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
