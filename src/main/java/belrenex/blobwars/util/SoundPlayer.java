/*
 * Plays short sound effects through one shared SoundPool, which is built and loaded on the first
 * playSound call. The pool and its id map are static, so they last as long as the process.
 */
package belrenex.blobwars.util;

import android.content.Context;
import android.media.SoundPool;

import belrenex.blobwars.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * Plays the game's short sounds from res/raw through one SoundPool, which loads them all on the
 * first call.
 */
public class SoundPlayer {

    public enum SoundType {
        POP(R.raw.pop), CONVERT(R.raw.convert), RADIOCLICK(R.raw.radioclick);

        private final int rawId;

        SoundType(int rawId) {
            this.rawId = rawId;
        }
    }

    static SoundPool soundPool;
    /**
     * Maps each sound to the id that SoundPool.load returned, which play needs.
     */
    private static final Map<SoundType, Integer> soundIds = new EnumMap<>(SoundType.class);

    public static void playSound(Context context, SoundType type) {
        // Loading is asynchronous, so the sound asked for on this first call may not be ready yet
        // and can stay silent.
        if (soundPool == null) {
            // At most three sounds play at once.
            soundPool = new SoundPool.Builder().setMaxStreams(3).build();
            for (SoundType soundType : SoundType.values()) {
                soundIds.put(soundType, soundPool.load(context.getApplicationContext(), soundType.rawId, 1));
            }
        }
        // Plays at full volume on both channels, priority 1, with no loop and normal rate.
        soundPool.play(soundIds.get(type), 1, 1, 1, 0, 1);
    }
}
