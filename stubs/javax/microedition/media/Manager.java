/*
 * Stand-in for the phone's media Manager. It shadows microemu-midp's, which gives no player for
 * the calls below, and holds only the two createPlayer forms that the suite calls. The microphone
 * and the speaker are devices, so each player here stands in for one:
 * - "capture://audio": at commit() its RecordControl writes to the record stream the bytes of the
 *   file that the system property "microphone.file" names, read at that moment, as raw signed
 *   8-bit samples. With the property unset or empty it records nothing. Where the emulator's permission
 *   for javax.microedition.media.control.RecordControl is set to 0, the microphone is refused.
 * - createPlayer(InputStream, "audio/amr"): reads the clip and plays nothing aloud; once started
 *   it reports END_OF_MEDIA from another thread after the clip's length (20 ms an AMR frame).
 *   Its VolumeControl keeps the level set on it.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VolumeControl;

import org.microemu.MIDletBridge;

public final class Manager {

	public static Player createPlayer(String locator) throws IOException, MediaException {
		if (!"capture://audio".equals(locator)) {
			throw new MediaException("No device for " + locator);
		}
		if (MIDletBridge.checkPermission("javax.microedition.media.control.RecordControl") == 0) {
			throw new SecurityException("Microphone refused");
		}
		return new CapturePlayer();
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (!"audio/amr".equals(type)) {
			throw new MediaException("Unsupported type " + type);
		}
		return new ClipPlayer(stream);
	}

	/**
	 * The player states and listeners that both devices share; each player is its own control.
	 */
	abstract static class DevicePlayer implements Player, Control {
		int state = UNREALIZED;
		Vector listeners = new Vector();
		long mediaTime = 0;

		abstract String controlName();

		abstract void play();

		public synchronized void realize() {
			if (state == UNREALIZED) state = REALIZED;
		}

		public synchronized void prefetch() {
			realize();
			if (state == REALIZED) state = PREFETCHED;
		}

		public synchronized void start() {
			prefetch();
			if (state == PREFETCHED) {
				state = STARTED;
				play();
			}
		}

		public synchronized void stop() {
			if (state == STARTED) state = PREFETCHED;
		}

		public synchronized void deallocate() {
			stop();
			if (state == PREFETCHED) state = REALIZED;
		}

		public synchronized void close() {
			state = CLOSED;
		}

		public long setMediaTime(long now) {
			return mediaTime = now;
		}

		public long getMediaTime() {
			return mediaTime;
		}

		public synchronized int getState() {
			return state;
		}

		public long getDuration() {
			return TIME_UNKNOWN;
		}

		public String getContentType() {
			return null;
		}

		public void setLoopCount(int count) {
		}

		public void addPlayerListener(PlayerListener listener) {
			listeners.addElement(listener);
		}

		public void removePlayerListener(PlayerListener listener) {
			listeners.removeElement(listener);
		}

		public Control[] getControls() {
			return new Control[] { this };
		}

		public Control getControl(String name) {
			return name.endsWith(controlName()) ? this : null;
		}
	}

	/**
	 * The microphone: it records only between startRecord() and commit().
	 */
	static final class CapturePlayer extends DevicePlayer implements RecordControl {
		private OutputStream recordStream;
		private boolean recording = false;

		String controlName() {
			return "RecordControl";
		}

		void play() {
		}

		public void setRecordStream(OutputStream stream) {
			recordStream = stream;
		}

		public void startRecord() {
			recording = true;
		}

		public void commit() throws IOException {
			String fileName = System.getProperty("microphone.file");
			if (recording && fileName != null && fileName.length() > 0) {
				InputStream in = new FileInputStream(fileName);
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					recordStream.write(buffer, 0, n);
				}
				in.close();
			}
			recording = false;
		}
	}

	/**
	 * The speaker: each start plays the clip silently for its length, then ends it unless the
	 * player was stopped or started again meanwhile.
	 */
	static final class ClipPlayer extends DevicePlayer implements VolumeControl {
		/** Bytes of an AMR frame, its header byte included, by the frame type in that byte. */
		private static final int[] FRAME_BYTES = { 13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1 };
		private long clipMillis = 0;
		private int level = 100;
		private boolean muted = false;
		private int plays = 0;

		ClipPlayer(InputStream stream) throws IOException {
			ByteArrayOutputStream clip = new ByteArrayOutputStream();
			for (int b; (b = stream.read()) != -1;) {
				clip.write(b);
			}
			byte[] bytes = clip.toByteArray();
			// The 6-byte header "#!AMR\n" comes before the first frame.
			for (int i = 6; i < bytes.length; i += FRAME_BYTES[(bytes[i] >> 3) & 15]) {
				clipMillis += 20;
			}
		}

		String controlName() {
			return "VolumeControl";
		}

		void play() {
			final int play = ++plays;
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(clipMillis);
					} catch (InterruptedException e) {
					}
					synchronized (ClipPlayer.this) {
						if (state != STARTED || play != plays) return;
						state = PREFETCHED;
					}
					for (int i = 0; i < listeners.size(); i++) {
						((PlayerListener) listeners.elementAt(i)).playerUpdate(ClipPlayer.this,
								PlayerListener.END_OF_MEDIA, new Long(clipMillis * 1000));
					}
				}
			}).start();
		}

		public int setLevel(int newLevel) {
			return level = Math.max(0, Math.min(100, newLevel));
		}

		public int getLevel() {
			return level;
		}

		public void setMute(boolean mute) {
			muted = mute;
		}

		public boolean isMuted() {
			return muted;
		}
	}
}
