/*
 * Holds the web screen's MVP contract: an empty View interface and a Presenter typed to it.
 */
package com.mideren.lahuom.client.ui.web;

import com.ixvirel.basemvp.BasePresenter;
import com.ixvirel.basemvp.BaseView;

public interface WebCollection {
    interface View extends BaseView {

    }

    class Presenter extends BasePresenter<View> {

    }
}
