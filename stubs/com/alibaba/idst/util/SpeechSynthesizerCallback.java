// Stand-in for Alibaba's NLS speech SDK (a speech engine, not rebuilt): synthesis answers.
package com.alibaba.idst.util;

public interface SpeechSynthesizerCallback {
    void onSynthesisStarted(String taskId, int statusCode);

    void onBinaryReceived(byte[] data, int statusCode);

    void onSynthesisCompleted(String taskId, int statusCode);

    void onTaskFailed(String taskId, int statusCode);

    void onChannelClosed(String taskId, int statusCode);
}
