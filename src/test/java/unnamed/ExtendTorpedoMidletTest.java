/*
 * Checks that the advert screen shown at start hands over to the main menu list on "Continue" and
 * ends the MIDlet on "Exit".
 */
package unnamed;

import static unnamed.Phone.command;
import static unnamed.Phone.current;
import static unnamed.Phone.start;
import static unnamed.Phone.waitFor;
import static unnamed.Phone.waitForEnd;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;

public class ExtendTorpedoMidletTest {

	@Test
	public void startsOnTheAdvertWhoseHandBackShowsTheMainMenuList() {
		start("unnamed.ExtendTorpedoMidlet");
		waitFor("the advert", () -> current() instanceof AdvertTorpedoLi);
		command("Continue");
		// Continue runs the MIDlet's startOriginApp on a thread of its own, so the list appears
		// only after polling.
		waitFor("the main menu list", Phone::isMainMenu);
	}

	@Test
	public void leavingTheAdvertEndsTheMidlet() {
		MIDlet midlet = start("unnamed.ExtendTorpedoMidlet");
		waitFor("the advert", () -> current() instanceof AdvertTorpedoLi);
		command("Exit");
		waitForEnd(midlet);
	}
}
