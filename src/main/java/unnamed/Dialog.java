/*
 * Provides a scrollable box that shows either wrapped text or a menu, chosen by set: a non-null
 * caption gives TEXT, and null gives an empty MENU that addMenuItem fills. process runs once per
 * frame. It first animates visY toward alignY; otherwise it reads Kbd to drag-scroll, move the
 * highlight with up and down, or pick an item by key or stylus, and reports a pick through
 * selectedItem and selectedItemKey for that frame only. draw renders the lines visible from visY
 * under a clip. Menu items can be disabled through a bit mask and are then drawn in the gray font
 * and skipped.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Dialog {
	private PackFont fontStd, fontGray;
		
	public int x, y, w, h, visH, fullH;
	
	/**
	 * Wrapped lines in TEXT mode or item labels in MENU mode; keys runs parallel to it by index.
	 */
	public Vector text; 
	
	private Vector keys;
	
	private int anchor;
	
	/**
	 * Reset to -1 at the start of each menu process call, so a value of 0 or more lasts only for
	 * the frame in which the pick happened.
	 */
	public int selectedItem;
	public int selectedItemKey;
		
	public int visY; 
	
	/**
	 * Scroll target in pixels for the animation in process; -1 means no animation is running.
	 */
	public int alignY;

	public final static int MENU = 0;
	public final static int TEXT = 1;
		
	private int type;	
	public int numLines;
	public int lineH;
	/**
	 * One enabled bit per item index; ~0 enables every item.
	 */
	private int status;
	public int currItem;
	private int currItemX;
		
	private int scrollStep;
	
	public boolean doubleClick;
	
	/**
	 * Item armed by a stylus press and confirmed on release over the same item; it is static, so
	 * all dialogs share it.
	 */
	private static int pressedItem;
	
	/**
	 * Values returned by itemUnderStylus for touches below or above the visible area; they match
	 * no item index.
	 */
	private final static int AFTER = 9999;
	private final static int BEFORE = -9999;
	
	/**
	 * Number of lines kept between the highlight and the page edge when moving with keys: a third
	 * of a page.
	 */
	private int itemDelta; 
		
	static {
		pressedItem = -1;
	}
	
	public void set(int x, int y, int w, int h, String caption, int anchor, PackFont fontStd, PackFont fontGray) {
		this .x = x;
		this .y = y;
		this .w = w;
		this .h = h;
		
		this .fontStd = fontStd;
		this .fontGray = fontGray;
	
		alignY = -1;
		moveDir = 0;
		visY = 0;
		
		if (caption != null) {
			type = TEXT;
			
			keys = null;
			this.text = null;
			
			// Wraps to w - 2, leaving a pixel of margin on each side.
			this .text = fontStd.stringFragmentation(caption, w - 2);
			numLines = this .text.size();
			
			lineH = fontStd.getHeight();
			fullH = numLines * lineH;
			// Rounds down to whole lines and caps at the content height, so visH stays a multiple
			// of lineH.
			visH = (h / lineH) * lineH;
			if (visH > fullH) {
				visH = fullH;
			}
		} else {
			type = MENU;
			
			keys = null;
			text = null;
			
			this .text = new Vector ();
			this .keys = new Vector ();
			
			lineH = Game.MENU_ITEM_H;
			fullH = 0;
			
			numLines = 0;
			currItem = 0;			
			currItemX = x;
			
			// Ticker speed in pixels per draw: w = 170 gives 2, and any width under 85 gives 0,
			// which becomes 3.
			scrollStep = w / 85;
			if (scrollStep == 0) {
				scrollStep = 3;
			} 
			
			status = ~0;
			doubleClick = false;
		}
		
		this .anchor = anchor;
		
		stylusY = -1;
	}
	
	public void addMenuItem(String item, int key) {
		text.addElement(item);
		keys.addElement(new Integer (key));
		++numLines;
		fullH += lineH;
		visH = (h / lineH) * lineH;
		if (visH > fullH) {		
			visH = fullH;
		}
		
		// Uses the current page size, so it is recomputed as items are added.
		itemDelta = getLinesPerPage() / 3;
	}
	
	public String getText(int index) {
		return (String) text.elementAt(index);
	}
	
	public int getKey(int index) {
		return ((Integer) keys.elementAt(index)).intValue();
	}
	
	/**
	 * Vector.indexOf returns -1 when no item has this key.
	 */
	public int getItem(int key) {
		return keys.indexOf(new Integer (key));
	}
	
	public void draw(Graphics g) {
		final int cX = g.getClipX();
		final int cY = g.getClipY();
		final int cW = g.getClipWidth();
		final int cH = g.getClipHeight();
		
		// Restricts drawing to the visible window; the caller's clip is saved above and restored
		// at the end.
		g.setClip(x, y, w, visH);
		
		int stringX;
				
		switch (anchor) {
		case Graphics.HCENTER:
			stringX = x + (w >> 1);			
			break;
		case Graphics.RIGHT:
			stringX = x + w;			
			break;
		case Graphics.LEFT:
		default: 
			stringX = x;			
		}
		
		final int s = visY / lineH;
		int stringY = y - (visY % lineH) + ((lineH - fontStd.getHeight()) >> 1);

		// Draws until the next line would start below the window; this needs visY + visH to stay
		// within fullH so that i stays below the line count.
		for (int i = s; stringY < y + visH; ++i, stringY += lineH) {
			final String str = (String) text.elementAt(i);
			
			if (type == MENU) {
				int strW = fontStd.stringWidth(str); 
				
				if (!getStatus(i)) {
					// Labels wider than the box ignore the anchor and are drawn from the left
					// edge.
					if (strW > w) {
						fontGray.drawString(g, str, x, stringY, Graphics.LEFT | Graphics.TOP); 
					} else {
						fontGray.drawString(g, str, stringX, stringY, anchor | Graphics.TOP);
					}
				} else {
					if (strW > w) {
						if (i == currItem) {
							// scroll the too-wide current item as a ticker
							currItemX -= scrollStep;
							
							// Once the label has fully left the box on the left, it jumps ahead by
							// its width plus half the box width, so it re-enters as the trailing
							// copy drawn at x2.
							if (currItemX + strW <= x) {
								currItemX += strW + (w >> 1);
							}	
							
							final int x2 = currItemX + strW + (w >> 1);	
														
							fontStd.drawString(g, str, currItemX, stringY, Graphics.LEFT | Graphics.TOP); 
							if (x2 < x + w) {
								fontStd.drawString(g, str, x2, stringY, Graphics.LEFT | Graphics.TOP);
							}
						} else {
							fontStd.drawString(g, str, x, stringY, Graphics.LEFT | Graphics.TOP); 
						}
						
					} else {
						fontStd.drawString(g, str, stringX, stringY, anchor | Graphics.TOP);
					}
				}
			} else {
				fontStd.drawString(g, str, stringX, stringY, anchor | Graphics.TOP);
			}
		}
		
		g.setClip(cX, cY, cW, cH);
	}
	
	private int moveDir;
	
	private int stylusY;
	
	/**
	 * While alignY is 0 or more, the frame only animates toward it and returns, so input is
	 * ignored until the scroll settles.
	 */
	public void process() {
		if (alignY >= 0) {
			int offset = (visY - alignY);
			// Moves half the remaining distance, at least 2 pixels, clamping at the target.
			// Example: visY 100 toward 40 steps to 70, 55, 48, 44, 42 and then 40, and the next
			// call clears alignY.
			int dY = Math.abs(offset >> 1);
			if (dY < 2) dY = 2;			
			if (offset < 0) {				
				visY += dY;
				if (visY > alignY) { 
					visY = alignY;
				}
			} else if (offset > 0) {				
				visY -= dY;
				if (visY < alignY) {
					visY = alignY;
				}
			} else {
				alignY = -1;
				moveDir = 0;
			}
			
			return;
		}
		
		// stylusY is the drag anchor; -1 means the current touch did not start inside the window.
		if (Kbd.stylus == Kbd.NONE || Kbd.stylus == Kbd.RELEASED) {
			stylusY = -1;
		}
		
		if (Kbd.stylus == Kbd.PRESSED) {
			if (Kbd.stylusInRect(x, y, w, visH)) {
				Game.vibrateIfStylus();
				stylusY = Kbd.stylusY;
			} else {
				stylusY = -1;
			}
		}

		if (Kbd.stylus == Kbd.DRAGGED && stylusY != -1) {
			final int dY = Kbd.stylusY - stylusY;
			// Movements of 6 pixels or less are ignored so that a tap does not scroll; visY is
			// clamped to the range 0 to fullH - visH.
			if (Math.abs(dY) > 6) {
				visY -= dY;
								
				if (visY + visH > fullH) {
					visY = fullH - visH;
				} else if (visY < 0) {
					visY = 0;
				}
				
				stylusY = Kbd.stylusY;
				
				// Dragging the finger down scrolls back toward the start (-1). On release, a menu
				// snaps in this direction to a whole line.
				moveDir = (dY > 0) ? -1 : 1;
				
				pressedItem = -1;
			}
		}
		
		if (type == TEXT) {			
			if (Kbd.stylus == Kbd.PRESSED) {
				if (Kbd.stylusInRect(this.x, this.y, this.w, visH)) {
					// Text has nothing to select, so a press inside the window is rewritten as a
					// drag at once.
					Kbd.stylus = Kbd.DRAGGED;															
				}
			}
			
			if (Kbd.down) {
				alignY = visY + lineH;
				if (alignY + visH > fullH) {
					alignY = fullH - visH;
				}					
			} else if (Kbd.up) {
				alignY = visY - lineH;
				if (alignY < 0) {
					alignY = 0;
				}
			}
		} else {
			int oldCurrItem = currItem;

			selectedItem = -1;
			selectedItemKey = -1;
			
			// Advances with wrap to the next enabled item. After numLines steps the loop stops,
			// which brings it back to the start when no item is enabled.
			if (Kbd.down) {
				Kbd.releaseKeys();
				
				boolean check = false;
				int count = 0;

				do {
					if (++currItem == numLines) {
						currItem = 0;
					}

					if (++count == numLines) {
						break;
					}

					check = getStatus(currItem);
				} while (!check);

				// Scrolls once the highlight comes within itemDelta lines of the bottom. Example:
				// lineH 20, visH 100 and itemDelta 1 with currItem 5 give alignY (5 + 1 + 1) * 20
				// - 100 = 40, clamped to the content. A wrap to the top scrolls back to that item.
				if (getCurrY() >= y + visH - itemDelta * lineH) {
					alignY = ((currItem + 1 + itemDelta) * lineH) - visH;
					if (alignY < 0) {
						alignY = 0;
					} else if (alignY + visH > fullH) {
						alignY = fullH - visH;
					}
				} else if (getCurrY() < y) {
					alignY = currItem * lineH;
				}
			} else if (Kbd.up) {
				Kbd.releaseKeys();

				boolean check = false;
				int count = 0;

				do {
					if (--currItem < 0) {
						currItem = numLines - 1;
					}

					if (++count == numLines) {
						break;
					}

					check = getStatus(currItem);
				} while (!check);

				if (getCurrY() >= y + visH) {
					alignY = ((currItem + 1) * lineH) - visH;
					if (alignY < 0) {
						alignY = 0;
					}
				} else if (getCurrY() < y + itemDelta * lineH) {
					alignY = (currItem - itemDelta) * lineH;
					if (alignY < 0) {
						alignY = 0;
					}
				}
			} else if ((Kbd.fire || Kbd.softLeft) && getStatus(currItem)) {
				Kbd.releaseKeys();
				
				selectedItem = currItem;						
				selectedItemKey = getKey(currItem);
			} else {
				// With doubleClick set, the first tap only moves the highlight and a second tap on
				// the highlighted item arms it; otherwise a single tap arms it and plays the click
				// sound.
				if (Kbd.stylus == Kbd.PRESSED && stylusY != -1) {
					final int over = itemUnderStylus();
					if (getStatus(over)) {
						if (doubleClick) {
							if (over == currItem) {
								pressedItem = over;
							}
						} else {
							Game.playSound(Const.SOUND_menu_click);
							pressedItem = over;
						}
						
						currItem = over;
					}
					Kbd.stylus = Kbd.DRAGGED;
				}
				
				// After a drag, the highlight is pulled back into view one item per frame.
				if (getCurrY() < y) {
					if (currItem < numLines - 1) {
						++currItem;
					}
				}
					
				if (getCurrY() + lineH > y + visH) {
					if (currItem > 0) {
						--currItem;
					}
				}			
				
				// A pick needs the release to land on the same item that was armed by the press;
				// any drag of more than 6 pixels has already cleared pressedItem.
				if (Kbd.stylus == Kbd.RELEASED) {
					Kbd.stylus = Kbd.NONE;
					
					int over = itemUnderStylus();
					if (over == pressedItem) {
						selectedItem = over;						
						selectedItemKey = getKey(currItem);
					}
					
					pressedItem = -1;
					
					// snap to a whole line in the direction of the last drag
					if (visY % lineH != 0) {
						if (moveDir < 0) {
							alignY = (visY / lineH) * lineH;
						} else if (moveDir > 0) {
							alignY = ((visY / lineH) + 1) * lineH;
						}
					}
				}
			}
						
			// Restarts the ticker of a newly highlighted item from the left edge.
			if (currItem != oldCurrItem) {
				currItemX = x;
			}
		}
	}
	
	public int getItemX(int item) {
		// Any anchor other than LEFT, RIGHT included, gives the centred position.
		if (anchor == Graphics.LEFT) {
			return x;
		} else {
			return x + ((w - fontStd.stringWidth((String) text.elementAt(item))) >> 1);
		}
	}

	public int getItemY(int item) {
		return (item * lineH) - visY + y;
	}
	
	public int getCurrY() {
		return getItemY(currItem);
	}
	
	private int itemUnderStylus() {

		if (Kbd.stylusY < y) {
			return BEFORE;
		} else if (Kbd.stylusY >= y + visH) {
			return AFTER;
		}

		// Example: y 50, visY 30, lineH 20 and a touch at 75 give (75 - 50 + 30) / 20 = item 2.
		int item = (Kbd.stylusY - y + visY) / lineH;
		if (item < numLines) {
			return item;
		} else {
			return AFTER;
		}
	}

	public void setStatus(int index, boolean enable) {
		// Java uses only the low five bits of a shift count, so index 32 shares the bit of index
		// 0.
		final int mask = 1 << index;

		if (enable) {
			// Set the selected bit
			status = status | mask;
		} else {
			// Clear the selected bit
			status = status & ~mask;
		}
	}
	
	public boolean getStatus(int index) {
		return ((status >> index) & 1) == 1;
	}
	
	public void setCurrItem(int newCurrItem) {
		if (currItem == newCurrItem) {
			return;
		}
		
		currItemX = x;
		
		currItem = newCurrItem;
		
		// Jumps visY with no animation, by the smallest amount that brings the item fully into
		// view.
		if (getCurrY() < y) {
			visY = currItem * lineH;
		} else if (getCurrY() >= y + visH) {
			visY = ((currItem + 1) * lineH) - visH;			
		}
	}

	public void centerH() {
		// Shrinks the box to its visible height and centres it in the old area: h 100 and visH 80
		// move y down by 10.
		y += (h - visH) >> 1;
		h = visH;
	}
	
	public int getFirstVisLine() {
		return visY / lineH;
	}
	
	public int getLinesPerPage() {
		// Counts a partly visible line as a whole one. set and addMenuItem keep visH a multiple of
		// lineH, so this gives visH / lineH unless visH is changed from outside.
		return (visH % lineH > 0) ? (visH / lineH) + 1 : visH / lineH;
	}
	
	public void scroll(int numLines) {
		// Starts from the first line that is at least partly visible, so the target is
		// line-aligned: visY 45, lineH 20 and 3 lines give alignY 100. The highlight is then moved
		// onto the first or last line of that target page if it would fall outside it.
		alignY = (getFirstVisLine() * lineH) + (numLines * lineH);
			if (alignY < 0) {
				alignY = 0;
			} else if (alignY + visH > fullH) {
				alignY = fullH - visH;
			}
			
			if (currItem * lineH < alignY) {
				currItemX = x;
				currItem = alignY / lineH;
			} else if (currItem * lineH >= alignY + visH) {
				currItemX = x;
				currItem = (alignY / lineH) + getLinesPerPage() - 1;
			}
	}
}
