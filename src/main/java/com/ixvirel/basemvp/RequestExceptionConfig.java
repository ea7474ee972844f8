/*
 * Keeps one static handler for request errors: an app installs a Builder subclass with setBuilder,
 * and getInstance().disposeException forwards each ApiException to it.
 */
package com.ixvirel.basemvp;

import com.ixvirel.http.exception.ApiException;

public class RequestExceptionConfig {

    private static Builder builder;
    private static RequestExceptionConfig config;

    public static RequestExceptionConfig getInstance() {
        // With no builder set, a do-nothing one is installed, so errors are silently dropped until
        // setBuilder is called.
        if (builder == null) {
            builder = new Builder() {
                @Override
                protected void disposeException(ApiException e) {

                }
            };
        }
        if (config == null) {
            config = new RequestExceptionConfig();
        }
        return config;
    }

    public void disposeException(ApiException e) {
        builder.disposeException(e);
    }

    public static void setBuilder(Builder builder) {
        RequestExceptionConfig.builder = builder;
    }

    public static abstract class Builder {

        protected abstract void disposeException(ApiException e);

    }
}
