/**
 * Both tests use a box centred on the origin, spanning -xMax to xMax and -yMax to yMax.
 */
public final class LineClipper {
	private static int computeOutCode(int x, int y, int xMax, int yMax) {
		int code = 0;         // initialised as being inside of clip window

		if (x < -xMax) {        // to the left of clip window
			code |= 1;
		}
		if (x > xMax) {        // to the right of clip window
			code |= 2;
		}
		if (y < -yMax) {        // below the clip window
			code |= 4;
		}
		if (y > yMax) {        // above the clip window
			code |= 8;
		}
		return code;
	}
	
	/**
	 * Prueft, ob die Strecke das Rechteck schneidet.
	 */
	public static boolean segmentIntersectsBox(int x1, int y1, int x2, int y2,
											   int xMax, int yMax) {
		int[] p1 = new int[]{ x1, y1 };
		int[] p2 = new int[]{ x2, y2 };
		int[] window = new int[]{ xMax, yMax };
	
		int outCode1 = computeOutCode(p1[0], p1[1], xMax, yMax);
		int outCode2 = computeOutCode(p2[0], p2[1], xMax, yMax);
		float t1 = 0;
		float t2 = 1;
		// Endpoints that share an outcode bit are rejected at once.
		if ((outCode1 & outCode2) != 0)
			return false;
		else {
			int flag = 1;
			// Each bit set in one outcode is clear in the other, so the endpoints differ on that
			// axis and the divisions below are by nonzero values.
			try {
				for (int it = 0; it < 2; it++) {
					if ((outCode1 & flag) != 0)
						t1 = Math.max(t1, (float) (-p1[it] - window[it]) / (p2[it] - p1[it]));
					else if ((outCode2 & flag) != 0)
						t2 = Math.min(t2, (float) (-p1[it] - window[it]) / (p2[it] - p1[it]));
					flag <<= 1;
					
					if ((outCode1 & flag) != 0)
						t1 = Math.max(t1, (float) (-p1[it] + window[it]) / (p2[it] - p1[it]));
					else if ((outCode2 & flag) != 0)
						t2 = Math.min(t2, (float) (-p1[it] + window[it]) / (p2[it] - p1[it]));
					flag <<= 1;
				}
			} catch (Exception exc){
				
			}
			if (t1 <= t2)
				return true;
		}
		return false;
	}
	
	/**
	 * Prueft, ob der Punkt echt innerhalb des Rechtecks liegt.
	 * @param px
	 * @param py
	 * @param xMax
	 * @param yMax
	 * @param xMin
	 * @param yMin
	 * @return Wahr, wenn der Punkt innerhalb des Rechtecks liegt
	 */
	public static boolean isInsideRect(int px, int py,
									   int xMax, int yMax,
									   int xMin, int yMin) {
		// The comparisons are strict, so a point on an edge counts as outside.
		return px < xMax && px > xMin && py < yMax && py > yMin;
	}
}
