package unnamed;

import static org.junit.Assert.fail;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts a MIDlet in MicroEmulator's headless launcher and acts on it as the phone's keys and soft
 * buttons do, through the emulator's display.
 */
public final class Phone {

	public static MIDlet start(String midletClass) {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", midletClass });
		// The launcher keeps the MIDlet whose startApp returned, even one that ended in it.
		return ((Common) MIDletBridge.getMicroEmulator()).getLauncher().getCurrentMIDlet();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable current() {
		return display().getCurrent();
	}

	public static void key(int keyCode) {
		display().keyPressed(keyCode);
	}

	/** Whether the suite's main menu list is on the screen. */
	public static boolean isMainMenu() {
		return current() instanceof List && ((List) current()).getString(0).equals("Start Game");
	}

	/** Presses the soft button that carries the command with this label on the current screen. */
	public static void command(String label) {
		Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			CommandUI ui = (CommandUI) commands.elementAt(i);
			if (ui.getCommand().getLabel().equals(label)) {
				display().commandAction(ui.getCommand(), current());
				return;
			}
		}
		fail("no command " + label + " on " + current());
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.yield();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void waitForEnd(MIDlet midlet) {
		waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext(midlet) == null);
	}
}
