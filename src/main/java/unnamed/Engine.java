/*
 * Manages a pool of 300 game objects that init builds once and createObject hands out in order,
 * with ids counting up from 1000. process runs each live object, then Location.recalcMapCoords,
 * and moves live objects to the front when needCompacting is set. draw renders one layer at a
 * time. init must run first, and it also loads the packed rectangles that getRect unpacks.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class Engine implements Const {
	public static GameObject [] objects = new GameObject [300];
	public static int objCount;
	private static int autoId;
	public static GameObject focusedObj;
	public static boolean needCompacting;
	public static VectorAnimation staticVectAnim;
	public static long [] rects ;
	private static int [] rect = new int[4];


	public static void init(DataInputStream da) throws IOException {
		for(int i = 0; i < objects.length; i++)
			objects[i] = new GameObject();
		staticVectAnim = new VectorAnimation(0);
		reset();
		
		short rectsSize = da.readShort();
		rects = new long[rectsSize];
		for(int i = 0; i < rectsSize; i++)
			rects[i] = da.readLong();
	}

	public static void reset() {
		autoId = 1000;
		focusedObj = null;
		objCount = 0;
		needCompacting = false;
	}

	/**
	 * Returns null once every slot is taken; a reused slot is cleared by reset before it gets its
	 * id.
	 */
	public static GameObject createObject() {
		if(objCount < objects.length) {
			GameObject newObj = objects[objCount];
			objCount++;
			newObj.reset();
			newObj.id = autoId;
			autoId++;
			return newObj;
		} else {
			out("Too many objects.");
			return null;
		}
	}


	public static void process(){
		for(int i = 0; i < objCount; i++)
			if(!objects[i].deleted)
				objects[i].PROCESS();
		Location.recalcMapCoords();
		
		// Live objects are swapped forward, not copied: A, B (deleted), C becomes A, C, B with
		// objCount 2, so B's instance stays in the pool for the next createObject.
		if(needCompacting) {
			int k = 0;
			for(int i = 0; i < objCount; i++)
				if(!objects[i].deleted) {
					if(i != k) {//ущільнюємо масив
						GameObject temp = objects[k];
						objects[k] = objects[i];
						objects[i] = temp;
					}
					k++;
				}
			objCount = k;
			needCompacting = false;
		}
	}

	public static void draw(Graphics g, int layer){
		for(int i = 0; i < objCount; i++)
			if(objects[i].layer == layer && !objects[i].deleted)
				objects[i].DRAW(g);
	}

	public static GameObject findObject(int id) {
		for(int i = 0; i < objCount; i++)
			if(!objects[i].deleted && objects[i].id == id)
				return objects[i];
		return null;
	}
	
	public static GameObject findObjectByType(int type) {
		for(int i = 0; i < objCount; i++)
			if(!objects[i].deleted && objects[i].type == type)
				return objects[i];
		return null;
	}

	private static void out(String text) {
		System.out.println(text);
	}

	/**
	 * Subtracting 32000 allows negative positions, so low bits of 32010 give x = 10. The same
	 * array is overwritten on each call, so copy its values before calling again.
	 */
	public static int[] getRect(int index) {
		if(index < rects.length) {
			rect[0] = (int)(rects[index] & 0xffffL)-32000;
			rect[1] = (int)((rects[index] >> 16) & 0xffffL)-32000;
			rect[2] = (int)((rects[index] >> 32) & 0xffffL);
			rect[3] = (int)((rects[index] >> 48) & 0xffffL);
			return rect;
		}
		return null;
	}

	public static void moveLastToFirst() {
		GameObject e = objects[objCount-1];
		for(int i = objCount-2; i >= 0; i--)
			objects[i+1] = objects[i];
		objects[0] = e;
	}

	/**
	 * Shifts entries one place right from the end until first is met, then puts the old last
	 * object just after it; first must sit below the last slot.
	 */
	public static void moveLastAfterThis(GameObject first) {
		GameObject e = objects[objCount-1];
		int i = objCount-2;
		while(true)
			if(objects[i] == first) {
				objects[i+1] = e;
				break;
			} else 
				objects[i+1] = objects[i--];
	}

	public static int getObjectsCount(int type) {
		int res = 0;
		for(int i = 0; i < objCount; i++)
			if(objects[i].type == type)
				res++;
		return res;
	}

	public static GameObject[] getObjects(int type) {
		GameObject []objs = new GameObject[getObjectsCount(type)];
		int counter = 0;
		for(int i = 0; i < objCount; i++)
			if(objects[i].type == type)
				objs[counter++] = objects[i];
		return objs;
	}
}
