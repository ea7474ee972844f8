// Stand-in for Alibaba's NLS speech SDK (a speech engine, not rebuilt): makes synthesis requests
// that never sound (see SpeechSynthesizer).
package com.alibaba.idst.util;

public class NlsClient {
    public SpeechSynthesizer createSynthesizerRequest(SpeechSynthesizerCallback callback) {
        return new SpeechSynthesizer(callback);
    }

    public void release() {
    }
}
