/*
 * Runs as the MIDlet entry point. On first start it runs a short audio capture, prepares the
 * fireworks menu and shows the main list, whose selection calls one of six setup methods. Those
 * methods share one CricketCanvas held in giftCanvas. Each one sets the canvas fields, loads a
 * pair of images, makes the canvas current and marks it running. ROCKETApp creates the canvas and
 * starts its thread, so it has to run before the other setup methods, which use giftCanvas
 * directly.
 */
package com.torritro.animated;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;
import javax.microedition.midlet.MIDlet;

import unnamed.CricketCanvas;
import unnamed.FireworksMenu;
import unnamed.MainMenu;
import unnamed.UnderConstructionCanvas;

public class AnimatedGift extends MIDlet  {

	public String[] stringElements = {"Rocket"};
	public Display display;
	/**
	 * Read once when the class loads; it is null if the platform does not report this property.
	 */
	public static String platform = System.getProperty("microedition.platform");
	
	public FireworksMenu menucanvas = new FireworksMenu(this);
	public CricketCanvas giftCanvas ;
	public UnderConstructionCanvas errorScreen = new UnderConstructionCanvas(this);
	public MainMenu mainMenu = new MainMenu(this);
	/**
	 * Set at the end of the first startApp, so a later resume after pauseApp does not repeat the
	 * setup.
	 */
	public boolean started = false;
	
	public void startApp() {

		if(!started) {
			
			dummyRec();
			errorScreen = new UnderConstructionCanvas(this);
			menucanvas.navigable = true;
			menucanvas.selected = 0;
			menucanvas.loadImages();
			
			// display must be assigned before mainMenu.show, which calls setCurrent on
			// midlet.display.
			display = Display.getDisplay(this);
			mainMenu.show();
			started = true;
		}
	}
	
	/**
	 * Opens the audio capture player, records into a memory stream that is then dropped, and
	 * closes the player. IO, media and security errors (a refused microphone) are only printed, so
	 * startup goes on; the player is closed in any case.
	 */
	public void dummyRec() {
		Player p = null;
		try {
			p = Manager.createPlayer("capture://audio");
			p.realize();
			RecordControl rc = (RecordControl)p.getControl("RecordControl");
			ByteArrayOutputStream op = new ByteArrayOutputStream();
			rc.setRecordStream(op);
			rc.startRecord();
			p.start();
			rc.commit();
		}catch (IOException ioe) {
			ioe.printStackTrace();
		}catch (MediaException me) {
			me.printStackTrace();
		}catch (SecurityException se) {
			se.printStackTrace();
		}finally {
			if (p != null) p.close();
		}
	}
	/**
	 * Returns true when the platform string contains "5800" at any position and false otherwise; a
	 * null platform makes indexOf throw NullPointerException.
	 */
	public static boolean checkValidDevice() {
		boolean ret = false;
		String check1 = "5800";
		int pos1=platform.indexOf(check1);
		
		if(pos1!=-1){
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Ends the MIDlet through notifyDestroyed alone, so destroyApp is not called on this path.
	 */
	public final void quit() {
		notifyDestroyed();
	}
	
	public void pauseApp() {
		
	}

	public void destroyApp(boolean unconditional) {
		
	}
	
	/**
	 * The alert stays up until a command is chosen, and any command, Dismiss included, ends the
	 * MIDlet; display must already have been set by startApp.
	 */
	public void displayAlert(String message){
		Alert mainAlert = new Alert("Info", message, null, AlertType.INFO);
		mainAlert.setTimeout(Alert.FOREVER);
    	mainAlert.addCommand(Alert.DISMISS_COMMAND);
    	mainAlert.setCommandListener(new CommandListener(){
			public void commandAction(Command command, Displayable displayable) {
				notifyDestroyed();
			}
    	});

    	display.setCurrent(mainAlert);
	}

	public void ROCKETApp() {
		// The canvas is created once here and reused by every later setup call, so fields not set
		// by a later call keep their earlier values.
		if(giftCanvas == null)
			giftCanvas = new CricketCanvas ( this); 
        
		// Requests garbage collection before the next images load.
		System.gc();
		giftCanvas.freq = 6000;
		giftCanvas.recordTime = 1000;
		giftCanvas.frameDelay = 10 ;
		
		giftCanvas.fileSuffix=".jpg";
		giftCanvas.showMenu =true;
		giftCanvas.quitOnEnd=false;
		giftCanvas.textLoad = false;
		giftCanvas.selectedItem=1;
		
		
		// The first argument is empty here, while the other setup methods pass a first frame path
		// inside their own folder.
		giftCanvas.loadImages("","/comman/1.jpg");
		
		giftCanvas.frameLimit=22;	
		giftCanvas.animationType = 1;
		display.setCurrent(giftCanvas);
		giftCanvas.exitRequested = false;
		giftCanvas.debugMode = false;
		giftCanvas.running = true;
		// Only this method starts the canvas thread; the other setup methods only set running to
		// true on the existing canvas.
		giftCanvas.startThread();
	}
	/**
	 * Expects giftCanvas to exist already, so ROCKETApp must have run first; otherwise the first
	 * field write throws NullPointerException.
	 */
	public void SkyCrackerApp(){
		        
		System.gc();
		giftCanvas.freq = 6000;
		giftCanvas.recordTime = 1000;
		giftCanvas.showMenu =false;
		giftCanvas.quitOnEnd=false;
		giftCanvas.textLoad = false;
		giftCanvas.folderName="skycracker";
		giftCanvas.selectedItem=1;
		
		giftCanvas.fileSuffix=".jpg";
		
		giftCanvas.loadImages("/skycracker/0.jpg","/comman/press_joystick.jpg");
		
		giftCanvas.frameLimit=82;	
		giftCanvas.animationType = 5;
		display.setCurrent(giftCanvas);
		giftCanvas.exitRequested = false;
		giftCanvas.debugMode = false;
		giftCanvas.running = true;
	}	
	public void PhoonkBombApp(){

		System.gc();
		// These five labels replace the canvas menuItems and stay in place for later setups,
		// because no other setup method here sets menuItems.
		String[] tempMenu ={"Distinct","Intense","Loud","Long","Short"};
		
		giftCanvas.freq = 6000;
		giftCanvas.recordTime = 1000;
		giftCanvas.menuItems=tempMenu;
		giftCanvas.showMenu =false;
		giftCanvas.quitOnEnd=false;
		giftCanvas.textLoad = false;
		giftCanvas.folderName="phoonkbomb";
		giftCanvas.selectedItem=1;
		giftCanvas.fileSuffix=".jpg";		
		giftCanvas.loadImages("/phoonkbomb/1.jpg","/comman/press_joystick.jpg");
		
		giftCanvas.frameLimit=85;	
		giftCanvas.animationType = 2;
		display.setCurrent(giftCanvas);
		giftCanvas.exitRequested = false;
		giftCanvas.debugMode = false;
		giftCanvas.running = true;
	}
    public void ShankApp(){
		        
		System.gc();
		giftCanvas.freq = 6000;
		giftCanvas.recordTime = 1000;
		
		giftCanvas.fileSuffix=".jpg";
		
		giftCanvas.textLoad = false;
		
		
		// No folderName is set in this method, so the canvas keeps the one left by the previous
		// setup call.
		giftCanvas.loadImages("/shank/1.jpg","/comman/shankh.png");
		
		giftCanvas.showMenu =false;
		giftCanvas.quitOnEnd=false;
		giftCanvas.selectedItem=1;
		giftCanvas.debugMode = false;
		
		// A limit of 1, against 22 to 100 in the other setup methods.
		giftCanvas.frameLimit=1;
	
		giftCanvas.animationType = 3;
		display.setCurrent(giftCanvas);
		giftCanvas.exitRequested = false;
		giftCanvas.running = true;
	}
    public void PholJariApp(){
		        
		System.gc();
		giftCanvas.freq = 6000;
		giftCanvas.recordTime = 1000;
		
		giftCanvas.fileSuffix=".jpg";	
		giftCanvas.textLoad = false;
		giftCanvas.loadImages("/phooljhari/0.jpg","/comman/press_joystick.jpg");
		
		giftCanvas.showMenu =false;
		giftCanvas.quitOnEnd=false;
		giftCanvas.folderName="phooljhari";
		giftCanvas.selectedItem=1;
		
		giftCanvas.frameLimit=100;
		giftCanvas.animationType = 4;
		display.setCurrent(giftCanvas);
		giftCanvas.exitRequested = false;
		giftCanvas.debugMode = false;
		giftCanvas.running = true;
	}

    public void AnarApp(){
		        
		System.gc();
		giftCanvas.freq = 6000;
		giftCanvas.recordTime = 1000;
		
		giftCanvas.fileSuffix=".jpg";
		
		giftCanvas.loadImages("/anar/0.jpg","/comman/press_joystick.jpg");
		
		giftCanvas.showMenu =false;
		giftCanvas.quitOnEnd=false;
		giftCanvas.textLoad = false;
		
		giftCanvas.folderName="anar";
		giftCanvas.selectedItem=1;
		
		giftCanvas.frameLimit=66;
	
		giftCanvas.animationType = 6;
		display.setCurrent(giftCanvas);
		giftCanvas.exitRequested = false;
		giftCanvas.running = true;
		giftCanvas.debugMode = false;
	}
	public void commandAction(Command command, Displayable displayable) {
		
	}
	
	/**
	 * Builds and shows a fresh list through MainMenu.show.
	 */
	public void displayList() {
		mainMenu.show();
	}
}
