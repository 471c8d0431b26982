/*
 * Replaces the startup with a TrialChecker check: -1 ends the MIDlet, and other results leave it
 * running without showing any screen.
 */
package com.torritro.animated;

import unnamed.TrialChecker;

public class Shank extends AnimatedGift {
	
	public void startApp() {
		

		int res = TrialChecker.runCheck();
		System.out.println("---res------->"+res);
		
		switch(res)
		{
			case  1:
				break;
			case -1:
				notifyDestroyed();
				break;
			case 2:
				break;

		}	

	}
	
	
	public void displayList() {
	}
}
