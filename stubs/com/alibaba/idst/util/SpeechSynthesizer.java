// Stand-in for Alibaba's NLS speech SDK (a speech engine, not rebuilt; its service can't be
// reached here): it keeps the settings, and start() fails at once (a negative code, no callback),
// so nothing is ever heard.
package com.alibaba.idst.util;

public class SpeechSynthesizer {
    private final SpeechSynthesizerCallback callback;
    private String token;
    private String appkey;
    private String voice;
    private String text;
    private String sampleRate;
    private String format;
    private int speechRate;
    private int volume;

    SpeechSynthesizer(SpeechSynthesizerCallback callback) {
        this.callback = callback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setSpeechRate(int speechRate) {
        this.speechRate = speechRate;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSampleRate(String sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /** Returns -1: the speech service can't be reached. */
    public int start() {
        return -1;
    }

    public int stop() {
        return 0;
    }
}
