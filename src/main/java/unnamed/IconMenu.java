/*
 * Draws a row of icons along the bottom of a rectangle, and each icon can open a column of
 * sub-icons that slide upward above it. It reports the key of whatever the stylus or the keys
 * picked. reset sets the area and animations and must come before addItem, since each entry's size
 * is read from its frame. Every addition reruns recalcParams, which fixes spacing and the row's
 * base line. process handles input once per frame, and draw renders the menu and advances the
 * slide.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * items[i][0] is the main icon of column i, and items[i][1..] are its sub-icons, stacked upward
 * from it.
 */
public class IconMenu {
	//ключ (біти 0-15), frame id (16-31), ширина (32-47), висота (48-63)
	private static long [][] items;
	
	private static int animId;
	
	private static int selColumn, selRow;
	private static int startX;
	private static int baseY;
	private static int dx, dy;
	private static int pal;
	/**
	 * Set by process only in the frame where a choice was made, otherwise -1.
	 */
	public static int selectedItemKey = -1;
	
	
	// для аналізу відкриття/закриття підсписків:
	private static int openedItem = -1;
	/**
	 * Centre y per sub-icon of the open column; draw moves each currY halfway toward its targetY.
	 */
	private static int [] targetY;
	private static int [] currY;
	private static int x,y,w,h;
	
	private static Animation selAnimLD;
	private static Animation selAnimLU;
	private static Animation selAnimRD;
	private static Animation selAnimRU;
	private static int selPal;
	
	private static boolean hasSelector;
	
	public static void reset(int x, int y, int w, int h, int animId, int selAnimId) {
		IconMenu.x = x;
		IconMenu.y = y;
		IconMenu.w = w;
		IconMenu.h = h;
		
		IconMenu.animId = animId;
		pal = Animation.getFirstPalette(animId);
		
		// Four consecutive animation ids give the selector corners, which draw places at the
		// lower-left, upper-left, lower-right and upper-right of the selected icon.
		if(selAnimId > -1) {
			selAnimLD = new Animation(selAnimId);
			selAnimLU = new Animation(selAnimId+1);
			selAnimRD = new Animation(selAnimId+2);
			selAnimRU = new Animation(selAnimId+3);
			
			selPal = Animation.getFirstPalette(selAnimId);
			hasSelector = true;
		} else {
			selAnimLD = selAnimLU = selAnimRD = selAnimRU = null;
			hasSelector = false;
		}
		
		
		items = null;
		targetY = currY = null;
		selRow = selColumn = 0;
		startX = baseY = 0;
		dx = dy = 0;
		System.gc();
	}

	/**
	 * Кожен key має бути різний і не 0.
	 * 
	 */
	public static void addItem(int key, int animFrameId) {
		if(items == null) {
			items = new long[1][1];
		} else {
			long [][] temp = new long[items.length + 1][];
			for(int i = 0; i < items.length; i++)
				temp[i] = items[i];
			temp[items.length] = new long[1];
			
			items = temp;
		}
		// setKey only ORs bits in, so it relies on the new entry still being zero.
		setKey(items.length-1, 0, key);
		setFrameId(items.length-1, 0, animFrameId);
		recalcParams();
	}
	
	public static void addSubItem(int index, int key, int animFrameId) {
		long temp [] = new long[items[index].length+1];
		System.arraycopy(items[index], 0, temp, 0, items[index].length);
		
		items[index] = temp;
		setKey(index, items[index].length-1, key);
		setFrameId(index, items[index].length-1, animFrameId);
		recalcParams();
		// An open column is reopened so that targetY and currY match the new sub-icon count, since
		// draw indexes them per sub-icon.
		if(openedItem == index)
			openSubList(index);
	}
	
	
	public static boolean itemExist(int mainIndex, int key) {
		for(int i = 0; i < items[mainIndex].length; i++)
			if(getKey(mainIndex, i) == key)
				return true;
		return false;
	}
	
	
	/**
	 * Builds an array one shorter, so the key must occur exactly once in the column; a selection
	 * left past the end is pulled back to the last row.
	 */
	public static void deleteSubItem(int mainIndex, int key) {
		if(items[mainIndex] == null) return;
		long [] temp = new long[items[mainIndex].length-1];
		int counter = 0;
		for(int i = 0; i < items[mainIndex].length; i++) {
			if(getKey(mainIndex, i) == key)
				continue;
			temp[counter++] = items[mainIndex][i];
		}
		items[mainIndex] = temp;
		if(selColumn == mainIndex && selRow >= temp.length)
			selRow = temp.length-1;
		recalcParams();
	}
	
	
	public static void deleteItem(int mainIndex) {
		if(items[mainIndex] == null) return;
		// Keeps only the main icon and drops every sub-icon of that column.
		items[mainIndex] = new long[]{items[mainIndex][0]};
	}
	

	//ключ виставляється зразу при добавленні елемента
	private static int getKey(int mainIndex, int addIndex) {
		return (int)(items[mainIndex][addIndex] & 0xffffL);
	}
	private static void setKey(int mainIndex, int addIndex, int key) {
		// The key must fit in 16 bits and be set only once, on a zeroed entry.
		items[mainIndex][addIndex] |= key;
	}
	
	private static int getFrameId(int mainIndex, int addIndex) {
		return (int)((items[mainIndex][addIndex] >>> 16) & 0xffffL);
	}
	public static void setFrameId(int mainIndex, int addIndex, int id) {
		// Clearing the bits above the key lets the frame be swapped later; width and height are
		// then refreshed from the new frame's rectangle.
		items[mainIndex][addIndex] &= 0xffffL;//лишаємо тільки ключ
		items[mainIndex][addIndex] |= ((long)id << 16);
		
		//w,h
		int []rect = Animation.getRect(IconMenu.animId, id);
		items[mainIndex][addIndex] |= ((long)rect[2] << 32);
		items[mainIndex][addIndex] |= ((long)rect[3] << 48);
	}
	
	private static int getW(int mainIndex, int addIndex) {
		return (int)((items[mainIndex][addIndex]>>>32) & 0xffffL);
	}
	
	private static int getH(int mainIndex, int addIndex) {
		return (int)((items[mainIndex][addIndex]>>>48) & 0xffffL);
	}
	
	public static void draw(Graphics g) {
		int xx = startX;
		
		//selector draw parems:
		int sx = 0,sy = 0,sw = 0,sh = 0;
		
		for(int i = 0; i < items.length; i++) {
			int centerX = xx+(getW(i, 0)>>1);
			Animation.drawFrame(g, centerX, baseY, IconMenu.animId
					, getFrameId(i, 0), pal);
			
			if(selColumn == i && selRow == 0) {
				sx = centerX-(getW(i, 0)>>1);
				sy = baseY-(getH(i, 0)>>1);
				sw = getW(i, 0);
				sh = getH(i, 0);
			}
			
			//pidlista:
			if(openedItem != i) {
				xx = (getW(i, 0)>>1) + dx + centerX;
				continue;
			}
			
			int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
			// Clipping to the area above the main icon's top hides sub-icons while they still
			// overlap the row.
			g.setClip(0, 0, ScreenCanvas.width, baseY - (getH(i, 0)>>1));
			for(byte k = 1; k < items[i].length; k++) {
				// The fourth sub-icon of the first column is drawn with its x shifted right by
				// half its width and its y up by half its height.
				if(i == 0 && k == 4) {
					Animation.drawFrame(g, centerX + (getW(i, k)>>1) 
							, currY[k-1] - (getH(i, k)>>1), animId
							, getFrameId(i, k), pal);
				} else {
					Animation.drawFrame(g, centerX, currY[k-1], animId
						, getFrameId(i, k), pal);
				}
				
				if(selColumn == i && selRow == k) {
					sx = centerX-(getW(i, k)>>1);
					sy = currY[k-1]-(getH(i, k)>>1);
					sw = getW(i, k);
					sh = getH(i, k);
				}
				
				// Halving the gap each frame: moving from 200 toward 120, the position goes to
				// 160, then 140, then 130.
				currY[k-1] = (currY[k-1]+targetY[k-1])>>1;
			}
			
			g.setClip(cx,cy,cw,ch);
			xx = (getW(i, 0)>>1) + dx + centerX;
		}
		
		//draw selector:
		if(hasSelector) {
			selAnimLD.draw(g, sx, sy+sh, selPal);
			selAnimLU.draw(g, sx, sy, selPal);
			selAnimRD.draw(g, sx+sw, sy+sh, selPal);
			selAnimRU.draw(g, sx+sw, sy, selPal);
		}
	}
	
	/**
	 * Example: w = 240 and three icons 40 wide give sum 120 and dx = 120 / 3 = 40, which the cap
	 * at the first icon's width leaves at 40; the total becomes 200 and startX is x + 20.
	 */
	private static void recalcParams() {
		int sum = 0;
		
		for(byte i = 0; i < items.length; i++)
			sum += getW(i, 0);
		
		int visibleSize = w-sum;
		if(visibleSize <= 0) {
			dx = 0;
		} else
			dx = visibleSize / items.length;
		
		int maxSize = getW(0, 0);
		if(dx > maxSize)
			dx = maxSize;
		
		sum += (items.length-1)*dx;
			
		
		startX = x + ((w-sum)>>1);
			
		maxSize = 0;
		for(byte i = 0; i < items.length; i++)
			if(getH(i, 0) > maxSize)
				maxSize = getH(i, 0);
		// The main row's centre line sits half the tallest main icon above the area's bottom.
		baseY = y + h - (maxSize>>1);
			
		
		//треба найвищого з дочірніх
		maxSize = 0;
		int colTallest = 0;//кількість дочірніх у найвищій колонці
		for(byte i = 0; i < items.length; i++) {//цикл по колонках головного списку
			int colSize = (getH(i, 0)>>1);
			for(byte k = 1; k < items[i].length; k++)
				colSize += getH(i, k);
			
			if(colSize > maxSize) {
				maxSize = colSize;
				colTallest = items[i].length-1;
			}
		}
		
		// dy spreads the free height above the row among the sub-icons of the tallest column; with
		// a stylus, one first-icon height is also kept free.
		visibleSize = (baseY - y) - maxSize;
		if(Game.hasStylus)
			visibleSize -= getH(0, 0);
		
		if(visibleSize > 0 && colTallest != 0) {
			dy = visibleSize/colTallest;
			if(dy > (getH(0, 0)>>1))
				dy = (getH(0, 0)>>1);
		} else {
			dy = 0;
		}
	}
	
	public static void process() {
		selectedItemKey = -1;
		int xx = startX;
		for(int i = 0; i < items.length; i++) {
			int ih = getH(i, 0);
			int iy = baseY - (ih>>1);
			int iw = getW(i, 0);
			if(Kbd.stylus == Kbd.PRESSED 
				&& Kbd.stylusInRect(xx, iy, iw, ih)) {
					// Consuming the press stops a later icon in this loop from taking the same
					// tap.
					Kbd.stylus = Kbd.NONE;
					Game.playSound(Const.SOUND_menu_click);
					Game.vibrateIfStylus();
					selectedItemKey = getKey(i, 0);
					selColumn = i;
					selRow = 0;
				
				if(items[i].length > 1) {
					if(openedItem == i) {
						openedItem = -1;
					} else {
						openSubList(i);
					}
				}
			} else {
				if(i == openedItem) {
					// Sub-icon hit boxes stack upward, starting dy above the main icon's top, and
					// cy is each box's bottom edge.
					int cy = iy-dy;
					int cx = xx+(iw>>1);
					for(int k = 1; k < items[i].length; k++) {
						iw = getW(i, k);
						ih = getH(i, k);
						
						if(Kbd.stylus == Kbd.PRESSED 
							&& Kbd.stylusInRect(cx-(iw>>1)
								,cy-ih, iw, ih)) {
								Kbd.stylus = Kbd.NONE;
								Game.playSound(Const.SOUND_menu_click);
								Game.vibrateIfStylus();
								selectedItemKey = getKey(i, k);
								selColumn = i;
								selRow = k;
						}
						cy -= ih + dy;
					}
				}
			}
			
			xx += getW(i, 0) + dx;
		}
		
		if(hasSelector) {
			if(Kbd.fire) {
				Kbd.fire = false;
				
				// Fire reports the selected entry's key and, on a main icon, toggles its column.
				selectedItemKey = getKey(selColumn, selRow);
								
				if(selRow == 0 && items[selColumn].length > 1) {
					if(openedItem == selColumn) {
						openedItem = -1;
					} else {
						openSubList(selColumn);
					}
				}
			} else if(Kbd.left) {
				Kbd.left = false;
				
				// Leaving the open column closes it and puts the selection back on the main row.
				if(selColumn > 0) {
					selColumn--;
					if(openedItem == selColumn+1) {
						openedItem = -1;
						selRow = 0;
					}
				}
			} else if(Kbd.right) {
				Kbd.right = false;
				
				if(selColumn < items.length-1) {
					selColumn++;
					
					if(openedItem == selColumn-1) {
						openedItem = -1;
						selRow = 0;
					}
				}
				
			} else if(Kbd.up) {
				// Up opens the column at its first sub-icon or moves one row higher; down moves
				// one row back and closes the column once it reaches the main icon.
				Kbd.up = false;
				
				if(items[selColumn].length <= 1) return;
				
				if(openedItem == selColumn) {
					if(selRow < items[selColumn].length-1)
						selRow++;
				} else {
					openSubList(selColumn);
					selRow = 1;
				}
				
			} else if(Kbd.down) {
				Kbd.down = false;
				
				if(items[selColumn].length <= 1) return;
				
				if(openedItem == selColumn) {
					if(selRow > 0)
						selRow--;
					else
						openedItem = -1;
				}
			}
		}
	}
	
	public static void closeAll() {
		openedItem = -1;
		selRow = 0;
	}
	
	/**
	 * Targets stack upward from dy above the main icon's top. Start positions sit just below that
	 * top, inside the clipped area, so the icons slide up from behind the row.
	 */
	private static void openSubList(int i) {
		openedItem = i;
		targetY = new int[items[i].length-1];
		currY = new int[items[i].length-1];
		int cy = baseY - (getH(i, 0)>>1);
		
		int cury = cy-dy;
		for(byte k = 1; k < items[i].length; k++) {
			targetY[k-1] = cury - (getH(i, k)>>1);
			currY[k-1] = cy + (getH(i, k)>>1);
			cury -= getH(i, k) + dy;
		}
	}
	
	/**
	 * Also opens the found column, even when the key is the main icon's; an unknown key changes
	 * nothing.
	 */
	public static void setSelector(int key) {
		for(int i = 0; i < items.length; i++) {
			for(int k = 0; k < items[i].length; k++) {
				if(getKey(i, k) == key) {
					selColumn = i;
					selRow = k;
					if(openedItem != i)
						openSubList(i);
					
					return;
				}
			}
		}
	}
	
	public static void setFrameId(int key, int frameId) {
		for(int i = 0; i < items.length; i++) 
			for(int k = 0; k < items[i].length; k++) 
				if(getKey(i, k) == key) 
					setFrameId(i, k, frameId);
	}
}
