package play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs GameActivity and plays the steps of -Dsteps, printing a line after each.
 * mvn -q test -Dtest=Play -Dsteps="wait 1; tap 240 360; wait 20; back; wait 2"
 * Steps: wait S | tap X Y | hold X Y S | back | pause | resume (X, Y in 480 x 800 game units, y up).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() {
		String steps = System.getProperty("steps", "wait 2");
		GameDriver game = new GameDriver();
		try {
			System.out.println("start " + game.trace());
			for (String step : steps.split(";")) {
				String[] w = step.trim().split("\\s+");
				if (w[0].isEmpty()) {
					continue;
				}
				switch (w[0]) {
				case "wait":
					game.waitFor(Double.parseDouble(w[1]));
					break;
				case "tap":
					game.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
					break;
				case "hold":
					game.hold(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Double.parseDouble(w[3]));
					break;
				case "back":
					game.back();
					break;
				case "pause":
					game.pause();
					break;
				case "resume":
					game.resume();
					break;
				default:
					throw new IllegalArgumentException("unknown step: " + step);
				}
				System.out.println(step.trim() + " " + game.trace() + ("pause".equals(w[0]) ? " | " + game.preferences() : ""));
				if (game.exitRequested) {
					System.out.println("the app asked to exit; the run ends");
					break;
				}
			}
		} finally {
			game.close();
		}
	}
}
