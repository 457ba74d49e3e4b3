/*
 * Holds small static helpers: stepping along a line Bresenham-style, skipping stream bytes by
 * reading them into a buffer, and exclusive and inclusive range tests.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class MyUtils {
	private final static int SKIP_FRAGMENT_SIZE = 256;

	/*
	 * Draw line by one point
	 * Return next point(x, y) or null
	 */
	private static int[] nextPoint = new int[2];
	/**
	 * Returns the shared nextPoint array, overwritten by each call, or null when both axis gaps to
	 * the end are under draw_dist. Otherwise it takes draw_dist steps on the faster axis, also
	 * moving on the slower one while err is not negative: from (0,0) to (10,4) with draw_dist 2,
	 * err starts at -2, step one gives x=1 and err 6, step two moves y to 1 and x to 2, returning
	 * (2,1).
	 */
	public static int[] getBresLinePoint(int x, int y, int endx, int endy, int draw_dist) {
		int dist_x = endx - x;
		int dist_xabs = dist_x;
		if (dist_xabs < 0) dist_xabs *= -1;
		
		int dist_y = endy - y;
		int dist_yabs = dist_y;
		if (dist_yabs < 0) dist_yabs *= -1;
		
		if ( ((dist_xabs < draw_dist) && (dist_yabs < draw_dist))) 
			return null;

		int dx, dy, pdx, pdy, ddx, ddy, deltaslowdirection, deltafastdirection, err;
		if(dist_x>0) dx=1; 
		else if(dist_x<0) dx=-1; 
		else dx=0;
		if(dist_y>0) dy=1; 
		else if(dist_y<0) dy=-1; 
		else dy=0;
		pdx=dx; pdy=0;
		ddx=0; ddy=dy;
		deltaslowdirection=dist_yabs;
		deltafastdirection=dist_xabs;
		if(dist_yabs>dist_xabs) 
		{
			pdx=0; pdy=dy;
			ddx=dx; ddy=0;
			deltaslowdirection=dist_xabs;
			deltafastdirection=dist_yabs;
		}
		err=2*deltaslowdirection-deltafastdirection;
		for(; draw_dist>0; --draw_dist)
		{
			while(!(err<0)) 
			{
				err-=2*deltafastdirection; x+=ddx; y+=ddy;
			}

			x+=pdx; y+=pdy; err+=2*deltaslowdirection;
		}
		nextPoint[0] = x;
		nextPoint[1] = y;
		return nextPoint;
	}

	/*
	 * Quick skip in IS by fragment
	 */
	public static void qSkip(InputStream in, int skipLen) throws IOException {
	 // Reads and discards at most 256 bytes per call; at end of stream it stops silently with
	 // bytes still unskipped.
	 int read = 0;
	 byte[] block = new byte[SKIP_FRAGMENT_SIZE];
	 while (skipLen>0 && ((read = in.read(block, 0, 
		 (skipLen>SKIP_FRAGMENT_SIZE)?SKIP_FRAGMENT_SIZE:skipLen)) != -1))
	 {
		 skipLen -=read;
	 }
	}

	/**
	 * Excludes both bounds, so between(5,5,10) is false while betweenEq(5,5,10) is true.
	 */
	public static boolean between(int num, int from, int to) {
		return ((num > from) && (num < to));
	}

	public static boolean betweenEq(int num, int from, int to) {
		return ((num >= from) && (num <= to));
	}	

}
