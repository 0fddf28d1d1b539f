package net.galbetro.brave;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	Host host;

	@Before
	public void launch() {
		host = new Host();
	}

	@Test
	public void launchOpensTheTitleAndFadesInTheMenu() {
		assertTrue(host.main.scene instanceof Title);
		Title title = (Title) host.main.scene;
		assertEquals(0, title.gMode);
		host.tap(180, 120);
		assertTrue(host.until(() -> title.gMode == 1, 30));
		assertEquals(0xff, title.menu.alpha);
		host.frame();
		System.out.println(host.state());
		assertTrue(host.lastDrawCalls > 0);
	}
}
