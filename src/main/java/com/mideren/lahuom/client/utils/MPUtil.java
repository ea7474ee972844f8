/*
 * Plays a sound from assets, with at most one MediaPlayer alive at a time. The player is held in a
 * static field, and each new sound first releases the one before it.
 */
package com.mideren.lahuom.client.utils;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * 播放 assets 中的提示音，同一时间只播放一个。openApp.mp3 是一段短提示音（WAV 数据，MediaPlayer 按内容识别格式）。
 */
public class MPUtil {
    private static MediaPlayer player;

    public static void showSound(Activity activity, String assetName) {
        // Releases any current player first, so a new sound cuts off the old one.
        stop();
        try {
            AssetFileDescriptor fd = activity.getAssets().openFd(assetName);
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The descriptor can be closed once setDataSource has taken its file descriptor,
            // offset and length.
            fd.close();
            mp.setOnCompletionListener(m -> {
                // Releases the player only if it is still the current one. A stale completion then
                // cannot release a newer player.
                if (player == m) stop();
            });
            mp.prepare();
            mp.start();
            // The player is stored only after prepare and start have succeeded.
            player = mp;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
