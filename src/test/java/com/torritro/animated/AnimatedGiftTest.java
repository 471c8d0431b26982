/*
 * Drives the AnimatedGift suite end to end in the emulator, pressing keys and commands through
 * Phone and polling the game canvas's fields until each expected state appears. The microphone is
 * fed by writing a file of samples and naming it in the "microphone.file" property, which the
 * capture player copies into its record stream at commit(). A uniform value of -100 plays as loud
 * input and 0 as quiet input. Each test starts a fresh suite, and most end it through the key that
 * the title test shows ends the MIDlet.
 */
package com.torritro.animated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.command;
import static unnamed.Phone.current;
import static unnamed.Phone.key;
import static unnamed.Phone.start;
import static unnamed.Phone.waitFor;
import static unnamed.Phone.waitForEnd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.MIDletBridge;
import org.microemu.app.util.MIDletSystemProperties;

import unnamed.CricketCanvas;
import unnamed.Phone;
import unnamed.FireworksMenu;
import unnamed.UnderConstructionCanvas;

public class AnimatedGiftTest {

	/**
	 * Gives each test its own directory for microphone files; JUnit deletes it after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void silenceTheMicrophone() {
		// Clears the property after each test so a later test's microphone records nothing unless
		// it calls blow() itself.
		System.clearProperty("microphone.file");
	}

	/** Points the microphone at a file of count samples, each of this value. */
	private void blow(int count, int sample) throws IOException {
		byte[] samples = new byte[count];
		Arrays.fill(samples, (byte) sample);
		File file = folder.newFile();
		FileOutputStream out = new FileOutputStream(file);
		out.write(samples);
		out.close();
		// The capture player reads this property at commit(), not when it is created, so it must
		// be set before the ball is recorded.
		System.setProperty("microphone.file", file.getPath());
	}

	/** Starts the suite and waits for its main menu list. */
	private static AnimatedGift startMenu() {
		AnimatedGift gift = (AnimatedGift) start("com.torritro.animated.AnimatedGift");
		waitFor("the main menu list", Phone::isMainMenu);
		return gift;
	}

	/** Starts the suite and the game, and leaves it on the title screen. */
	private static AnimatedGift startGame() {
		AnimatedGift gift = startMenu();
		command("Select");
		// Polls rather than checking once, because the canvas and its assets are set up on the
		// MIDlet's own thread after the command returns.
		waitFor("the title", () -> gift.giftCanvas != null && gift.giftCanvas.onTitleScreen);
		return gift;
	}

	@Test
	public void startsOnTheMainMenuList() {
		startMenu();
	}

	@Test
	public void helpShowsTheHelpScreenAndBackReturnsToTheList() {
		startMenu();
		command("Help");
		// Matches on the class's simple name because the help screen's type is not imported here.
		waitFor("the help screen", () -> current().getClass().getSimpleName().equals("HelpCanvas"));
		command("Back");
		waitFor("the main menu list again", Phone::isMainMenu);
	}

	@Test
	public void exitEndsTheMidlet() {
		AnimatedGift gift = startMenu();
		command("Exit");
		waitForEnd(gift);
	}

	@Test
	public void startGameLoadsTheTitleWhoseRightSoftKeyEnds() {
		AnimatedGift gift = startGame();
		assertTrue(current() instanceof CricketCanvas);
		assertTrue(gift.giftCanvas.assetsLoaded);
		// Key code -7 is the right soft key named in the test; on the title it ends the MIDlet.
		key(-7);
		waitForEnd(gift);
	}

	@Test
	public void loudInputTakesThreeWicketsAndWinsThenYesPlaysAgainAndNoEnds() throws IOException {
		// 7000 bytes of -100 give the loud input that makes every ball a wicket.
		blow(7000, -100);
		AnimatedGift gift = startGame();
		CricketCanvas canvas = gift.giftCanvas;
		key(-6);
		waitFor("the third ball", () -> canvas.ballCount == 3);
		int lastFrame = 0;
		// The same 20-second limit that waitFor uses, so a game that never finishes stops this
		// loop rather than hanging the test.
		long end = System.currentTimeMillis() + 20000;
		// Samples the private frame index as fast as it can while the third ball plays, keeping
		// the largest value seen.
		while (!canvas.finishing && System.currentTimeMillis() < end) {
			lastFrame = Math.max(lastFrame, frame(canvas));
		}
		// A ball that ran frame by frame stays under 100 here, while one raced past its 27 frames
		// would drive the index well beyond.
		assertTrue("the last ball is played a frame at a time, not raced past its 27 frames", lastFrame < 100);
		assertEquals("Out", canvas.result);
		assertEquals(3, canvas.wickets);
		assertEquals(0, canvas.sixCount);
		waitFor("the end", () -> canvas.finishing);
		assertEquals("won", 3, canvas.shotResult);
		waitFor("game over", () -> canvas.gameOver);
		key(-6);
		// Key -6 on game over starts a new game, seen as the wicket count reset to 0.
		waitFor("a new game", () -> !canvas.gameOver && canvas.wickets == 0);
		key(-7);
		waitFor("a ball of the new game to be recorded", () -> canvas.ballCount == 1 && !canvas.busy);
		key(-2);
		// The same volume step as in the volume test, checked again in the second game so that
		// game's sound control is also wired.
		waitFor("the volume to drop in the new game", () -> canvas.volumeControl.getLevel() == 90);
		waitFor("game over", () -> canvas.gameOver);
		key(-7);
		waitForEnd(gift);
		// running is false once the MIDlet has ended through the game-over key.
		assertFalse(canvas.running);
	}

	/** The game's frame index, which run() advances and paint draws. */
	private static int frame(CricketCanvas canvas) {
		try {
			// frameIndex is private to CricketCanvas, so reflection with setAccessible reads it.
			Field frameIndex = CricketCanvas.class.getDeclaredField("frameIndex");
			frameIndex.setAccessible(true);
			return frameIndex.getInt(canvas);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void quietInputScoresThreeSixesAndLoses() throws IOException {
		// 100 zero samples give the quiet input that turns every ball into a six.
		blow(100, 0);
		AnimatedGift gift = startGame();
		CricketCanvas canvas = gift.giftCanvas;
		key(-6);
		waitFor("the end", () -> canvas.finishing);
		assertEquals(3, canvas.sixCount);
		assertEquals(0, canvas.wickets);
		assertEquals("lost", 0, canvas.shotResult);
		waitFor("game over", () -> canvas.gameOver);
		key(-7);
		waitForEnd(gift);
	}

	@Test
	public void hidingStopsTheBallSoundAndShowingStartsItAgain() {
		AnimatedGift gift = startGame();
		CricketCanvas canvas = gift.giftCanvas;
		// A clip of 100 empty AMR frames plays for two seconds.
		byte[] clip = new byte[106];
		Arrays.fill(clip, (byte) 0x7C);
		// Overwrites the first six bytes with the AMR header, leaving 100 frame bytes after it.
		System.arraycopy("#!AMR\n".getBytes(), 0, clip, 0, 6);
		// Replaces the canvas's ball sound before play starts so the player gets this two-second
		// clip and is still STARTED when checked.
		canvas.ballSound = clip;
		key(-6);
		waitFor("the ball sound", () -> canvas.soundPlayer != null
				&& canvas.soundPlayer.getState() == Player.STARTED);
		Player sound = canvas.soundPlayer;
		// Putting another screen in front, as an incoming call would, must hide the canvas and
		// drop its sound player.
		gift.display.setCurrent(new Form("Call"));
		waitFor("the canvas to hide", () -> canvas.hidden);
		assertTrue(sound.getState() != Player.STARTED);
		assertEquals(null, canvas.soundPlayer);
		gift.display.setCurrent(canvas);
		waitFor("the ball sound again", () -> canvas.soundPlayer != null);
		// Showing the canvas again must build a new player, not restart the stopped one.
		assertTrue(canvas.soundPlayer != sound);
		// Clears running instead of ending the MIDlet through its keys.
		canvas.running = false;
	}

	@Test
	public void aRefusedMicrophoneAsksForARestartAndDismissingEnds() {
		// Refused from the start, as when the prompt that dummyRec raises is answered No.
		MIDletSystemProperties.setPermission("javax.microedition.media.control.RecordControl", 0);
		try {
			AnimatedGift gift = startGame();
			key(-6);
			waitFor("the alert", () -> current() instanceof Alert);
			command("OK");
			waitForEnd(gift);
		} finally {
			// Restores the permission even if the test fails, so later tests are not refused the
			// microphone.
			MIDletSystemProperties.setPermission("javax.microedition.media.control.RecordControl", -1);
		}
	}

	@Test
	public void aMicrophoneThatFailsToRecordAsksForARestartToo() {
		// Names a file that does not exist, so commit() fails when it opens it and the recording
		// fails after the player was created.
		System.setProperty("microphone.file", new File(folder.getRoot(), "missing.raw").getPath());
		AnimatedGift gift = startGame();
		key(-6);
		waitFor("the alert", () -> current() instanceof Alert);
		assertEquals(1, gift.giftCanvas.ballCount);
		// The failed recording must still leave the capture player closed.
		assertEquals(Player.CLOSED, gift.giftCanvas.capturePlayer.getState());
	}

	@Test
	public void theFireworksMenuMovesWithinItsSixItemsAndStartsEachLauncher() {
		AnimatedGift gift = startGame();
		FireworksMenu menu = gift.menucanvas;
		// For each of the six items, key -5 must open launcher item + 1; then key -2 moves the
		// selection down one.
		for (int item = 0; item < 6; item++) {
			gift.display.setCurrent(menu);
			waitFor("the fireworks menu", () -> current() == menu);
			key(-5);
			int type = item + 1;
			waitFor("launcher " + type, () -> current() == gift.giftCanvas && gift.giftCanvas.animationType == type);
			gift.display.setCurrent(menu);
			waitFor("the fireworks menu", () -> current() == menu);
			key(-2);
		}
		// Six moves down from item 0 reach 5 on the fifth and stay there on the sixth, so the
		// selection stops at the last item.
		waitFor("the last item", () -> menu.selected == 5);
		// Seven moves up from 5 stop at 0 rather than wrapping past the top.
		for (int up = 0; up < 7; up++) {
			key(-1);
		}
		waitFor("the first item", () -> menu.selected == 0);
		// Paints a second, non-navigable menu with item 2 chosen into an off-screen 240 by 320
		// image, so that drawing path runs without the display.
		FireworksMenu still = new FireworksMenu(gift);
		still.navigable = false;
		still.selected = 2;
		still.loadImages();
		still.paint(Image.createImage(240, 320).getGraphics());
		gift.giftCanvas.running = false;
		key(-7);
		waitForEnd(gift);
	}

	/** Starts a game with quiet input and waits until its first ball is recorded. */
	private static CricketCanvas recordFirstBall(AnimatedGift gift) {
		CricketCanvas canvas = gift.giftCanvas;
		key(-6);
		// busy must be false too, so the next key reaches a ball that has finished recording.
		waitFor("the first ball to be recorded", () -> canvas.ballCount == 1 && !canvas.busy);
		return canvas;
	}

	@Test
	public void aVolumeKeyWhileABallIsRecordedStepsTheBallSoundBy10() {
		CricketCanvas canvas = recordFirstBall(startGame());
		key(-2);
		// Steps of 10 from the starting level 100: down gives 90, up brings it back to 100.
		waitFor("the volume to drop", () -> canvas.volumeControl.getLevel() == 90);
		key(-4);
		waitFor("the volume to rise", () -> canvas.volumeControl.getLevel() == 100);
		canvas.running = false;
	}

	@Test
	public void backWhileABallIsRecordedEndsTheGameAfterItAndShowsTheMainMenuList() {
		CricketCanvas canvas = recordFirstBall(startGame());
		key(-6);
		waitFor("the main menu list", Phone::isMainMenu);
		// The recorded ball still counts, and the game is stopped, when back returns to the list.
		assertEquals(1, canvas.ballCount);
		assertFalse(canvas.running);
	}

	@Test
	public void aTouchOnTheRightOfTheBottomStripOpensTheInGameMenu() {
		AnimatedGift gift = startGame();
		// Sets three menu items before the game starts recording.
		gift.giftCanvas.menuItems = new String[] { "Distinct", "Intense", "Loud" };
		CricketCanvas canvas = recordFirstBall(gift);
		// The bottom-right pixel of the canvas's screenHeight strip falls on the right-hand touch
		// area.
		MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(canvas.getWidth() - 1,
				canvas.screenHeight - 1);
		waitFor("the in-game menu", () -> canvas.inMenu);
		key(-1);
		// From the top of the menu, moving up wraps round to 3, the last of the three items.
		waitFor("the selection to wrap to the last item", () -> canvas.selectedItem == 3);
		// y = 112 lies on the second item's row.
		MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(canvas.getWidth() - 1, 112);
		waitFor("a touch on the second item to select it", () -> canvas.selectedItem == 2);
		canvas.running = false;
	}

	@Test
	public void aKeyOnTheErrorScreenOfAMissingFrameShowsTheMainMenuList() throws IOException {
		blow(7000, -100);
		AnimatedGift gift = startGame();
		// A suffix that matches no frame file makes the first frame fail to load, which brings up
		// the error screen.
		gift.giftCanvas.fileSuffix = ".gif";
		key(-6);
		waitFor("the error screen", () -> current() instanceof UnderConstructionCanvas);
		UnderConstructionCanvas screen = (UnderConstructionCanvas) current();
		Image shown = Image.createImage(screen.getWidth(), screen.getHeight());
		Graphics g = shown.getGraphics();
		// Pre-fills the image with black so a corner left unpainted would fail the white check
		// below.
		g.setColor(0);
		g.fillRect(0, 0, shown.getWidth(), shown.getHeight());
		screen.paint(g);
		int[] corner = new int[1];
		shown.getRGB(corner, 0, 1, shown.getWidth() - 1, shown.getHeight() - 1, 1, 1);
		// The mask drops the alpha byte before comparing with white.
		assertEquals("the whole full screen is cleared", 0xFFFFFF, corner[0] & 0xFFFFFF);
		key(-5);
		waitFor("the main menu list", Phone::isMainMenu);
	}
}
