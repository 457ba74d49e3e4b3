/*
 * Plays numbered sounds on Android. Each media name gets a player that uses the shared SoundPool
 * when its index is in FX_INDEXES, and its own MediaPlayer otherwise. play and stop never touch
 * audio directly: a player puts a PLAY or STOP marker on its own queue, then queues itself on the
 * single SoundQueuePlayer thread, which takes the player and processes one marker. The manager
 * remembers the last three effect indexes and the last three music indexes, and stops the oldest
 * before starting another. Playback is blocked while SoundIsOn is false or the static pause flag,
 * set on application stop, is raised.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;

import com.jalrorel.sdk.android.AppCtrl;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;

import javax.microedition.lcdui.AndroidUtils;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class SoundManager implements AppCtrl.ApplicationStatusListener {
    public static int MMAPI = 0;

    public static int MMAPI_IDEN = 1;
    public static int MMAPI_MOTOROLA = 2;
    public static int MMAPI_NOTHREAD = 3;
    public static int MMAPI_NOTHREAD_2 = 4;


    /**
     * play does nothing while this is false, and stopAll(false) stops players only while it is
     * false.
     */
    public static boolean SoundIsOn;
    public static boolean VibraIsOn;
    /**
     * Static, so one application stop pauses every instance; players check it both when queueing
     * and again on the worker thread.
     */
    private static boolean bPause = false;

    private MediaPlayerAdequateExtended[] players = null;

    /**
     * Holds the three most recent effect indexes, oldest at position 0, with -1 for an empty slot;
     * musicQueue does the same for music.
     */
    private int[] fxQueue = new int[3];
    private int[] musicQueue = new int[3];

    private static final int MAX_STREAMS = 3;

    /**
     * These markers are compared by identity, so only these two instances mean play or stop.
     */
    private static final Object PLAY = new Object();
    private static final Object STOP = new Object();
    private static MIDlet midlet;

    /**
     * A name whose asset cannot be loaded leaves a null slot, and later calls skip that slot. The
     * queue reset loop runs to MAX_STREAMS, so both queues must have at least that many slots. The
     * static midlet is overwritten on every construction, so the shorter constructors set it to
     * null.
     */
    public SoundManager(final MIDlet midlet, final Canvas display, final String[] mediaNames, final int mediaCount, final boolean isMusic) {
        AppCtrl.addApplicationStatusListener(this);
        SoundManager.midlet = midlet;

        players = new MediaPlayerAdequateExtended[mediaNames.length];

        for (int i = 0; i < players.length; i++) {
            this.players[i] = createPlayer(mediaNames[i], i);
        }
        for (int i = 0; i < MAX_STREAMS; i++) {
            fxQueue[i] = -1;
            musicQueue[i] = -1;
        }
    }

    public SoundManager(final String[] mediaNames, final int mediaCount) {
        this(null, null, mediaNames, mediaCount, false);
    }

    public SoundManager(final String[] mediaNames, final int mediaCount, final boolean isMusic) {
        this(null, null, mediaNames, mediaCount, isMusic);
    }

    /**
     * The static destroy at the end stops the shared worker thread and releases the shared
     * SoundPool, which every other instance also uses.
     */
    public void destroy() {
        AppCtrl.removeApplicationStatusListener(this);

        if (players != null) {
            for (int i = 0; i < players.length; i++) {
                final MediaPlayerAdequateExtended plr = players[i];
                if (plr != null) {
                    plr.release();
                    players[i] = null;
                }
            }
            players = null;
        }
        MediaPlayerAdequateExtended.destroy();
    }

    /**
     * Any failure, including a missing asset, is swallowed, and null is returned in place of a
     * player.
     */
    public MediaPlayerAdequateExtended createPlayer(final String mediaName, int index) {
        try {
            return new MediaPlayerAdequateExtended(mediaName, index);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * An out-of-range index or an empty slot gives false; any exception, such as one from a
     * negative index, is printed and also gives false.
     */
    public boolean isPlayed(int ind) {
        try {
            if (ind < players.length && players[ind] != null) {
                return players[ind].isPlaying();
            }
        } catch (Exception e) {
            System.out.println("fail " + ind + " " + e.getMessage());
        }
        return false;
    }

    public boolean isNull(int ind) {
        return ind >= players.length || players[ind] == null;
    }

    /**
     * Example with effects: if fxQueue is [5,7,9], playing effect 11 first stops 5, and the queue
     * becomes [7,9,11]. count is passed on as the loop count, where -1 (LOOP) means repeat
     * forever.
     */
    public void play(final int ind, final int count) {
        if (bPause || !SoundIsOn) {
            return;
        }
        if (ind < players.length) {
            if (players[ind] != null) {
                if (players[ind].bSoundFX) {
                    // stop the oldest effect before queueing the new one
                    if (fxQueue[0] != -1) {
                        stop(fxQueue[0]);
                    }
                    addToQueue(fxQueue, ind);
                } else {
                    // a looped track that is already looping is left alone
                    if ((!players[ind].isPlaying() || count != MediaPlayerAdequateExtended.LOOP || players[ind].loops != MediaPlayerAdequateExtended.LOOP)) {
                        if (musicQueue[0] != -1) {
                            stop(musicQueue[0]);
                        }
                        addToQueue(musicQueue, ind);
                    } else {
                        return;
                    }
                }
                // This only queues the request; the sound starts later on the worker thread.
                players[ind].play(count);
            }
        }
    }

    public void setVolume(final int intVolume) {
    }

    public void setToStart(final int ind) {
    }

    public void stop(final int ind) {
        if (ind < players.length && players[ind] != null) {
            players[ind].stop();
        }
    }

    public void stop() {
        stopAll();
    }

    private void stopAll() {
        for (int i = 0; i < players.length; i++) {
            stop(i);
        }
    }

    /**
     * Stops everything only when sound is off or when the call is forced.
     */
    public void stopAll(boolean forcly) {
        if (!SoundIsOn || forcly)
            for (int i = 0; i < players.length; i++) {
                if (players[i] != null)
                    stop(i);
            }
    }

    public static void vibrate(final int duration) {
        // Vibration needs the MIDlet from the full constructor, since the shorter constructors
        // clear it.
        if (!VibraIsOn || midlet == null)
            return;

        try {
            Display.getDisplay(midlet).vibrate(duration);
        } catch (Exception e) {
        }
    }

    public void setPriority(String name) {
    }

    // shifts the queue left, dropping earlier occurrences of value, and appends value at the end
    private final void addToQueue(int[] queue, int value) {
        // Example: for [3,5,7] with value 5, the result is [-1,7,5], so an index is never queued
        // twice.
        for (int i = 0; i < queue.length - 1; i++) {
            queue[i] = queue[i + 1] == value ? -1 : queue[i + 1];
        }
        queue[queue.length - 1] = value;
    }


    @Override
    public void onStart() {
        bPause = false;
    }

    @Override
    public void onStop() {
        // The flag is raised before stopping so that PLAY markers still queued are ignored by
        // processPlay.
        bPause = true;
        try {
            for (int i = 0; i < players.length; i++) {
                if (players[i] != null) {
                    players[i].stop();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A single background thread, started by the constructor, that takes players one at a time and
     * processes exactly one marker from each. offer returns false when the 100-slot queue is full,
     * and the request is then dropped.
     */
    private static final class SoundQueuePlayer extends ArrayBlockingQueue<Object> implements Runnable {
        private static final long serialVersionUID = 1L;

        private boolean threadRun = true;

        public SoundQueuePlayer(final int capacity) {
            super(capacity);
            new Thread(this).start();
        }

        public void destroy() {
            threadRun = false;
            // The plain Object wakes a blocked take(). The cast in run then fails and the
            // exception is caught; the loop sees threadRun is false and exits.
            offer(new Object());
            Thread.yield();
        }

        public void run() {
            while (threadRun) {
                try {
                    final MediaPlayerAdequateExtended plr = (MediaPlayerAdequateExtended) take();
                    final Object event = plr.poll();
                    // Checked after take() so that nothing is processed once destroy has started.
                    if (threadRun) {
                        if (event == PLAY) {
                            plr.processPlay();
                        } else if (event == STOP) {
                            plr.processStop();
                        }
                    } else {
                        break;
                    }
                } catch (Exception e) {
                }
            }
            clear();
        }
    }

    /**
     * A player for one sound; it is also its own queue of up to ten PLAY or STOP markers, which
     * the worker thread drains one per take.
     */
    private static class MediaPlayerAdequateExtended extends ArrayBlockingQueue<Object> implements MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
        private static final long serialVersionUID = 1L;

        private static final String[] FILE_EXTENSIONS = {".ogg", ".mp3", ".mid", ".wav"};

        /**
         * Shared by all players and created by the first constructor call; after the static
         * destroy, the next constructor creates them again.
         */
        private static SoundPool soundPool = null;
        private static SoundQueuePlayer playQueue = null;

        // sound indexes played through SoundPool; all others use MediaPlayer
        private static final byte[] FX_INDEXES = {16, 8, 27, 2, 24, 23, 13, 4, 12, 3, 14, 15,
                19, 20, 25, 26, 18, 30, 29, 28, 31, 32, 21, 22, 5, 17, 6, 7, 9, 10, 11};

        /**
         * Matches SoundPool's loop value of -1, which repeats forever.
         */
        private static final int LOOP = -1;

        private MediaPlayer mediaPlayer = null;
        private int loops = 1;
        /**
         * Effects become ready once loaded; music becomes ready only in onPrepared.
         */
        private boolean stateReady = false;
        /**
         * The seek and completion callbacks read this flag to decide whether music should keep
         * going.
         */
        private boolean stateStoped = true;

        /**
         * Extensions are tried in order and the first asset found wins, so with both .ogg and .mp3
         * present the .ogg is used. The descriptor is closed in every case once loading is done.
         */
        public MediaPlayerAdequateExtended(String strFileName, int i) throws IOException {
            super(10);
            if (soundPool == null) {
                soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
                playQueue = new SoundQueuePlayer(100);
            }
            AssetFileDescriptor descriptor = null;
            for (int j = 0; j < FILE_EXTENSIONS.length; j++) {
                descriptor = AndroidUtils.getResourceAsAssetFileDescriptor(strFileName + FILE_EXTENSIONS[j]);
                if (descriptor != null) {
                    break;
                }
            }
            if (descriptor == null) {
                throw new IOException();
            }
            boolean isFx = false;
            for (int j = 0; j < FX_INDEXES.length; j++) {
                if (i == FX_INDEXES[j]) {
                    isFx = true;
                    break;
                }
            }

            try {
                if (isFx) {
                    initFX(descriptor);
                } else {
                    initMusic(descriptor);
                }
            } finally {
                descriptor.close();
            }
        }

        private int iStreamID = 0;
        private int iSndID = 0;
        public boolean bSoundFX = false;

        public void play(final int loops) {
            if (!stateReady || bPause) {
                return;
            }

            // Setting stateStoped now makes isPlaying report true before the worker has acted.
            this.loops = loops;

            offer(PLAY);
            playQueue.offer(this);

            stateStoped = false;
        }

        public void stop() {
            if (!stateReady) {
                return;
            }
            offer(STOP);
            playQueue.offer(this);
        }

        private void initFX(final AssetFileDescriptor descriptor) throws IOException {
            bSoundFX = true;
            iSndID = soundPool.load(descriptor, 1);
            // SoundPool.load returns 0 on failure, which is turned into an exception.
            if (iSndID < 1) {
                throw new IOException();
            }
            stateReady = true;
        }

        private void initMusic(final AssetFileDescriptor descriptor) throws IOException {
            bSoundFX = false;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.prepare();
        }

        /**
         * Music starts here rather than in processPlay: a seek to 0 leads to this callback, which
         * keeps calling start every 10 ms until playback runs or a stop arrives.
         */
        public void onSeekComplete(final MediaPlayer mp) {
            do {
                SystemClock.sleep(10L);
                if (!stateStoped) {
                    mp.start();
                    SystemClock.sleep(10L);
                }
            } while (!stateStoped && !mp.isPlaying());
        }

        public void onCompletion(final MediaPlayer plr) {
            // Example with loops=3: the first completion leaves 2 and seeks to 0, the second
            // leaves 1, and the third stops, so the track plays three times in all. With LOOP, it
            // repeats until stopped.
            if ((loops > 1 || loops == LOOP) && !stateStoped) {
                if (loops > 1)
                    loops--;
                if (plr.isPlaying()) {
                    plr.pause();
                }
                SystemClock.sleep(5L);
                plr.seekTo(0);
            } else {
                stateStoped = true;
            }
        }

        public void onPrepared(MediaPlayer mediaPlayer) {
            stateReady = true;
        }

        public void release() {
            stateReady = false;
            if (bSoundFX) {
                soundPool.unload(iSndID);
            } else {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        /**
         * For music this is true from play until a stop or the last completion, even in the gap
         * between loops; for effects it is true from a successful play until processStop.
         */
        public boolean isPlaying() {
            if (!bSoundFX) {
                if (stateStoped) return mediaPlayer.isPlaying();
                return true;
            } else {
                return iStreamID > 0 && !stateStoped;
            }
        }

        /**
         * Runs on the worker thread and stops any current playback first.
         */
        private void processPlay() {
            if (!stateReady || bPause) {
                return;
            }

            if (!stateStoped)
                processStop();

            stateStoped = false;
            SystemClock.sleep(11L);

            if (bSoundFX) {
                // SoundPool counts extra repeats, so loops 3 becomes 2, both 1 and 0 become 0, and
                // -1 stays -1.
                iStreamID = soundPool.play(iSndID, 1.0f, 1.0f, 1, loops != 0 ? (loops < 0 ? -1 : (loops - 1)) : 0, 1.0f);
            } else {
                mediaPlayer.seekTo(0);
            }
        }

        private void processStop() {
            if (bSoundFX) {
                if (iStreamID > 0) {
                    soundPool.stop(iStreamID);
                    iStreamID = 0;
                }
            } else {
                if (mediaPlayer.isPlaying()) {
                    // Pausing, rather than stopping, keeps the MediaPlayer prepared, so a later
                    // seekTo(0) can restart it.
                    mediaPlayer.pause();
                }
            }
            stateStoped = true;
        }

        public static final void destroy() {
            if (playQueue != null) {
                playQueue.destroy();
                playQueue = null;
            }
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
        }
    }
}
