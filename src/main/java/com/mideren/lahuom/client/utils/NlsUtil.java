/*
 * Turns text into speech with the NLS client and plays the PCM audio it returns. A lazily created
 * singleton shares one client and one AudioPlayer through static fields. startAudio stops any
 * current playback, then builds and starts a new synthesizer request with a fixed voice, rate, 16
 * kHz PCM format and volume. MyCallback passes each audio chunk to the player and stops the
 * request when synthesis completes or fails.
 */
package com.mideren.lahuom.client.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechSynthesizer;
import com.alibaba.idst.util.SpeechSynthesizerCallback;

import java.lang.ref.WeakReference;

public class NlsUtil {
    private static final String TAG = "NlsUtil";
    private static NlsUtil nlsUtil;
    private static NlsClient client;
    private SpeechSynthesizer speechSynthesizer;
    MyCallback callback;
    private static AudioPlayer audioPlayer;
    /**
     * The client and player are created together with the instance, so they exist once this method
     * has run.
     */
    public static NlsUtil getInstance(){
        if (nlsUtil == null){
            nlsUtil = new NlsUtil();
            client = new NlsClient();
            audioPlayer = new AudioPlayer();
        }
        return nlsUtil;
    }
    public void startAudio(Context context, String token, String text){
        if (callback == null){
            callback = new MyCallback();
        }
        // Both MPUtil playback and any earlier synthesized audio are stopped first, so only the
        // new speech is heard.
        MPUtil.stop();
        audioPlayer.stopPlay();
        // Each call creates a fresh request. The callback object is reused but re-pointed at the
        // newest synthesizer, so its completion and failure handlers stop that request.
        speechSynthesizer = client.createSynthesizerRequest(callback);
        callback.setSynthesizer(speechSynthesizer);
        speechSynthesizer.setToken(token);
        speechSynthesizer.setAppkey("YOUR_APP_KEY");
        speechSynthesizer.setVoice("amei");
        speechSynthesizer.setSpeechRate(20);
        speechSynthesizer.setText(text);
        int retCode;
        speechSynthesizer.setSampleRate("16000");
        speechSynthesizer.setFormat("pcm");
        speechSynthesizer.setVolume(100);
        retCode = speechSynthesizer.start();
        // A negative return from start means the request did not begin, so it is stopped right
        // away.
        if (retCode < 0) {
            speechSynthesizer.stop();
        } else {
            Log.d(TAG, "speechSynthesizer start done");
        }
    }

    /**
     * 停止播放合成的语音
     */
    public static void stop(){
        try {
            if (audioPlayer != null) {
                audioPlayer.stopPlay();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void relaese(){
        audioPlayer.stop();
        client.release();
    }

    private static class MyCallback implements SpeechSynthesizerCallback {
        private WeakReference<SpeechSynthesizer> synthesizerWeakReference;
        public void setSynthesizer(SpeechSynthesizer synthesizer) {
            this.synthesizerWeakReference = new WeakReference<>(synthesizer);
        }

        @Override
        public void onSynthesisStarted(String taskId, int statusCode) {
            Log.d(TAG, "OnSynthesisStarted " + taskId + ": " + statusCode);
        }

        @Override
        public void onBinaryReceived(byte[] data, int statusCode) {
            Log.i(TAG, "binary received length: " + data.length);
            // Each chunk goes to the shared player as soon as it arrives.
            audioPlayer.setAudioData(data);
        }
        @Override
        public void onSynthesisCompleted(String taskId, int statusCode) {
            Log.d(TAG, "OnSynthesisCompleted " + taskId + ": " + statusCode);
            synthesizerWeakReference.get().stop();
        }

        @Override
        public void onTaskFailed(String taskId, int statusCode) {
            Log.d(TAG, "OnTaskFailed " + taskId + ": " + statusCode);
            synthesizerWeakReference.get().stop();
        }

        @Override
        public void onChannelClosed(String taskId, int statusCode) {
            Log.d(TAG, "OnChannelClosed " + taskId + ": " + statusCode);
        }
    }

}
