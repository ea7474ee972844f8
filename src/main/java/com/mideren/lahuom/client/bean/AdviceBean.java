package com.mideren.lahuom.client.bean;

/**
 * One banner entry of configBanner. SplashActivity keeps the first entry and reads none of its
 * fields.
 */
public class AdviceBean {
}
