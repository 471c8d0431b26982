/*
 * Checks that starting the Shank MIDlet produces a Shank and that its trial check then ends it
 * without any key being pressed.
 */
package com.torritro.animated;

import static org.junit.Assert.assertTrue;
import static unnamed.Phone.start;
import static unnamed.Phone.waitForEnd;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;

public class ShankTest {

	@Test
	public void theTrialCheckEndsTheMidletNowThatItsWindowHasClosed() {
		MIDlet shank = start("com.torritro.animated.Shank");
		assertTrue(shank instanceof Shank);
		waitForEnd(shank);
	}
}
