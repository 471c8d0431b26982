/*
 * Full-screen placeholder that shows either a message or a lazily loaded image with a key prompt,
 * and returns to the midlet's list on any key press.
 */
package unnamed;

import com.torritro.animated.AnimatedGift;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UnderConstructionCanvas extends Canvas {

    public String message = null;

    /**
     * These are read while the field initializers run, before the constructor calls
     * setFullScreenMode. The background fill and the prompt line instead call getWidth/getHeight
     * at paint time.
     */
    public int width = getWidth();
    public int height = getHeight();

    public Image underConstruction;
    public AnimatedGift gift;
    
    public UnderConstructionCanvas(AnimatedGift gift){
    	this.gift = gift;
    	setFullScreenMode(true);
    }

    /**
     * The image is loaded on the first paint only. If loading fails the field stays null, the
     * drawImage call throws, and the outer catch prints the trace before the prompt line is drawn.
     */
    public final void paint(Graphics graphics) {
        try {
            graphics.setColor(0x00ffffff);
            graphics.fillRect(0, 0, getWidth(), getHeight());

            graphics.setColor(0x00ffffff);
            graphics.drawRect(1, 1, width, height);

            graphics.setColor(255, 0, 0);
            if (message != null) {
                // HCENTER anchors the center of the text at x 30, not at the middle of the screen.
                graphics.drawString(message, 30, height - 20, Graphics.TOP | Graphics.HCENTER);
            }
            if (underConstruction == null) {
                try {
                    underConstruction = Image.createImage("/underConstruction.jpg");
                } catch (IOException e) {
                }
            }
            // A non-empty message replaces the image and the prompt; an empty one draws nothing
            // and falls through to them.
            if ((message == null) || (message.length() <= 0)) {
                graphics.drawImage(underConstruction, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
            graphics.drawString("press any key", getWidth()/2, getHeight() -25, Graphics.TOP | Graphics.HCENTER);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    public final void keyPressed(int keyCode) {
        System.out.println(keyCode);
            gift.displayList();
    }

}
