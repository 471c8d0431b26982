/*
 * Shows a full-screen menu of six stacked items, each with a plain and a highlighted image, for
 * the AnimatedGift midlet passed in. loadImages must run before the first paint, because paint
 * draws the background and the current item's highlighted image without a null check. keyPressed
 * moves the selection index between 0 and 5, reloads that item's highlighted image and repaints.
 * The select key starts the midlet method tied to the current item, and the exit key calls quit.
 * The selected and menuY fields carry state from keyPressed to paint.
 */
package unnamed;

import com.torritro.animated.AnimatedGift;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FireworksMenu extends Canvas {

	public AnimatedGift gift;
	/**
	 * Layout size is fixed at 240 by 320 and is used for the white fill and the footer strip in
	 * place of the canvas's queried size.
	 */
	public int screenWidth = 240;
	public int screenHeight = 320;

	/**
	 * Static, so one flag is shared by every menu; when it is set, loadSelectedImage takes the
	 * help branch instead of reloading an item image.
	 */
	public static boolean showHelp = false;

	public Image background;
	public Image anarBomb;

	public Image pholJhari;

	public Image phoonkBomb;

	public Image rocket;

	public Image shank;

	public Image skyCracker;
	public Image rocketSel;
	public Image anarBombSel;
	public Image pholJhariSel;
	public Image phoonkBombSel;
	public Image shankSel;
	public Image skyCrackerSel;

	/**
	 * Index of the highlighted item, kept within 0 to 5 by keyPressed, where 0 is the top item.
	 */
	public int selected = 0;
	/**
	 * Y of the first item; each later item sits itemSpacing pixels below the one before.
	 */
	public int menuY = 5;
	public int itemSpacing = 51;
	/**
	 * When false, the up and down keys are ignored and loadImages loads only the pair for the
	 * current selection; the select and exit keys still work.
	 */
	public boolean navigable = true;

	public FireworksMenu(AnimatedGift midlet) {
		setFullScreenMode(true);
		this.gift = midlet;
	}

	/**
	 * Loads the background first, then all twelve item images when navigable, or otherwise only
	 * the plain and highlighted pair for the current item, where case selected + 1 maps index 0 to
	 * the top item. A single try covers every load, so a missing resource stops the loads after it
	 * and leaves those fields null.
	 */
	public final void loadImages() {
		try {

			background = Image.createImage("/comman/background.jpg");
			if (navigable) {

				anarBomb = Image.createImage("/menu/AnarBomb.jpg");
				pholJhari = Image.createImage("/menu/PholJhari.jpg");
				phoonkBomb = Image.createImage("/menu/PhoonkBomb.jpg");
				rocket = Image.createImage("/menu/Rocket.jpg");
				rocketSel = Image.createImage("/menu/Rocket_sel.jpg");
				shank = Image.createImage("/menu/Shank.jpg");
				skyCracker = Image.createImage("/menu/SkyCracker.jpg");
				phoonkBombSel = Image
						.createImage("/menu/PhoonkBomb_sel.jpg");
				shankSel = Image.createImage("/menu/Shank_sel.jpg");
				pholJhariSel = Image.createImage("/menu/PholJhari_sel.jpg");
				skyCrackerSel = Image.createImage("/menu/SkyCracker_sel.jpg");
				anarBombSel = Image.createImage("/menu/AnarBomb_sel.jpg");
				return;
			}
			switch (selected + 1) {
			case 1:
				rocket = Image.createImage("/menu/Rocket.jpg");
				rocketSel = Image.createImage("/menu/Rocket_sel.jpg");
				return;

			case 2:
				phoonkBomb = Image.createImage("/menu/PhoonkBomb.jpg");
				phoonkBombSel = Image.createImage("/menu/PhoonkBomb_sel.jpg");
				return;

			case 3:
				shank = Image.createImage("/menu/Shank.jpg");
				shankSel = Image.createImage("/menu/Shank_sel.jpg");
				return;

			case 4:
				pholJhari = Image.createImage("/menu/PholJhari.jpg");
				pholJhariSel = Image.createImage("/menu/PholJhari_sel.jpg");
				return;

			case 5:
				skyCracker = Image.createImage("/menu/SkyCracker.jpg");
				skyCrackerSel = Image.createImage("/menu/SkyCracker_sel.jpg");
				return;

			case 6:
				anarBomb = Image.createImage("/menu/AnarBomb.jpg");
				anarBombSel = Image.createImage("/menu/AnarBomb_sel.jpg");
				return;
			}
		} catch (Exception e) {
			System.out.println("error in loading images " + e);
		}
	}

	/**
	 * Reloads the highlighted image for the new selection; index 0 has no case, so rocketSel keeps
	 * the image from loadImages. When showHelp is set, only the help resource is loaded and a
	 * repaint is requested.
	 */
	private void loadSelectedImage() {
		if (showHelp) {
			try {
				Image.createImage("/comman/97porthelp.jpg");
				repaint();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			try {
				switch (selected) {
				case 1:
					phoonkBombSel = Image
							.createImage("/menu/PhoonkBomb_sel.jpg");
					return;
				case 2:
					shankSel = Image.createImage("/menu/Shank_sel.jpg");
					return;
				case 3:
					pholJhariSel = Image.createImage("/menu/PholJhari_sel.jpg");
					return;
				case 4:
					skyCrackerSel = Image
							.createImage("/menu/SkyCracker_sel.jpg");
					return;
				case 5:
					anarBombSel = Image.createImage("/menu/AnarBomb_sel.jpg");
					return;

				}
			} catch (Exception e) {
				System.out.println("error in loading images " + e);
			}

		}
	}

	public final void paint(Graphics g) {
		setFullScreenMode(true);

		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);

		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

		// An item whose image loadImages left unloaded (when not navigable) is not drawn.
		// At selection 5 the list moves up 20 px, so the last item lands at -15 + 51*5 = 240
		// instead of 260. menuY resets only at selection 0, so moving up from 5 keeps the -15
		// offset.
		if (selected == 5) {
			menuY = -15;
		} else if (selected == 0) {
			menuY = 5;
		}
		// Each item uses its highlighted image when selected and otherwise its plain image if
		// loaded; with selected 3 and menuY 5, the fourth item is drawn at 5 + 51 * 3 = 158.
		if (selected == 0) {
			g.drawImage(rocketSel, 0, menuY, Graphics.TOP | Graphics.LEFT);
		} else if (rocket != null) {
			g.drawImage(rocket, 0, menuY, Graphics.TOP | Graphics.LEFT);
		}
		if (selected == 1) {
			g.drawImage(phoonkBombSel, 0, menuY + itemSpacing * 1,
					Graphics.TOP | Graphics.LEFT);
		} else if (phoonkBomb != null) {
			g.drawImage(phoonkBomb, 0, menuY + itemSpacing * 1, Graphics.TOP
					| Graphics.LEFT);
		}
		if (selected == 2) {
			g.drawImage(shankSel, 0, menuY + itemSpacing * 2, Graphics.TOP
					| Graphics.LEFT);
		} else if (shank != null) {
			g.drawImage(shank, 0, menuY + itemSpacing * 2, Graphics.TOP
					| Graphics.LEFT);
		}
		if (selected == 3) {
			g.drawImage(pholJhariSel, 0, menuY + itemSpacing * 3, Graphics.TOP
					| Graphics.LEFT);
		} else if (pholJhari != null) {
			g.drawImage(pholJhari, 0, menuY + itemSpacing * 3, Graphics.TOP
					| Graphics.LEFT);
		}

		if (selected == 4) {
			g.drawImage(skyCrackerSel, 0, menuY + itemSpacing * 4, Graphics.TOP
					| Graphics.LEFT);
		} else if (skyCracker != null) {
			g.drawImage(skyCracker, 0, menuY + itemSpacing * 4, Graphics.TOP
					| Graphics.LEFT);
		}

		if (selected == 5) {
			g.drawImage(anarBombSel, 0, menuY + itemSpacing * 5, Graphics.TOP
					| Graphics.LEFT);
		} else if (anarBomb != null) {
			g.drawImage(anarBomb, 0, menuY + itemSpacing * 5, Graphics.TOP
					| Graphics.LEFT);
		}
		drawFooter("Menu", "Exit", g);
	}

	/**
	 * Draws a 25 px dark strip along the bottom with the two labels on it; with the fixed 240 by
	 * 320 size, the strip starts at y 295, the left label at x 5 and the right label at x 194.
	 */
	private void drawFooter(String leftButton, String rightButton, Graphics g) {
		g.setColor(2, 2, 2);
		g.fillRect(0, screenHeight - 25, screenWidth, 25);
		g.setColor(255, 255, 255);
		g.drawString(leftButton, 5, screenHeight - 24, Graphics.TOP
				| Graphics.LEFT);
		g.drawString(rightButton, screenWidth - 46, screenHeight - 24,
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Release and repeat both do nothing, so holding a key down moves the selection only once.
	 */
	public final void keyReleased(int keyCode) {

	}

	// raw device key codes: -5 select, -2 down, -1 up, -7 exit
	public final void keyPressed(int keyCode) {

		// The select key is checked before the navigation keys, so it starts the item that was
		// highlighted when it was pressed; this dispatch ignores navigable.
		if (selected == 0) {
			if (keyCode == -5) {
				gift.ROCKETApp();
			}
		}
		if (selected == 1) {
			if (keyCode == -5) {
				gift.PhoonkBombApp();
			}
		}

		if (selected == 2) {
			if (keyCode == -5) {
				gift.ShankApp();
			}
		}
		if (selected == 3) {
			if (keyCode == -5) {
				gift.PholJariApp();
			}
		}
		if (selected == 4) {

			if (keyCode == -5) {
				gift.SkyCrackerApp();
			}
		}
		if (selected == 5) {
			if (keyCode == -5) {
				gift.AnarApp();
			}
		}

		// Down stops at 5 and up stops at 0; for example, up from 0 gives -1, which is reset to 0.
		// Either way the highlighted image is reloaded and a repaint is requested, even when the
		// index did not change.
		if ((keyCode == -2) && navigable) {
			selected++;
			if (selected > 5)
				selected = 5;
			loadSelectedImage();
			repaint();
		} else if ((keyCode == -1) && navigable) {
			selected--;
			if (selected < 1)
				selected = 0;
			loadSelectedImage();
			repaint();
		} else if (keyCode == -7) {
			gift.quit();
		}
	}

	public final void keyRepeated(int keyCode) {
	}

}
