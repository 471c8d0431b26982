/*
 * Builds the top-level implicit List and routes its commands. Select, or the list's own select
 * action, calls one of AnimatedGift's setup methods by index. Help shows an inner canvas, and Exit
 * ends the MIDlet. show needs the MIDlet's display to be assigned, because it makes the list
 * current through midlet.display. Going Back from help builds a new MainMenu rather than returning
 * to this one.
 */
package unnamed;

import com.torritro.animated.AnimatedGift;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Creates the main menu
 */
public final class MainMenu implements CommandListener {

    private List menuList;
    public String[] menuItems = {"Start Game"};
    private Image rocketImage;
    private Command selectCommand;
    private Command helpCommand;
    private Command exitCommand;
    private HelpCanvas helpScreen;
    public AnimatedGift midlet;
    public MainMenu(AnimatedGift midlet) {
        this.midlet = midlet;
        try {
            // A failed load only prints the message and leaves rocketImage null; show then passes
            // a null icon, which List accepts for an element.
            rocketImage = Image.createImage("/menu/rocket.png");
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    public final void show() {
        // List needs this array to be null or the same length as menuItems, so each item added to
        // menuItems needs a matching icon here.
        Image[] menuIcons = {rocketImage};

        // A new List and new Command objects are made on every call, so commandAction compares
        // against the commands from the latest show.
        menuList = new List("IPL Cricket", List.IMPLICIT, menuItems,
            menuIcons);

        helpCommand = new Command("Help", Command.SCREEN, 0);
        selectCommand = new Command("Select", Command.SCREEN, 0);
        exitCommand = new Command("Exit", Command.EXIT, 0);

        menuList.addCommand(selectCommand);
        menuList.addCommand(helpCommand);
        menuList.addCommand(exitCommand);

        menuList.setCommandListener(this);
       
        midlet.display.setCurrent(menuList);
    }

    public final void commandAction(Command command, Displayable curr) {

// Indexes 0 to 5 select a setup method, and any other index does nothing.
int sel=menuList.getSelectedIndex();
        if (command == selectCommand || command == List.SELECT_COMMAND) {
        	switch( sel)
        	{
	        	case 0:
	        		// Index 0 must stay mapped to ROCKETApp, because it creates the canvas that
	        		// the other five methods use.
	        		midlet.ROCKETApp();
	        		break;
	        	case 1:
	        		midlet.PhoonkBombApp();
	        		break;
	        	case 2:
	        		midlet.ShankApp();
	        		break;
	        	case 3:
	        		midlet.PholJariApp();
	        		break;
	        	case 4:
	        		midlet.SkyCrackerApp();
	        		break;
	        	case 5:
	        		midlet.AnarApp();
	        		break;
        	}
          
        }else if (command == helpCommand) {
            helpScreen = new HelpCanvas(midlet);
            midlet.display.setCurrent(helpScreen);
        } else if (command == exitCommand) {
            midlet.notifyDestroyed();
        }
    }

    /**
     * Draws fixed text on a black background and offers a Back command that shows a newly built
     * main menu.
     */
    final class HelpCanvas extends Canvas implements CommandListener {
    	public Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    	public Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        private Command backCommand;
        private MainMenu menu;

        public HelpCanvas(AnimatedGift midlet) {
            try {
            	setFullScreenMode(false);
                backCommand = new Command("Back", Command.BACK, 0);
                addCommand(backCommand);
                setCommandListener(this);
                // The image is not kept; Back is in place even if it cannot be loaded.
                Image.createImage("/comman/girltext2.png");
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        public final void paint(Graphics g) {
        	
        	g.setColor(0x000000);
        	// Fills a fixed 1000 by 1000 area rather than the canvas size, so it covers any screen
        	// up to that size.
        	g.fillRect(0, 0, 1000, 1000);
        	g.setColor(255,255,255);
        	g.setFont(titleFont);
            // Text is centred horizontally at fixed y positions 100, 140 and 160.
            g.drawString("Developed by: Example Studio", getWidth()/2, 100, Graphics.HCENTER | Graphics.TOP);
            g.setFont(textFont);
            g.setColor(255,255,255);
            g.drawString("Support: support@studio.example", getWidth() / 2, 140, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Version: 1.0.0", getWidth() / 2, 160, Graphics.HCENTER | Graphics.TOP);
        }

		public final void commandAction(Command cmd, Displayable arg1) {
			if (cmd == backCommand) {
	        	// midlet here is the outer MainMenu field, because the constructor argument is not
	        	// stored.
	        	menu = new MainMenu(midlet);
	        	menu.show();
	        }
			
		}
    }	
}
