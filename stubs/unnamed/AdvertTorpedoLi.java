/*
 * Stand-in for the advert SDK that ExtendTorpedoMidlet shows before the game. An ad service is not
 * rebuilt: this is a blank start-screen advert with two commands. "Continue" hands the phone back
 * through the MIDlet's startOriginApp(), on a thread of its own, because that call spins until the
 * display, which changes on the event thread, shows something other than the advert. "Exit" leaves
 * through destroyOriginApp() and notifyDestroyed().
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class AdvertTorpedoLi extends Canvas implements CommandListener {

	private ExtendTorpedoMidlet midlet;
	private Command continueCommand = new Command("Continue", Command.OK, 0);
	private Command exitCommand = new Command("Exit", Command.EXIT, 0);

	private AdvertTorpedoLi(ExtendTorpedoMidlet midlet) {
		this.midlet = midlet;
		addCommand(continueCommand);
		addCommand(exitCommand);
		setCommandListener(this);
	}

	public static AdvertTorpedoLi Instance(ExtendTorpedoMidlet midlet) {
		return new AdvertTorpedoLi(midlet);
	}

	public boolean isStartScreen() {
		return true;
	}

	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			midlet.destroyOriginApp();
			midlet.notifyDestroyed();
		} else if (c == continueCommand) {
			new Thread(new Runnable() {
				public void run() {
					midlet.startOriginApp();
				}
			}).start();
		}
	}
}
