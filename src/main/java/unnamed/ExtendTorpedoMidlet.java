/*
 * Wraps the AnimatedGift startup with an AdvertTorpedoLi screen. startApp shows that screen when
 * it reports a start screen and otherwise runs the normal startup. originCanvas remembers the
 * app's own screen, so startOriginApp can return to it later.
 */
package unnamed;

import com.torritro.animated.AnimatedGift;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class ExtendTorpedoMidlet extends AnimatedGift {
	
	AdvertTorpedoLi advSlip=AdvertTorpedoLi.Instance(this);
	Displayable originCanvas =Display.getDisplay(this).getCurrent(); 

	public ExtendTorpedoMidlet() {
		super();
	}

	public void destroyApp(boolean unconditional) {
		super.destroyApp(unconditional); 	
	}

	public void pauseApp() {
		super.pauseApp();
		
	}

	public void startApp() {
		Displayable current=Display.getDisplay(this).getCurrent(); 
		if(originCanvas ==advSlip ){
			super.startApp();
			return;
		}
		if(current!=null && originCanvas ==null){//First time: remember the current screen
			originCanvas = current;
		}
		if(advSlip.isStartScreen()){

			Display.getDisplay(this).setCurrent(advSlip);
		}else{
			super.startApp();
		}
	}
	public void startOriginApp(){
		
		if(originCanvas ==null){
			super.startApp();
			originCanvas= Display.getDisplay(this).getCurrent();
			// Busy-waits, reading the current screen again until it is no longer the advert
			// screen.
			for(;originCanvas ==advSlip;){
				originCanvas= Display.getDisplay(this).getCurrent();
			}			
		}		
		Display.getDisplay(this).setCurrent(originCanvas);
		// If the remembered screen is not visible, the normal startup runs to show one.
		if(!originCanvas.isShown()){
			super.startApp();
		}
		
	}
	public void destroyOriginApp(){
		destroyApp(true);
	}
	
	
}
