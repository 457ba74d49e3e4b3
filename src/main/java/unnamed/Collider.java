/*
 * Keeps a grid of 64-pixel cells, each holding a linked list of Visitor entries that point at the
 * collidable objects whose boxes overlap that cell. updateVisits and removeFromCellMap keep those
 * lists in step with object boxes. A query starts with prepare, which stores a box in shared
 * static state, and then getNextObject is called until it returns null; each call yields one
 * overlapping object, with side and depth set by getIntersection. push runs a nested query for a
 * trial move and saves and restores all of that shared state around it, so it can be called in the
 * middle of an outer scan.
 */
package unnamed;

public class Collider implements Const {
	/**
	 * Inclusive edges of the current query box, set by prepare; getIntersection tests every object
	 * against them.
	 */
	private static int left, right, top, bottom;
	public static int depth;
	public static int side;
	
	/**
	 * One list head per cell, row-major at index cellX + cellY * cellMapW; initCellMap must run
	 * before any query or update touches it.
	 */
	public static Visitor[] cellMap;
	public static int cellMapW, cellMapH;

	public static int cellMapOrigX, cellMapOrigY;
	
	public static final int CELL_SIZE = 64;
	
	/*
	 * Returns the side of the intersection with the current box (0 if none)
	 * and stores the penetration depth in depth.
	 */
	public static int getIntersection(final GameObject obj) {
		int result = 0;
		
		// Edges are inclusive, so boxes that merely touch on one pixel row or column still count
		// as intersecting.
		if ((obj.getBoxY() <= bottom) && (obj.getBoxX() <= right) && (top <= obj.getBoxBottom()) && (left <= obj.getBoxRight())) {
			// The side is the one with the smallest overlap. Example: query 0..9 by 0..9 and
			// object x 8..15, y 0..9 give vertical overlaps of 10 and 10 and horizontal overlaps
			// of 2 and 16, so the result is side 2 with depth 2.
			if (obj.boxType == 0) {
				result = -1;
				depth = bottom - obj.getBoxY() + 1;
				
				int tmp = (obj.getBoxBottom() - top + 1);
				if (tmp < depth) {
					depth = tmp;
					result = 1;
				}
				
				tmp = (right - obj.getBoxX() + 1);
				if (tmp < depth) {
					depth = tmp;
					result = 2;
				}
				
				tmp = (obj.getBoxRight() - left  + 1);
				if (tmp < depth) {
					depth = tmp;
					result = -2;
				}
			} else {
				// Any other box type is treated as a polyline: only the midpoint of the query
				// box's bottom edge is tested, and it must fall inside the object's box.
				final int x = left + ((right - left) >> 1);
				final int y = bottom;
				
				if (MyUtils.between(x, obj.getBoxX(), obj.getBoxRight())) {					
					if (MyUtils.between(y, obj.getBoxY(), obj.getBoxBottom())) {
						// segment of the polyline under the middle of the bottom edge
						final int k = (x - obj.getBoxX()) / Settings.SEGMENT_LEN;
						final int x0 = obj.getBoxX() + k * Settings.SEGMENT_LEN;
						final int y0 = obj.getBoxY() + obj.data[k];
						final int y1 = obj.getBoxY() + obj.data[k + 1];
						
						// Linear interpolation of the surface height between the two neighbouring
						// points, which are SEGMENT_LEN apart; a positive tmp means the bottom
						// edge is below the surface by that many pixels. data must have an entry
						// at k + 1.
						final int tmp = y - (y0 + ((x - x0) * (y1 - y0)) / Settings.SEGMENT_LEN);
						if (tmp > 0) {
							depth = tmp;
							result = -1;
						}
					}
				}
			}
		}
		
		return result;
	}
	
	private static GameObject initiator;
	private static Visitor currentVisitor;
	
	/*
	 * Side values: -1 and 1 move vertically (down and up), -2 and 2 move
	 * horizontally (left and right).
	 */
	public final static boolean push(final GameObject pusher, final GameObject obj, int side, int dist, final boolean doNotCheck) {
		int nextX = obj.x;
		int nextY = obj.y;
		
		switch (side) {
		case 2:
			nextX = obj.x + dist;
			break;
		case -1:
			nextY = obj.y + dist;
			break;
		case -2:
			nextX = obj.x - dist;
			break;
		case 1:
			nextY = obj.y - dist;
			break;
		}

		// With doNotCheck set the move is applied without any scan and always succeeds.
		if (doNotCheck) {
			obj.setXY(nextX, nextY);
			return true;
		}

		// prepare and getNextObject overwrite every one of these statics, so they are saved here
		// and put back afterwards to let an outer getNextObject loop carry on where it stopped.
		final int oldLeft = Collider.left;
		final int oldRight = Collider.right;
		final int oldTop = Collider.top;
		final int oldBottom = Collider.bottom;
		final int oldDepth = Collider.depth;
		final int oldSide = Collider.side;
		
		final int oldCellX0 = cellX0;
		final int oldCellY0 = cellY0;
		final int oldCellX1 = cellX1;
		final int oldCellY1 = cellY1;
		final int oldCellX = cellX;
		final int oldCellY = cellY;

		final GameObject oldInitiator = initiator;
		final Visitor oldCurrentVisitor = currentVisitor;
		final int oldMarker = marker;

		final int dX = nextX - obj.x;
		final int dY = nextY - obj.y;
		// The trial box is the current box shifted by the move, and obj is passed as initiator so
		// it is never found to collide with itself.
		prepare(obj, obj.getBoxX() + dX, obj.getBoxY() + dY, obj.getBoxW(), obj.getBoxH());
		
		boolean collision = false;
		
		GameObject next;
		while ((next = getNextObject()) != null) {
			// polylines do not block unless moving down
			if (next.boxType == 1 && nextY <= obj.y) {
				continue;
			}
			collision = true;
			break;
		}

		Collider.left = oldLeft;
		Collider.right = oldRight;
		Collider.top = oldTop;
		Collider.bottom = oldBottom;
		Collider.depth = oldDepth;
		Collider.side = oldSide;
		
		cellX0 = oldCellX0;
		cellY0 = oldCellY0;
		cellX1 = oldCellX1;
		cellY1 = oldCellY1;
		cellX = oldCellX;
		cellY = oldCellY;
		
		initiator = oldInitiator;
		currentVisitor = oldCurrentVisitor;
		// The marker is restored too, so objects the outer scan has already stamped stay skipped.
		marker = oldMarker;
		
		if (!collision) {
			obj.setXY(nextX, nextY);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Moves pusher, not obj, by dist in the opposite direction without checking, because the two
	 * arguments are swapped in the call to push.
	 */
	public final static void back(final GameObject pusher, final GameObject obj, final int side, int dist) {
		push(obj, pusher, getOppositeSide(side), dist, true);
	}
	
	public static int getOppositeSide(final int dir) {
		return -dir;
	}
	
	private static int cellX0, cellY0, cellX1, cellY1;
	private static int cellX, cellY;
	
	/**
	 * Stamp for the current query: objects whose collisionMarker equals it have already been
	 * examined in this query. Objects stamped by a nested push carry a different value, so the
	 * outer scan still examines them.
	 */
	private static int marker;
	
	/**
	 * Cell indices are clamped, so a box partly outside the map still scans the edge cells.
	 * Incrementing marker turns every earlier stamp stale.
	 */
	public final static void prepare(final GameObject initiator, final int x, final int y, final int w, final int h) {
		Collider.initiator = initiator;
		
		left = x;
		right = x + w - 1;
		top = y;
		bottom = y + h - 1;
		
		cellX0 = xToCells(left);
		cellY0 = yToCells(top);
		cellX1 = xToCells(right);
		cellY1 = yToCells(bottom);
		
		cellX = cellX0;
		cellY = cellY0;
		
		currentVisitor = cellMap[cellX + cellY * cellMapW]; 
		
		side = 0;
		
		++marker;
	}
	
	/**
	 * Walks the cell lists row by row from cellX0 to cellX1 and from cellY0 to cellY1. Objects
	 * spanning several cells are stamped on first sight, so each one is tested at most once per
	 * query, even when it does not intersect.
	 */
	public final static GameObject getNextObject() {
		while (true) {
			if (currentVisitor != null) {
				final GameObject obj = currentVisitor.object;
				currentVisitor = currentVisitor.next;
				
				if (obj.collisionMarker != marker && obj != initiator) {
					side = getIntersection(obj);
					
					obj.collisionMarker = marker;
					
					if (side != 0) {
						return obj;
					}
				}
			} else {
				if (++cellX > cellX1) {
					cellX = cellX0;
					++cellY;
					
					if (cellY > cellY1) {
						return null;
					}
				}
				currentVisitor = cellMap[cellX + cellY * cellMapW];
			}
		}
	}
	
	private static void out(String s) {
		System.out.println(s);
	}
	
	/**
	 * Cell counts round up: a width of 130 gives (130 + 63) / 64 = 3 columns. Resetting marker
	 * assumes stamps from the old map no longer matter.
	 */
	public final static void initCellMap(final int x, final int y, final int w, final int h) {
		cellMapOrigX = x;
		cellMapOrigY = y;
		
		cellMapW = (w + CELL_SIZE - 1) / CELL_SIZE;
		cellMapH = (h + CELL_SIZE - 1) / CELL_SIZE;
		
		cellMap = null;
		cellMap = new Visitor [cellMapW * cellMapH];
		
		marker = 0;
	}
	
	/**
	 * Computes the cell rectangle the object's box now covers and compares it with the rectangle
	 * stored on the object. It adds visitors for cells that are only in the new rectangle and
	 * unlinks them from cells that are only in the old one, so cells in both are left untouched.
	 */
	public final static void updateVisits(final GameObject obj) {
		if (!obj.collidable) {
			return;
		}

		final int oldLeft = obj.getBoxX();
		final int oldTop = obj.getBoxY();
		final int oldRight = obj.getBoxRight();
		final int oldBottom = obj.getBoxBottom();
		
		int cellX0 = xToCells(oldLeft);
		int cellY0 = yToCells(oldTop);
		int cellX1 = xToCells(oldRight);
		int cellY1 = yToCells(oldBottom);
		
		// Cheap exit: a move that stays inside the same cells needs no list changes.
		if (cellX0 == obj.cellX0 && cellX1 == obj.cellX1 && cellY0 == obj.cellY0 && cellY1 == obj.cellY1) {
			return;
		}
		
		// New visitors are pushed on the list head. A stored rectangle of -1 values never matches
		// a cell of 0 or more, so a newly added object goes into every cell it covers.
		for (int x = cellX0; x <= cellX1; ++x) {
			for (int y = cellY0; y <= cellY1; ++y) {
				if (x >= obj.cellX0 && x <= obj.cellX1 && y >= obj.cellY0 && y <= obj.cellY1) {
					continue;
				}
				final int index = y * cellMapW + x;
				cellMap[index] = new Visitor(obj, cellMap[index]);
			}
		}
		
		// -1 marks an object that is not in the map, as removeFromCellMap leaves it, so there is
		// nothing to unlink.
		if (obj.cellX0 != -1) {
			for (int x = obj.cellX0; x <= obj.cellX1; ++x) {
				for (int y = obj.cellY0; y <= obj.cellY1; ++y) {
					if (x >= cellX0 && x <= cellX1 && y >= cellY0 && y <= cellY1) {
						continue;
					}
					
					final int index = y * cellMapW + x;
					Visitor cur = cellMap[index];
					Visitor prev = null;
					while (cur != null) {
						if (cur.object != obj) {
							prev = cur;
							cur = cur.next;
							continue;
						}
						break;
					}
					
					if (cur != null) {
						if (prev == null) {
							cellMap[index] = cur.next;
						} else {
							prev.next = cur.next;
						}
					}
				}
			}
		}
		
		obj.cellX0 = cellX0;
		obj.cellX1 = cellX1;
		obj.cellY0 = cellY0;
		obj.cellY1 = cellY1;
	}
	
	/**
	 * Example with origin 0: x = 200 gives cell 3, which is clamped to 2 when cellMapW is 3.
	 * Coordinates left of the origin end up in cell 0.
	 */
	private final static int xToCells(int x) {
		x = (x - cellMapOrigX) / CELL_SIZE;
		if (x < 0) {
			x = 0;
		}
		if (x > cellMapW - 1) {
			x = cellMapW - 1;
		}
		return x;
	}
	
	private final static int yToCells(int y) {
		y = (y - cellMapOrigY) / CELL_SIZE;
		if (y < 0) {
			y = 0;
		}
		if (y > cellMapH - 1) {
			y = cellMapH - 1;
		}
		return y;
	}
	
	/**
	 * Scans the cells covered by the object's current box and unlinks the first visitor for obj in
	 * each one.
	 */
	public final static void removeFromCellMap(final GameObject obj) {
		if (obj.cellX0 == -1) return;
		
		int left = obj.getBoxX();
		int top = obj.getBoxY();
		int right = obj.getBoxRight();
		int bottom = obj.getBoxBottom();
		
		int cellX0 = xToCells(left);
		int cellY0 = yToCells(top);
		int cellX1 = xToCells(right);
		int cellY1 = yToCells(bottom);
		
		for (int x = cellX0; x <= cellX1; ++x) {
			for (int y = cellY0; y <= cellY1; ++y) {
				final int index = y * cellMapW + x;
				Visitor cur = cellMap[index];
				Visitor prev = null;
				while (cur != null) {
					if (cur.object != obj) {
						prev = cur;
						cur = cur.next;
						continue;
					}
					break;
				}
				
				if (cur != null) {
					if (prev == null) {
						cellMap[index] = cur.next;
					} else {
						prev.next = cur.next;
					}
				}
			}
		}
		
		// Resetting these to -1 makes the next updateVisits treat the object as new.
		obj.cellX1 = obj.cellY1 = obj.cellX0 = obj.cellY0 = -1;
	}
}
