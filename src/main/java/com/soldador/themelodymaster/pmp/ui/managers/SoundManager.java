/*
 * Builds one SoundPool for game audio and queues a load for every note sound from C3 through C6,
 * then raises a static flag that other code can poll. getInstance creates the manager on first
 * call, and the constructor does all of the loading.
 */
package com.soldador.themelodymaster.pmp.ui.managers;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.soldador.themelodymaster.pmp.models.Note;

/**
 * Loads the note sounds into a SoundPool. The splash waits on hasLoadedSounds.
 */
public class SoundManager {

    private static final String[] TONES = {"C","C#","D","D#","E","F","F#","G","G#","A","A#","B"};

    private static SoundManager instance = null;

    /**
     * Volatile, so a thread polling it sees the write made by the constructor on another thread.
     */
    public static volatile boolean hasLoadedSounds = false;

    private SoundPool soundPool;

    private SoundManager(Context context){
        soundPool = new SoundPool.Builder()
                .setMaxStreams(TONES.length)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();

        // every note from C3 to C6, by the sound Note maps to its name
        for (int octave = 3; octave <= 5; octave++) {
            for (String tone : TONES) {
                loadSound(context, tone + octave);
            }
        }
        // C6 is added on its own so the range ends there: three octaves of twelve tones give 36
        // sounds, and this one makes 37.
        loadSound(context, "C6");

        hasLoadedSounds = true;
    }

    public static SoundManager getInstance(Context context) {
        if(instance == null) {
            instance = new SoundManager(context);
        }

        return instance;
    }

    private void loadSound(Context context, String noteName) {
        soundPool.load(context, new Note(noteName, Integer.toString(Note.DEFAULT_DURATION_MS)).getSound(), 1);
    }
}
