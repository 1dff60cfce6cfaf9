/*
 * Runs SocketTester on its own thread against a server socket on port 3333 and feeds what it sends
 * through SweptCompressedEngine. The loop stops once the end-of-file listener fires, with at most
 * 1000 calls.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

import sweep.viewer.engine.SweptCompressedEngine;

class SocketTesterTest {
	@Test
	void sendsASessionThatTheEnginePlaysToItsEnd() throws Exception {
		try( ServerSocket server = new ServerSocket(3333) ) {
			Thread tester = new Thread(() -> {
				try {
					SocketTester.main(new String[0]);
				} catch( Exception e ) {
					throw new RuntimeException(e);
				}
			});
			tester.start();
			Socket s = server.accept();
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			String header = in.readLine();
			assertEquals("version: SweptCompressed", header);
			SweptCompressedEngine engine = new SweptCompressedEngine(in, header);
			boolean[] done = { false };
			engine.addEndOfFileListener(e -> done[0] = true);
			int frames = 0;
			for( ; !done[0] && frames < 1000; frames++ )
				engine.nextFrame();
			// 301 calls means 300 frames drew and the 301st call found the end and told the
			// listener.
			assertEquals(301, frames);
			// The sender gets five seconds to return after sending its session.
			tester.join(5000);
			assertFalse(tester.isAlive());
		}
	}
}
