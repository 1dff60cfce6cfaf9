import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Random;

/** This class opens a single socket on localhost port 3333 and then sends
 * one complete visualizer session through the socket. At that point it 
 * closes the socket. */
public class SocketTester {
	public static void main(String[] args) throws UnknownHostException, IOException {
		Socket s = new Socket("localhost", 3333);
		PrintWriter pw = new PrintWriter( new OutputStreamWriter(s.getOutputStream()));
		Random rnd = new Random();
		String header = "version: SweptCompressed";
		int rows = 100, cols = 100, numAgents = 10;
		pw.println(header);
		pw.println(rows+" "+cols);
		pw.println(numAgents);
		// Sends 300 frames between ">>"/"~~~" and "<<", flushing each one whole.
		for( int x = 0; x < 300; x++ ) {
			pw.println(">>");
			pw.println("~~~");			
			// Each agent line is "row col value": row below rows, col below cols, value 0 to 2.
			for( int i = 0; i < numAgents; i++ )
				pw.println(rnd.nextInt(rows)+" "+rnd.nextInt(cols)+" "+rnd.nextInt(3));
			pw.println("<<");
			pw.flush();
		}
		pw.println("####");
		pw.close();
	}
}
