package com.telroRix.threeKingdoms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.Server;

/** What the tests and the launcher need of the host: the stand-in server and a main looper that runs. */
public class TestHost {
	public static Server startServer() throws IOException {
		// The relative path resolves against the working directory, so the tests must run from the
		// project root.
		Server server = new Server(Server.PORT, new File("stubs/standin/data"));
		server.start();
		return server;
	}

	/** Runs the main looper until the condition holds, for 10 s at most; answers the condition. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// 1000 rounds with a 10 ms sleep each give about 10 s, plus the time the idles take.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			// Work posted to the main thread runs only here, so callbacks that post to it wait for
			// this loop.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return condition.getAsBoolean();
	}
}
