package net.galbetro.brave;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start under Robolectric (not a test of its own): launches the game and runs the steps
 * given in -Dsteps (separated by ';') or in the file -Dsteps.file, printing one line of state
 * after each. Steps: tap X Y, hold X Y, release, frames N, back, yes, no (X Y on the 360x240
 * screen).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void play() throws Exception {
		String steps = System.getProperty("steps", "");
		String file = System.getProperty("steps.file");
		// A steps file replaces -Dsteps rather than adding to it.
		if (file != null) {
			steps = new String(Files.readAllBytes(Paths.get(file)));
		}
		Host host = new Host();
		// The start line shows the state after one frame.
		host.frame();
		System.out.println("start | " + host.state());
		for (String step : steps.split("[;\n]")) {
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
			case "tap":
				host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "hold":
				host.hold(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				// Only hold and release run a frame of their own.
				host.frame();
				break;
			case "release":
				host.release();
				host.frame();
				break;
			case "frames":
				host.frames(Integer.parseInt(w[1]));
				break;
			case "back":
				host.back();
				break;
			case "yes":
			case "no":
				// With no dialog open, yes and no only print a state line.
				if (host.dialog() != null) {
					host.answer(w[0].equals("yes"));
				}
				break;
			default:
				// Blank or unknown steps print nothing.
				continue;
			}
			System.out.println(step.trim() + " | " + host.state());
		}
	}
}
