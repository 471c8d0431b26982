/*
 * Runs a three-ball game on a full-screen canvas. A loader thread fills images and sound bytes
 * while paint shows a progress bar, then the title screen waits for the left soft key. The game
 * loop in run steps frameIndex through the shared frames, plays the ball sound at frame 2 and at
 * frame 15 records from the microphone, counting how many recorded bytes are negative; a count
 * under freq scores a six, otherwise an out. paint, keyPressed and run work together only through
 * public flags such as animating, busy, finishing and gameOver, each read and written from its own
 * thread. After the third ball the result screen shows a win only if all three balls were outs,
 * then gameOver offers to play again.
 */
package unnamed;

import com.torritro.animated.AnimatedGift;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VolumeControl;

/**
 * Acts as its own PlayerListener so the ball sound can loop on the title screen and be released at
 * end of media; run is the game loop that startThread launches.
 */
public final class CricketCanvas extends Canvas implements Runnable,
		PlayerListener {

	/**
	 * Owning application, used to show alerts, the main list and the error screen, and to end the
	 * app.
	 */
	public AnimatedGift animatedGift;

	/**
	 * Decodes frameName only to check that it loads, and keeps just resultImage; any failure is
	 * swallowed and leaves resultImage unchanged.
	 */
	public final void loadImages(String frameName,
			String resultName) {
		try {
			Image.createImage(frameName);
			resultImage = Image.createImage(resultName);
		} catch (Exception e) {
		}
	}

	/**
	 * Setting hidden first makes paint and every game-loop branch skip work. A playing ball sound
	 * is stopped and its position, in microseconds, is saved in mediaTime; the player is set to
	 * null so showNotify knows it must rebuild it.
	 */
	public final void hideNotify() {
		hidden = true;
		if (soundPlayer !=null&& soundPlayer.getState() == Player.STARTED) {
					try {
						mediaTime = soundPlayer.getMediaTime();
						soundPlayer.stop();
						soundPlayer.deallocate();
						soundPlayer=null;
					} catch (MediaException e) {
						System.out.println("Line-558  playSound"+e.toString());
						e.printStackTrace();

					}
		}
	}

	public final void showNotify() {
		hidden = false;
				// Only playSound sets state, to 1, in this class, so after any ball sound has
				// played the player is rebuilt and resumed from mediaTime when the canvas returns.
				if (state == 1 && soundPlayer == null) {
					try {
						System.out.println("playSound");
						playSound();
						soundPlayer.setMediaTime(mediaTime);
					} catch (MediaException e1) {
						e1.printStackTrace();
					}
					return;
				}
				if (onTitleScreen) {
					System.out.println("playBackgroundSound");
				}
	}

	/**
	 * Each call starts a new thread running run; keyPressed also calls it when the right soft key
	 * opens play.
	 */
	public final void startThread() {
		Thread thread = new Thread(this);
		thread.start();
	}

	public boolean running = true;

	/**
	 * Threshold on the count of negative bytes in one recording: fewer than freq is a six. run
	 * resets it to 6000, 3400 or 3200 at frame 15, and debug keys 1 and 3 nudge it.
	 */
	public int freq = 700;

	/**
	 * Number of recordings after which scoring stops; randomRange gives a value from 30 to 80.
	 */
	private int scoringRounds = randomRange(30, 50);

	private byte[] samples = null;

	/**
	 * First 32 bytes of each recording scaled to 0..100 of the loudest byte, rebuilt on every
	 * recording.
	 */
	private int[] levels;

	public String soundName;

	public static Random random = new Random();

	/**
	 * Milliseconds recorded per ball before the commit: 1000, 500 or 200, chosen by shotResult.
	 */
	public long recordTime = 1000;

	/**
	 * Index into frames of the picture drawn. run advances it, drawBallFrames rewinds it to 1 once
	 * it reaches frameLimit, and an out jumps it to 23.
	 */
	private int frameIndex = 1;

	private int stringIndex = 1;

	public ByteArrayOutputStream recordBuffer = null;

	public RecordControl recordControl = null;

	/**
	 * True while the ball animates; run clears it while recording, so keyPressed accepts game keys
	 * and paint shows Back.
	 */
	public boolean busy = true;

	public UnderConstructionCanvas errorScreen = null;

	public String fileSuffix = "";

	/**
	 * First frameIndex that is no longer drawn; drawBallFrames reassigns it on each call.
	 */
	public int frameLimit = 0;

	public Player capturePlayer;

	public Player soundPlayer = null;

	/**
	 * Keeps the recording loop going; both scoring branches clear it, so one recording is taken
	 * per ball.
	 */
	public boolean recording = true;

	/**
	 * Per-recording tallies of scaled byte levels above 50, below 0, and from 0 to 49; a level of
	 * exactly 50 lands in none of them.
	 */
	public int positiveCount = 0;

	public int negativeCount = 0;

	public int neutralCount = 0;

	public int sampleRounds = 0;

	public boolean scoringEnabled = true;

	/**
	 * On end of media the ball sound restarts while the title screen shows, so it loops there, and
	 * is otherwise stopped and released; nothing happens while hidden.
	 */
	public final void playerUpdate(Player player, String event, Object o) {
		if (event.equals(PlayerListener.END_OF_MEDIA)) {
			if (!hidden)
				try {
					if (onTitleScreen) {
						player.start();
					} else {
						player.stop();
						player.deallocate();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * When 0, pauseCount is cleared after every recording.
	 */
	public int mode = 0;

	public int state = 0;

	public Font loadingFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	public Font mediumFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	public Font bigFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_MEDIUM);

	public Font scoreFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	public long frameDelay = 50;

	public boolean exitRequested = false;

	public String folderName = "";

	public boolean animating = true;

	/**
	 * Outs since the last six: a six sets it to 0 and an out adds 1. It picks the threshold for
	 * the next ball, and a value of 3 after the third ball means a win.
	 */
	public int shotResult = 0;

	/**
	 * Balls taken, 0 to 3; run adds one as each recording starts, and 3 switches run to the ending
	 * branch.
	 */
	public int ballCount = 0;

	/**
	 * Frames /rocket/0.jpg to 26.jpg; frame 0 serves as the title and resting picture.
	 */
	public Image frames[] = new Image[27];

	public Image pitchImage;

	public Image scoreboardImage;

	public Image resultImage;

	public Image playAgainImage;

	public Image textImage;

	public Image disturbImage;

	/**
	 * Selects the folder in loadFrame and the menu in selectMenuItem; drawBallFrames draws only
	 * types 1 to 6.
	 */
	public int animationType = 1;

	public boolean assetsLoaded = false;

	public boolean onTitleScreen = false;

	/**
	 * Loader steps done: 1 at start, 3 images, 27 frames, 3 sounds and one more image give 35 when
	 * all succeed. At 7 pixels each that fills 245 of the 250-pixel outline.
	 */
	public int loadProgress = 0;

	public byte[] ballSound;

	public byte[] backgroundSound;

	public byte[] ballSoundCopy;

	public boolean hidden = false;

	/**
	 * Ball-sound position saved by hideNotify and restored by showNotify.
	 */
	public long mediaTime = 0;

	/**
	 * resultFrame cycles 0, 1, 2 to pick the next result picture; maxNegative keeps the largest
	 * negativeCount seen.
	 */
	public int resultFrame = 0, maxNegative;

	/**
	 * Set by the volume keys; paint then draws the bar on every later frame, and nothing in this
	 * class clears it.
	 */
	public boolean showVolume = false;

	public int paintCount = 0;

	public boolean inMenu = false;

	public boolean textLoad = false;

	public CricketCanvas() {
	}

	/**
	 * The two loading-screen images are loaded on the calling thread so paint has something to
	 * show at once; the rest goes to a loader thread. If either image fails, the IOException skips
	 * storing the application and starting the loader.
	 */
	public CricketCanvas(final AnimatedGift midletObject) {
		try {
			textImage = Image.createImage("/comman/loding.jpg");
			disturbImage = Image.createImage("/comman/browndisturb.png");
			this.errorScreen = new UnderConstructionCanvas(midletObject);
			this.animatedGift = midletObject;

			setFullScreenMode(true);
			// Loads in a fixed order and repaints after each step so the bar grows. A failed frame
			// is skipped without counting; any other failure ends the thread with assetsLoaded
			// still false, so the loading screen stays.
			Thread assetLoader = new Thread(new Runnable() {
				public final void run() {
					try {
						loadProgress++;
						pitchImage = Image.createImage("/nokia.png");
						loadProgress++;
						repaint();
						scoreboardImage = Image.createImage("/bar.png");
						loadProgress++;
						repaint();
						playAgainImage = Image.createImage("/comman/playagain.png");
						loadProgress++;
						repaint();
						for (int i = 0; i < frames.length; i++) {
							try {
								frames[i] = Image.createImage("/rocket/" + i
										+ ".jpg");
								loadProgress++;
								CricketCanvas.this.repaint();
								System.out.println(loadProgress);
							} catch (IOException e) {
								System.out.println(e.getMessage() + ":"
										+ loadProgress);
								e.printStackTrace();
							}
						}

						// Each sound is read in one call into an array sized by available().
						InputStream in = this.getClass().getResourceAsStream(
								"/sound/ball.amr");
						ballSound = new byte[in.available()];
						in.read(ballSound);
						in.close();
						loadProgress++;

						in = this.getClass().getResourceAsStream(
								"/sound/background_noise.amr");
						backgroundSound = new byte[in.available()];
						in.read(backgroundSound);
						in.close();
						loadProgress++;

						in = this.getClass().getResourceAsStream(
								"/sound/ball.amr");
						ballSoundCopy = new byte[in.available()];
						in.read(ballSoundCopy);
						in.close();
						loadProgress++;

						disturbImage = Image.createImage("/comman/disturb.png");
						loadProgress++;

						// paint leaves the loading screen as soon as assetsLoaded is true.
						// onTitleScreen is raised first, so the game loop never sees the assets
						// loaded outside the title screen; the final text image follows.
						onTitleScreen = true;
						assetsLoaded = true;

						textImage = Image.createImage("/comman/text.png");

						return;
					} catch (Exception e) {
						System.out.println(e.getMessage() + ":" + loadProgress);
						e.printStackTrace();
					}
				}
			});

			assetLoader.start();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Field initialisers run before the constructor body switches to full-screen mode, so these
	 * hold the size from before that switch; pointerPressed uses them, while paint reads the size
	 * on each call.
	 */
	public int screenWidth = this.getWidth();

	public int screenHeight = this.getHeight();

	/**
	 * Draws one of three screens chosen by flags: the loading bar until assetsLoaded, the title
	 * while onTitleScreen, otherwise the game view, where finishing draws only the result and
	 * returns early.
	 */
	public final void paint(Graphics g) {

		if (hidden)
			return;
		final int width = this.getWidth();
		final int height = this.getHeight();
		g.setColor(0x0);
		g.fillRect(0, 0, width, height);

		if (!this.assetsLoaded) {
			try {

				g.drawImage(this.disturbImage, this.getWidth() / 2, this
						.getHeight()
						/ 8 / 2, Graphics.HCENTER | Graphics.TOP);
				g.drawImage(this.textImage, this.getWidth() / 2, this
						.getHeight()
						/ 2 / 3, Graphics.HCENTER | Graphics.TOP);

				g.setColor(0xffffff);
				// The outline is 250 pixels wide and the fill grows 7 pixels per loadProgress
				// step.
				g.drawRect(60, this.getHeight() - 150, 250, 21);
				g.setColor(0xffffff);
				g.fillRect(60 + 1, this.getHeight() - 150, 7 * this.loadProgress,
						21);
				g.setFont(this.loadingFont);
				g.drawString("Loading...", 181, this.getHeight() - 120,
						Graphics.HCENTER | Graphics.TOP);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (this.onTitleScreen) {
			g.drawImage(this.frames[0], 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(this.disturbImage, this.getWidth() / 2, this
					.getHeight()
					/ 4 / 2, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(this.textImage, this.getWidth() / 2, this
					.getHeight()
					/ 2 / 2, Graphics.HCENTER | Graphics.TOP);
			g.setColor(0xFF0000);
			g.drawString("Start", 1, this.getHeight() - 25, Graphics.TOP | Graphics.LEFT);
			g.drawString("Exit", this.getWidth() - 23, this.getHeight() - 25,
					Graphics.HCENTER | Graphics.TOP);
		} else {
			this.paintCount++;

			// Before showMenu is set, the game view shows only resultImage, if any, with a Start
			// label over the right soft key.
			if (this.resultImage != null && !this.showMenu) {
				g.drawImage(this.resultImage, width / 2, height / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(0xFF0000);
				g.drawString("Start", this.getWidth() - 40, this.getHeight() - 25,
						Graphics.HCENTER | Graphics.TOP);
			}
			if (this.finishing) {
				if (this.shotResult == 3) {
					this.drawWin(g);
				} else {
					this.drawLose(g);
				}
				return;
			}
			// drawScoreboard runs here and again inside drawBallFrames, over the frame.
			if (this.showMenu)
				this.drawScoreboard(g);

			if (this.showMenu)
				this.drawBallFrames(g);

			if (gameOver) {
				g.drawImage(resultImage, this.getWidth() / 2,
						this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(playAgainImage, 40, 450, Graphics.TOP | Graphics.LEFT);
				g.setColor(0xFF0000);
				g.drawString("Yes", 1, this.getHeight() - 25, Graphics.TOP | Graphics.LEFT);
				g.drawString("No", this.getWidth() - 15, this.getHeight() - 25,
						Graphics.HCENTER | Graphics.TOP);
			}

			g.setColor(0xFF0000);
			// Back appears only while recording, the one time keyPressed accepts game keys.
			if (!busy) {
				g.drawString("Back", 1, this.getHeight() - 25, Graphics.TOP | Graphics.LEFT);
			}
			if (debugMode) {
				g.drawString(negativeCount + "", 10, 2, Graphics.TOP | Graphics.LEFT);
				g.drawString("fre:" + this.freq, 10, 20, Graphics.TOP | Graphics.LEFT);
				g.drawString("recTime:" + this.recordTime, 80, 40, Graphics.TOP | Graphics.LEFT);
				g.drawString("animatinFrame:" + this.frameIndex, 80, 60,
						Graphics.TOP | Graphics.LEFT);
				g.drawString("animatinType:" + this.animationType, 80, 80,
						Graphics.TOP | Graphics.LEFT);
				g.drawString("result:" + this.result, 80, 100, Graphics.TOP | Graphics.LEFT);
				g.drawString("ball:" + this.ballCount, 80, 110, Graphics.TOP | Graphics.LEFT);
				g.drawString("hat:" + this.shotResult, 80, 120, Graphics.TOP | Graphics.LEFT);

			}
			if (showVolume) {
				this.drawVolumeBar(g);
			}
			g.setColor(0xFF0000);
			g.setFont(mediumFont);

		}

	}

	/**
	 * Loads the lose picture on the first of every three calls and reuses it on the next two; on a
	 * load error the message is drawn and the previous resultImage is shown.
	 */
	private void drawLose(Graphics g) {
		try {
			if (resultFrame == 0) {
				resultFrame++;
				resultImage = Image.createImage("/comman/0.jpg");
			} else if (resultFrame == 1) {
				resultFrame++;
			} else if (resultFrame == 2) {
				resultFrame = 0;
			}
		} catch (Exception e) {
			g.drawString(e.getMessage(), this.getWidth() / 2, this.getHeight() / 2,
					Graphics.HCENTER | Graphics.TOP);
		}
		g.drawImage(resultImage, this.getWidth() / 2, this.getHeight() / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(0xffffff);
		g.drawString("You Loose", this.getWidth() / 2 - 55, 480, Graphics.TOP | Graphics.LEFT);
		this.endCounter = 3;

	}

	/**
	 * Loads 1.jpg, 2.jpg and 3.jpg in turn on successive calls, so the win picture changes with
	 * each paint; on a load error the message is drawn over the previous picture.
	 */
	private void drawWin(Graphics g) {
		try {
			if (resultFrame == 0) {
				resultFrame++;
				resultImage = Image.createImage("/comman/1.jpg");
			} else if (resultFrame == 1) {
				resultFrame++;
				resultImage = Image.createImage("/comman/2.jpg");
			} else if (resultFrame == 2) {
				resultFrame = 0;
				resultImage = Image.createImage("/comman/3.jpg");
			}
		} catch (Exception e) {
			g.drawString(e.getMessage(), this.getWidth() / 2, this.getHeight() / 2,
					Graphics.HCENTER | Graphics.TOP);
		}
		g.drawImage(resultImage, this.getWidth() / 2, this.getHeight() / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(0xffffff);
		g.drawString("You Won", this.getWidth() / 2 - 45, 480, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * For animation types 1 to 6, draws frames[frameIndex] with the pitch strip until frameIndex
	 * reaches frameLimit, then either ends the game after the third ball or shows frame 0, and
	 * rewinds frameIndex to 1. Other types draw nothing here.
	 */
	private void drawBallFrames(final Graphics g) {
		final int width = this.getWidth();
		final int height = this.getHeight();

		switch (this.animationType) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			if (this.result.equalsIgnoreCase("Out")) {
				// frames holds 27 images, so 27 is the largest usable limit. A six stops at 22 and
				// plays frames up to 21. An out sets frameIndex to 23, so only the last few frames
				// play.
				this.frameLimit = 27;
			} else if (this.result.equalsIgnoreCase("Six")) {
				this.frameLimit = 22;
			} else {
				this.frameLimit = 27;
			}

			if (this.frameIndex < this.frameLimit) {
				g.drawImage(frames[this.frameIndex], width / 2, height / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(this.pitchImage, 0, 163, Graphics.TOP | Graphics.LEFT);
				this.drawScoreboard(g);
			} else {
				// Reaching the limit on the third ball sets finishing, which stops run from
				// advancing frames and makes paint draw only the result.
				if (this.ballCount == 3) {
					this.finishing = true;
					endCounter = endCounter + 1;
					g.setFont(bigFont);
					if (this.shotResult == 3) {
						this.drawWin(g);
					} else {
						this.drawLose(g);
					}
				} else {
					g.drawImage(frames[0], width / 2, height / 2,
							Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(this.pitchImage, 0, 163, Graphics.TOP | Graphics.LEFT);
					this.drawScoreboard(g);
				}
				this.frameIndex = 1;
			}
			return;
		}

	}

	public int wickets = 0;

	/**
	 * With ballCount 1 the first line reads Balls left 0.2; wickets counts outs, so Wickets left
	 * falls from 3. setGrayScale(255) draws the text white.
	 */
	private void drawScoreboard(final Graphics g) {
		g.setFont(this.scoreFont);
		g.setColor(0xFF0000);

		g.drawImage(this.scoreboardImage, this.getWidth() / 2, 1, Graphics.HCENTER | Graphics.TOP);
		g.setColor(0xffffff);
		g.setGrayScale(255);
		g.drawString("Balls left 0."+(3 - this.ballCount), this.getWidth() / 2, 10,
				Graphics.HCENTER | Graphics.TOP);

		g.drawString("Wickets left " + (3 - this.wickets), this.getWidth() / 2,
				35, Graphics.HCENTER | Graphics.TOP);

	}

	public boolean debugMode = false;

	public boolean quitOnEnd = false;

	/**
	 * Builds a path under the memory-card root from folderName, the frame name and fileSuffix, and
	 * decodes that image on its own thread; the image is not kept, and an IOException is only
	 * printed.
	 */
	private void loadFromMemoryCard(final String sFrame) {
		Thread imageLoader = new Thread(new Runnable() {
			public final void run() {
				try {
					InputStream inputStream = ((FileConnection) Connector
							.open(
									System
											.getProperty("fileconn.dir.memorycard")
											+ "DiwaliApps/"
											+ CricketCanvas.this.folderName
											+ "/" + sFrame + CricketCanvas.this.fileSuffix,
									Connector.READ)).openInputStream();
					Image.createImage(inputStream);
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		imageLoader.start();
	}

	public int pauseCount = 0;

	public boolean showMenu = false;

	/**
	 * Closes any previous player and builds a new one over ballSound, registered so playerUpdate
	 * sees end of media, and applies the current volume before starting. volumeControl then
	 * belongs to this player for the volume keys. With soundEnabled false only state changes.
	 */
	private void playSound() {
		state = 1;
		if (soundEnabled) {
			try {
				if (soundPlayer != null) {
					soundPlayer.close();
				}
				soundPlayer = Manager.createPlayer(new ByteArrayInputStream(
						this.ballSound), "audio/amr");
				soundPlayer
						.addPlayerListener(this);
				soundPlayer.prefetch();
				soundPlayer.realize();
				volumeControl = (VolumeControl) soundPlayer
						.getControl("VolumeControl");
				volumeControl.setLevel(volume);
				soundPlayer.start();
			} catch (Exception e1) {
				System.out.println("Line-469  playSound");
			}
		}
	}

	public String result = "";

	public boolean finishing = false;

	public int endCounter = 0;

	public int sixCount = 0;

	public boolean gameOver = false;

	public boolean soundEnabled = true;

	public VolumeControl volumeControl;

	public int volume = 100;

	/**
	 * Each pass takes the first matching branch in order: title, loading, gameOver, the ending
	 * after the third ball, animation, then recording. Every branch needs hidden false, so while
	 * hidden the loop repeats without sleeping until showNotify.
	 */
	@Override
	public void run() {
		// These counters reset each time a thread enters run.
		ballCount = 0;
		this.sixCount = 0;
		wickets = 0;

		while (running) {

			if (this.onTitleScreen && !hidden) {
				try {
					Thread.sleep(100);
					this.repaint();
				} catch (InterruptedException e) {
					e.printStackTrace();

				}
				continue;
			}

			if (!this.assetsLoaded && !hidden) {
				try {
					Thread.sleep(100);
					this.repaint();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			if (this.gameOver && !hidden) {
				try {
					Thread.sleep(100);
					this.repaint();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			// After the third ball, frameIndex advances a frame every frameDelay until drawBallFrames
			// passes frameLimit and sets finishing. From then on endCounter is counted once a second,
			// and above 2 the game moves to gameOver. drawLose sets endCounter to 3 on every paint,
			// so a loss reaches gameOver on the first tick.
			if (this.ballCount == 3 && !hidden) {
				if (!this.finishing) {
					try {
						Thread.sleep(this.frameDelay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					this.frameIndex++;
					this.repaint();
					continue;
				} else {
					try {
						this.endCounter++;
						this.repaint();
						Thread.sleep(1000);
						if (this.endCounter > 2) {
							this.gameOver = true;
							this.endCounter = 0;
							this.ballCount = 0;
							this.shotResult = 0;
							this.animating = true;
							this.exitRequested = true;
							this.finishing = false;
							this.frameIndex = 1;
							this.repaint();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				continue;
			}
			// One frame every 5 ms; frameIndex 2 starts the ball sound, and 15 ends the animation
			// so the next pass records.
			if (this.animating && !this.onTitleScreen && this.assetsLoaded
					&& !hidden) {
				try {
					this.busy = true;
					// Each animation step waits 5 ms.
					this.frameDelay = 5;
					Thread.sleep(this.frameDelay);
					this.frameIndex++;

					if (this.frameIndex == 2 && this.assetsLoaded) {
						this.playSound();
					}

					this.repaint();

					// pick the detection threshold and recording window for this ball
					if (this.frameIndex == 15 && this.scoringEnabled) {

						// Worked numbers: with no outs yet a six needs under 6000 negative bytes
						// in one second; after one out, under 3400 in half a second; after two,
						// under 3200 in 200 ms.
						if (this.shotResult == 0) {
							this.freq = 6000;
							this.recordTime = 1000;
						} else if (this.shotResult == 1) {
							this.freq = 3400;
							this.recordTime = 500;
						} else if (this.shotResult == 2) {
							this.freq = 3200;
							this.recordTime = 200;
						}
						this.animating = false;
					}
					continue;
				} catch (Exception e) {
					e.printStackTrace();
				}
				continue;
			}

			if (!this.animating && !this.onTitleScreen && this.assetsLoaded
					&& !hidden) {
				// Counts the ball, stops the ball sound and records from the microphone into
				// recordBuffer; the loop below ends once a branch decides six or out.
				this.ballCount = this.ballCount + 1;
				this.levels = null;
				this.positiveCount = 0;
				this.negativeCount = 0;
				this.neutralCount = 0;
				if (soundPlayer !=null) {
					try {
						soundPlayer.stop();
						soundPlayer.deallocate();
					} catch (MediaException e) {
						System.out.println("Line-558  playSound"+e.toString());
						e.printStackTrace();
					}

				}
				this.recording = true;
				// Keys work while the ball is recorded; the next ball sets busy again.
				this.busy = false;
				try {
					capturePlayer = Manager.createPlayer("capture://audio");
					capturePlayer.realize();
					recordControl = (RecordControl) capturePlayer
							.getControl("RecordControl");

					this.recordBuffer = new ByteArrayOutputStream();
					recordControl.setRecordStream(this.recordBuffer);
					recordControl.startRecord();
					capturePlayer.start();
					while (this.recording) {
						this.positiveCount = 0;
						this.negativeCount = 0;
						this.neutralCount = 0;

						System.gc();
						Thread.sleep(this.recordTime);
						if (capturePlayer.getState() != Player.CLOSED) {
							this.recordControl.commit();
						}
						this.samples = this.recordBuffer.toByteArray();

						double maxlevel = 0;

						// stringIndex is never changed in this class, so note index 1 of the selected
						// tuning is always used.
						this.soundName = GuitarTunings.tunings[State.selectedTuning]
								.notes[this.stringIndex];

						this.levels = new int[32];

						// maxlevel is the largest absolute byte. With no bytes, or only zeros,
						// negativeCount stays 0 (a zero divided by 0.0 gives NaN, which casts to
						// 0), so the ball is a six.
						for (int j = 0; j < this.samples.length; j++) {
							if (Math.abs(this.samples[j]) >= maxlevel) {
								maxlevel = Math.abs(this.samples[j]);
							}
						}

						// After more than scoringRounds rounds (30 to 80), scoringEnabled turns off.
						// From then on frameIndex == 15 no longer stops the animation, so no further
						// ball is recorded.
						this.sampleRounds++;
						if (this.sampleRounds > this.scoringRounds) {
							this.scoringEnabled = false;
						}

						int k = 0;

						for (int i = 0; i < 32; i++) {
							if (samples.length > i) {
								this.levels[k] = (int) Math
										.abs((samples[i] / maxlevel) * 100);
								k = k + 1;
							}
						}
						// As maxlevel is never negative, a level is below 0 exactly when the byte
						// is negative. Example with maxlevel 120: byte -3 gives -2.5, cast to -2,
						// negative; byte 61 gives 50.8, cast to 50, counted nowhere.
						for (int i = 0; i < this.samples.length; i++) {
							int level = (int) ((samples[i] / maxlevel) * 100);
							if (level > 50) {
								this.positiveCount++;
							} else if (level < 0) {
								this.negativeCount++;
							} else if (level < 50) {
								this.neutralCount++;
							}
						}

						if (this.maxNegative < this.negativeCount) {
							this.maxNegative = this.negativeCount;
						}
						// fewer negative samples than the threshold counts as a six
						if (this.negativeCount < this.freq
								&& (!this.quitOnEnd || this.hidden)) {

							// While hidden the ball is not scored, but the recording still ends.
							if (!this.hidden) {
								this.shotResult = 0;
								this.sixCount = this.sixCount + 1;
								this.result = "Six";
							}

							this.capturePlayer.close();
							System.gc();
							this.recording = false;
							this.pauseCount = this.pauseCount + 1;

							// The left soft key during play sets quitOnEnd. After this round both
							// players are released, the loop ends and the main menu list is shown.
							if (this.quitOnEnd) {
								try {

									if (soundPlayer != null) {
										soundPlayer.stop();
										soundPlayer.deallocate();
									}
									Thread.sleep(100);
									if (this.capturePlayer != null) {
										this.capturePlayer.close();
									}
									System.gc();

									this.exitRequested = true;
									this.running = false;
									this.animatedGift.displayList();
									return;
								} catch (InterruptedException ex) {
									ex.printStackTrace();
								} catch (MediaException e) {
									e.printStackTrace();
									return;
								}
							} else {
								// Yields, then hands control back to the animation branch for the
								// next ball.
								Thread.yield();
								this.busy = true;
								this.animating = true;
							}
						} else {
							/* Wicket frame starts */
							this.frameIndex = 23;

							// Reached on a high negative count, or on a quit request while
							// visible. Jumping to frame 23 plays the wicket frames before
							// drawBallFrames rewinds.
							this.wickets = this.wickets + 1;
							this.result = "Out";
							this.shotResult = this.shotResult + 1;
							this.capturePlayer.close();
							System.gc();
							this.recording = false;
							this.pauseCount = this.pauseCount + 1;

							if (this.quitOnEnd) {
								try {

									if (soundPlayer != null) {
										soundPlayer.stop();
										soundPlayer.deallocate();
									}
									Thread.sleep(100);
									if (this.capturePlayer != null) {
										this.capturePlayer.close();
									}
									System.gc();

									this.exitRequested = true;
									this.running = false;
									this.animatedGift.displayList();
									return;
								} catch (InterruptedException ex) {
									ex.printStackTrace();
								} catch (MediaException e) {
									e.printStackTrace();
									return;
								}
							} else {
								Thread.yield();
								this.busy = true;
								this.animating = true;
								// After an out, the first frame of the current set is decoded from
								// resources or, with textLoad, from the memory card; a failure in
								// loadFrame throws an error that ends this thread.
								if (!this.textLoad) {
									this.loadFrame(1);
								} else {
									Thread.yield();
									this.loadFromMemoryCard(String.valueOf(1));
								}

							}
							/* Wicket frame ends */
						}

						// pauseCount is kept only in modes other than 0.
						if (this.mode == 0) {
							this.pauseCount = 0;
						}
						this.repaint();

					}

				} catch (SecurityException e) {
					this.animating = true;
					this.animatedGift.displayAlert("Please restart app and select yes to paly game.");
					return;
				} catch (IOException e) {
					this.captureFailed(e);
					return;
				} catch (MediaException e) {
					this.captureFailed(e);
					return;
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * A microphone that fails to open, record or commit is closed, and the game thread ends after
	 * the alert that a refused one gets.
	 */
	private void captureFailed(final Exception e) {
		e.printStackTrace();
		if (this.capturePlayer != null) {
			this.capturePlayer.close();
		}
		this.animating = true;
		this.animatedGift.displayAlert("Please restart app and select yes to paly game.");
	}

	/**
	 * Scales a full-range random int to about -max..max and adds min; results below 30 become 55,
	 * whatever min is. With (30, 50), a draw of MAX_VALUE gives 80 and one of MAX_VALUE/2 gives
	 * 55, so the result lies from 30 to 80.
	 */
	private static int randomRange(final int min, final int max) {
		final int r = random.nextInt();
		final double d = ((double) r / Integer.MAX_VALUE) * max;
		int pos = (int) d + min;
		if (pos < 30) {
			pos = 55;
		}
		return pos;
	}

	/**
	 * Decodes frame i from the resource folder of animationType to check that it loads; the image
	 * is dropped. Any failure shows errorScreen with the exception text and throws
	 * OutOfMemoryError, which the catch clauses in run do not cover.
	 */
	private void loadFrame(final int i) {

		try {
			switch (this.animationType) {
			case 1:
				Image.createImage("/rocket/" + i + fileSuffix);
				break;
			case 2:
				Image.createImage("/phoonkbomb/" + i + fileSuffix);
				break;
			case 3:
				Image.createImage("/shank/" + i + fileSuffix);
				break;
			case 4:
				Image.createImage("/phooljhari/" + i + fileSuffix);
				break;
			case 5:
				Image.createImage("/skycracker/" + i + fileSuffix);
				break;
			case 6:
				Image.createImage("/anar/" + i + fileSuffix);
				break;
			default:
				break;
			}
		}
		catch (Exception e) {
			this.errorScreen.message = e.toString();
			this.animatedGift.display.setCurrent(this.errorScreen);
			throw new OutOfMemoryError("");
		}
	}

	/**
	 * Maps touches in the bottom strip to key codes: the left 75 pixels to -6, the 100 pixels
	 * round the centre to -5, the right 100 pixels to -7. In the menu, 25-pixel rows right of the
	 * centre pick items 5 (y 25 to 50) down to 1 (y 125 to 150); a first tap selects, a second
	 * activates, and edges such as y 100 match no row.
	 */
	public final void pointerPressed(int x, int y) {
		if ((x < 75) && (y > (screenHeight - 25))) {
			keyPressed(-6);
		}

		int selectLeft = (screenWidth / 2) - 50;
		int selectRight = (screenWidth / 2) + 50;

		if ((x > selectLeft && (x < selectRight))
				&& (y > (screenHeight - 25))) {
			keyPressed(-5);
		}
		if ((x > (this.getWidth() - 100)) && (y > (screenHeight - 30))) {
			keyPressed(-7);
		}
		if (inMenu) {
			if (x > ((this.getWidth() / 2) - 3) && y > 125 && y < 150) {
				if (this.selectedItem == 1) {
					this.handleMenuKey(-5);
				} else {
					this.selectedItem = 1;
				}
			}
			if (x > ((this.getWidth() / 2) - 3) && y > 100 && y < 125) {
				if (this.selectedItem == 2) {
					this.handleMenuKey(-5);
				} else {
					this.selectedItem = 2;
				}
			}
			if (x > ((this.getWidth() / 2) - 3) && y > 75 && y < 100) {
				if (this.selectedItem == 3) {
					this.handleMenuKey(-5);
				} else {
					this.selectedItem = 3;
				}
			}
			if (x > ((this.getWidth() / 2) - 3) && y > 50 && y < 75) {
				if (this.selectedItem == 4) {
					this.handleMenuKey(-5);
				} else {
					this.selectedItem = 4;
				}
			}
			if (x > ((this.getWidth() / 2) - 3) && y > 25 && y < 50) {
				if (this.selectedItem == 5) {
					this.handleMenuKey(-5);
				} else {
					this.selectedItem = 5;
				}
			}
			this.repaint();
		}
	}

	/**
	 * On the title and gameOver screens the left soft key resets the round and plays, and the
	 * right ends the app. In play, keys count only when busy is false, that is while recording.
	 */
	public final void keyPressed(final int keyCode) {

		if (this.onTitleScreen) {
			if (keyCode == -6) {
				this.endCounter = 0;
				this.ballCount = 0;
				this.shotResult = 0;
				this.animating = true;
				this.finishing = false;
				this.frameIndex = 1;
				this.gameOver = false;
				this.onTitleScreen = false;
			} else if (keyCode == -7) {

				this.endCounter = 0;
				this.running = false;
				this.ballCount = 0;
				this.shotResult = 0;
				this.animating = true;
				this.exitRequested = true;
				this.finishing = false;
				this.frameIndex = 1;
				this.gameOver = false;
				this.animatedGift.notifyDestroyed();

			}

			return;
		}

		if (this.gameOver) {
			if (keyCode == -6) {
				this.endCounter = 0;
				this.ballCount = 0;
				this.shotResult = 0;
				this.animating = true;
				this.finishing = false;
				this.frameIndex = 1;
				this.gameOver = false;
				this.wickets = 0;
				this.exitRequested = false;
			} else if (keyCode == -7) {

				this.endCounter = 0;
				this.running = false;
				this.ballCount = 0;
				this.shotResult = 0;
				this.animating = true;
				this.exitRequested = true;
				this.finishing = false;
				this.frameIndex = 1;
				this.gameOver = false;
				this.animatedGift.notifyDestroyed();

			}

			this.repaint();
			return;
		}

		if (this.busy)
			return;

		// Debug keys 1 and 3 move freq, 7 and 9 move recordTime, one unit per press.
		if (this.debugMode) {
			if (keyCode == KEY_NUM1)
				this.freq++;
			if (keyCode == KEY_NUM3)
				this.freq--;

			if (keyCode == KEY_NUM7)
				this.recordTime++;
			if (keyCode == KEY_NUM9)
				this.recordTime--;

		}

		// Before showMenu the right soft key starts another game thread through startThread and
		// switches paint to the game view; the left only sets exitRequested.
		if (!this.showMenu) {

			if (keyCode == -7) {
				this.running = true;
				this.animating = true;
				this.startThread();
				this.resultImage = null;
				this.showMenu = true;
				this.repaint();
			}

			if (keyCode == -6) {
				this.exitRequested = true;
			}
			return;
		} else if (inMenu) {
			this.handleMenuKey(keyCode);
			return;
		} else {
			// During play the right soft key opens the menu when it has entries; the left requests
			// a quit at the end of the current recording.
			if (keyCode == -7 && this.menuItems != null
					&& this.menuItems.length > 0 && !this.busy) {
				this.inMenu = true;
			}
			if (keyCode == -6 && !this.busy) {
				this.quitOnEnd = true;
				return;
			}

		}

		// Reached only in play outside the menu. Volume moves in steps of 10 within 10 to 100 and
		// applies at once to the current player; exitRequested blocks these keys.
		if (!this.exitRequested) {
			// volume up
			if (keyCode == -1 || keyCode == -4) {
				this.showVolume = true;

				if (this.volume < 100) {
					this.volume = this.volume + 10;
				}
				if (volumeControl != null) {
					volumeControl.setLevel(volume);
				}
			}
			// volume down
			if (keyCode == -2 || keyCode == -3) {
				this.showVolume = true;
				if (this.volume > 10) {
					this.volume = this.volume - 10;
				}
				if (volumeControl != null) {
					volumeControl.setLevel(volume);
				}
			}

		}

		this.repaint();

	}

	/**
	 * Draws one green 10-by-30 block per 10 volume, 12 pixels apart from x 50; at volume 100 the
	 * tenth block ends at x 168.
	 */
	private void drawVolumeBar(final Graphics g) {
		final int count = (this.volume / 10);
		int x = 50;
		g.setColor(0x00FF00);
		for (int i = 0; i < count; i += 1) {
			g.fillRect(x, 50, 10, 30);
			x = x + 12;
		}

	}

	/**
	 * menuItems must be non-null here; keyPressed only sets inMenu when it has entries.
	 */
	private void handleMenuKey(final int keyCode) {
		if (keyCode == -1) { // KEY_UP_ARROW
			this.selectedItem--;
			if (this.selectedItem < 1) {
				this.selectedItem = this.menuItems.length; // Wrap around
															// to the bottom
			}
		} else if (keyCode == -2) { // KEY_DOWN_ARROW
			this.selectedItem++;
			if (this.selectedItem > this.menuItems.length) {
				this.selectedItem = 1; // Wrap around to the top
			}
		} else if (keyCode == -5 || keyCode == -6 || keyCode == -7) { // select or soft keys
			this.selectMenuItem();
		}
	}

	/**
	 * With animationType 2 any item closes the menu. For 5 and 6 a listed item closes it and sets
	 * folderName, used by loadFromMemoryCard, and frameLimit, which drawBallFrames overwrites on
	 * its next call. Unlisted items and other types leave the menu open.
	 */
	private void selectMenuItem() {

		if (this.animationType == 2) {
			switch (this.selectedItem) {
			case 1:
				this.inMenu = false;
				break;
			case 2:
				this.inMenu = false;
				break;
			case 3:
				this.inMenu = false;
				break;
			case 4:
				this.inMenu = false;
				break;
			case 5:
				this.inMenu = false;
				break;
			default:
				this.inMenu = false;
				break;
			}
		} else if (this.animationType == 5) {
			switch (this.selectedItem) {
			case 1:
				this.inMenu = false;
				this.frameLimit = 108;
				this.folderName = "skycracker/1";
				break;
			case 2:
				this.inMenu = false;
				this.frameLimit = 118;
				this.folderName = "skycracker/2";
				break;
			case 3:
				this.inMenu = false;
				this.frameLimit = 120;
				this.folderName = "skycracker/3";
				break;
			case 4:
				this.inMenu = false;
				this.frameLimit = 120;
				this.folderName = "skycracker/4";
				break;
			case 5:
				this.inMenu = false;
				this.frameLimit = 120;
				this.folderName = "skycracker/5";
				break;
			default:
				break;
			}
		} else if (this.animationType == 6) {
			switch (this.selectedItem) {
			case 1:
				this.inMenu = false;
				this.frameLimit = 120;
				this.folderName = "anar/1";
				break;
			case 2:
				this.inMenu = false;
				this.frameLimit = 120;
				this.folderName = "anar/2";
				break;
			case 3:
				this.inMenu = false;
				this.frameLimit = 120;
				this.folderName = "anar/3";
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Entries of the in-game menu; only their count is read here, and null keeps the menu closed.
	 */
	public String[] menuItems = null;

	/**
	 * One-based menu position, kept within 1..menuItems.length by handleMenuKey.
	 */
	public int selectedItem = 1;

}
