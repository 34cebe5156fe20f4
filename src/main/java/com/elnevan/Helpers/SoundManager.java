/*
 * A process-wide singleton built on the application context. initSoundPool must run before
 * loadSounds, which maps each raw resource id to the id SoundPool returns so playSounds can look
 * it up. The musicOn flag lasts across screens: onResumeActivity restarts the track only while
 * music is switched on, and onPauseActivity pauses it in either case.
 */
package com.elnevan.Helpers;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Plays the short sounds through a SoundPool while sounds are on, and the background music
 * through a MediaPlayer while music is on; the music pauses with a screen and goes on with the
 * next one.
 */
public class SoundManager {
    public static String TAG = "SoundManager";
    private static SoundManager instance;
    private Context context;
    private SoundPool soundPool;
    /**
     * Maps a raw resource id to the sound id that SoundPool.load returned; playSounds skips ids
     * that were never loaded.
     */
    private HashMap<Integer, Integer> sounds = new HashMap<>();
    private MediaPlayer backgroundMusic;
    private boolean soundOn = true;
    private boolean musicOn = true;

    private SoundManager(Context context) {
        this.context = context;
    }

    public static synchronized SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context.getApplicationContext());
        }
        return instance;
    }

    public void initSoundPool(int maxStreams) {
        soundPool = new SoundPool.Builder().setMaxStreams(maxStreams).build();
    }

    public void loadSounds(int... rawIds) {
        for (int rawId : rawIds) {
            sounds.put(rawId, soundPool.load(context, rawId, 1));
        }
    }

    public void playSounds(int rawId) {
        if (soundOn && soundPool != null && sounds.containsKey(rawId)) {
            // Full volume on both channels, priority 1, no repeat (loop 0), normal rate.
            soundPool.play(sounds.get(rawId), 1f, 1f, 1, 0, 1f);
        }
    }

    public void setSoundState(boolean on) {
        soundOn = on;
    }

    public void loadBackgroundMusic(int rawId, boolean loop, float volume) {
        // create returns null when the resource can't be prepared; the early return then leaves
        // the music silent.
        backgroundMusic = MediaPlayer.create(context, rawId);
        if (backgroundMusic == null) {
            return;
        }
        backgroundMusic.setLooping(loop);
        backgroundMusic.setVolume(volume, volume);
        if (musicOn) {
            backgroundMusic.start();
        }
    }

    public void setBackgroundMusicState(boolean on) {
        musicOn = on;
        if (backgroundMusic == null) {
            return;
        }
        if (on) {
            // start also resumes a paused player from where it stopped.
            backgroundMusic.start();
        } else if (backgroundMusic.isPlaying()) {
            backgroundMusic.pause();
        }
    }

    public void stopBackgroundMusic() {
        if (backgroundMusic != null) {
            backgroundMusic.release();
            backgroundMusic = null;
        }
    }

    public void onPauseActivity() {
        if (backgroundMusic != null && backgroundMusic.isPlaying()) {
            backgroundMusic.pause();
        }
    }

    public void onResumeActivity() {
        if (musicOn && backgroundMusic != null && !backgroundMusic.isPlaying()) {
            backgroundMusic.start();
        }
    }

    public void releaseSoundManager() {
        stopBackgroundMusic();
        if (soundPool != null) {
            soundPool.release();
        }
        // The next getInstance builds a fresh manager, whose sound pool must be set up again.
        instance = null;
    }
}
