/*
 * Holds update information for both mobile platforms as plain strings. The Android part carries
 * version, version name, a mandatory-update flag, description and download URL, while the iOS part
 * carries only version, version name and description. No parsing or comparison happens here; each
 * field is simply stored and returned, and stays null until its setter runs.
 */
package com.mideren.lahuom.client.bean;

public class UpdateBean {

    /**
     * The version and the version name are separate fields and nothing here keeps them consistent,
     * so code that compares versions has to choose which one to read.
     */
    private String app_android_version;
    private String app_android_version_name;
    /**
     * The mandatory flag is a String rather than a boolean, so its meaning depends entirely on how
     * the reader interprets the text.
     */
    private String app_android_mandatory_update;
    private String app_android_update_description;
    private String app_android_download_url;

    /**
     * There is no iOS download URL or mandatory flag, so forced-update or download decisions can
     * only be driven from the Android fields.
     */
    private String app_ios_version;
    private String app_ios_version_name;
    private String app_ios_update_description;

    public String getApp_android_mandatory_update() {
        return app_android_mandatory_update;
    }

    public void setApp_android_mandatory_update(String app_android_mandatory_update) {
        this.app_android_mandatory_update = app_android_mandatory_update;
    }

    public String getApp_android_download_url() {
        return app_android_download_url;
    }

    public void setApp_android_download_url(String app_android_download_url) {
        this.app_android_download_url = app_android_download_url;
    }

    public String getApp_ios_version_name() {
        return app_ios_version_name;
    }

    public void setApp_ios_version_name(String app_ios_version_name) {
        this.app_ios_version_name = app_ios_version_name;
    }

    public String getApp_android_version_name() {
        return app_android_version_name;
    }

    public void setApp_android_version_name(String app_android_version_name) {
        this.app_android_version_name = app_android_version_name;
    }

    public String getApp_ios_version() {
        return app_ios_version;
    }

    public void setApp_ios_version(String app_ios_version) {
        this.app_ios_version = app_ios_version;
    }

    public String getApp_android_version() {
        return app_android_version;
    }

    public void setApp_android_version(String app_android_version) {
        this.app_android_version = app_android_version;
    }

    public String getApp_ios_update_description() {
        return app_ios_update_description;
    }

    public void setApp_ios_update_description(String app_ios_update_description) {
        this.app_ios_update_description = app_ios_update_description;
    }

    public String getApp_android_update_description() {
        return app_android_update_description;
    }

    public void setApp_android_update_description(String app_android_update_description) {
        this.app_android_update_description = app_android_update_description;
    }
}
