package com.mideren.lahuom.client.bean;

/**
 * Entry of carTypeList, which no screen calls; no reader reads a field.
 */
public class CarTypeBean {
}
