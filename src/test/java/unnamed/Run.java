package unnamed;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The run command: starts the game under Robolectric and plays the script in the property
 * "script", steps split by spaces or ';': wait:MS, state:N (waits until Game.state is N, 30 s at most), key:NAME (press and release), down:NAME,
 * up:NAME, tap:X,Y, drag:X1,Y1,X2,Y2, touch:X,Y (puts a finger down and holds it), move:X,Y (moves
 * it), lift (lifts it), turn:portrait or turn:landscape (turns the device), shot:NAME (saves
 * target/NAME.png). Prints each change of Game.state.
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Host.SCREEN)
public class Run {
	@Test
	public void run() throws Exception {
		Host host = new Host();
		int[] finger = new int[2];
		for (String step : System.getProperty("script", "wait:8000 shot:start").trim().split("[;\\s]+")) {
			String[] a = step.split("[:,]");
			switch (a[0]) {
			case "wait": host.run(Long.parseLong(a[1])); break;
			case "state": host.until(Integer.parseInt(a[1])); break;
			case "key": host.press(a[1]); break;
			case "down": host.key(a[1], true); host.run(50); break;
			case "up": host.key(a[1], false); host.run(50); break;
			case "tap": host.tap(Integer.parseInt(a[1]), Integer.parseInt(a[2])); break;
			case "drag": host.drag(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])); break;
			case "touch":
			case "move":
				finger = new int[] {Integer.parseInt(a[1]), Integer.parseInt(a[2])};
				host.touch(a[0].equals("touch") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, finger[0], finger[1]);
				host.run(50);
				break;
			case "lift": host.touch(MotionEvent.ACTION_UP, finger[0], finger[1]); host.run(50); break;
			case "turn": host.turn(a[1].equals("portrait")); host.run(50); break;
			case "shot": host.shot(a[1]); break;
			default: throw new IllegalArgumentException("step " + step);
			}
		}
		host.stop();
	}
}
