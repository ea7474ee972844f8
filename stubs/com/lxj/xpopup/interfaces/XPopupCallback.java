// Stands in for the XPopup library (com.lxj.xpopup): the popup life-cycle callback.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    /** After the popup's layout is inflated and its onCreate has run (first show only). */
    void onCreated();

    /** Each time, just before the popup is shown. */
    void beforeShow();

    void onShow();

    void onDismiss();

    /** true: the callback handled the back key, and the popup stays. */
    boolean onBackPressed();
}
