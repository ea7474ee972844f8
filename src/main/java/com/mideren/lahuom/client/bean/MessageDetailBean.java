/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.mideren.lahuom.client.bean;

public class MessageDetailBean {
}
