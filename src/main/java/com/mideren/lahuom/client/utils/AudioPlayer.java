package com.mideren.lahuom.client.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Plays the speech synthesiser's output (16 kHz mono 16-bit PCM) as it arrives, on its own thread.
 */
public class AudioPlayer {
    private static final int SAMPLE_RATE = 16000;
    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    private volatile AudioTrack track;
    private Thread thread;
    private volatile boolean released;

    public synchronized void setAudioData(byte[] data) {
        if (released) return;
        queue.offer(data);
        if (thread == null) {
            thread = new Thread(this::play, "AudioPlayer");
            thread.start();
        }
    }

    private void play() {
        int min = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack t = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 4096), AudioTrack.MODE_STREAM);
        track = t;
        t.play();
        try {
            while (!released) {
                byte[] data = queue.take();
                t.write(data, 0, data.length);
            }
        } catch (InterruptedException ignored) {
        }
        track = null;
        t.release();
    }

    /** Drops what is still to be played; later data plays as usual. */
    public synchronized void stopPlay() {
        queue.clear();
        AudioTrack t = track;
        if (t != null) {
            t.pause();
            t.flush();
            t.play();
        }
    }

    /** Stops for good and frees the player. */
    public synchronized void stop() {
        released = true;
        queue.clear();
        if (thread != null) thread.interrupt();
    }
}
