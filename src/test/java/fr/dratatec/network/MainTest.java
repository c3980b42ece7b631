/*
 * Tests the command-line entry point end to end, as a user would run it. Each test writes
 * haplotype text as headers with a name and a count after "|", followed by sequences, into a
 * temporary folder. It then calls Main.main with "-in" and "-out" and reads back the DOT graph.
 * Results are checked by substring: node declarations for names, colours and widths, and " -- "
 * lines for edges. Option errors are checked through the messages of the exceptions Main.main
 * throws.
 */
package fr.dratatec.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs Main as a user does, on input files written in a temporary folder.
 */
public class MainTest {

	/**
	 * Three haplotypes at distance 4 of each other whose common median AAAAAA is missing.
	 */
	private static final String MISSING_MEDIAN = ">H1|5\nCCAAAA\n>H2|2\nAACCAA\n>H3|20\nAAAACC\n";

	/**
	 * JUnit fills this instance field with a new folder for each test, so files written by one
	 * test never reach another.
	 */
	@TempDir
	File dir;

	private File write(String name, String content) throws Exception {
		File file = new File(dir, name);
		Files.writeString(file.toPath(), content);
		return file;
	}

	/**
	 * Runs Main on the given input with the given options and returns the DOT file written.
	 */
	private String run(String input, String... options) throws Exception {
		File out = new File(dir, "out.dot");
		// The first four slots always hold the input and output pairs and the options follow from
		// index 4; each call rewrites in.fa and out.dot, replacing the files of any earlier call
		// in the same test.
		String[] args = new String[options.length + 4];
		args[0] = "-in";
		args[1] = write("in.fa", input).getPath();
		args[2] = "-out";
		args[3] = out.getPath();
		System.arraycopy(options, 0, args, 4, options.length);
		Main.main(args);
		return Files.readString(out.toPath());
	}

	private static boolean linked(String dot, String a, String b) {
		// Both orientations are tried because an edge may name either end first; the space after
		// the closing quote keeps "MV1" from matching a line that starts with "MV10".
		return dot.contains("\"" + a + "\" -- \"" + b + "\" ") || dot.contains("\"" + b + "\" -- \"" + a + "\" ");
	}

	private static int countEdges(String dot) {
		// The limit -1 keeps trailing empty pieces, so the result is the number of separators: "a
		// -- b -- c" splits into 3 pieces, giving 2.
		return dot.split(" -- ", -1).length - 1;
	}

	@Test
	public void medianJoiningAddsTheMissingMedian() throws Exception {
		// The empty option set runs the default algorithm, and the second names it in lower case,
		// so both must draw the same graph.
		for (String[] options : new String[][] { {}, { "-a", "mjn" } }) {
			String dot = run(MISSING_MEDIAN, options);
			assertTrue(dot.startsWith("graph G {"));
			assertTrue(dot.contains("\"MV1\" [shape=\"circle\", color=\"red\""));
			assertFalse(dot.contains("MV2"));
			assertTrue(linked(dot, "H1", "MV1") && linked(dot, "H2", "MV1") && linked(dot, "H3", "MV1"));
			assertEquals(3, countEdges(dot));
			// Widths follow the count after "|": 5 gives 2.0, 2 gives 0.8 and 20 gives 5.0.
			assertTrue(dot.contains("\"H1\" [shape=\"circle\",style=\"filled\", color=\"green\" , imagescale=\"both\", width=2.0, height=2.0,"));
			assertTrue(dot.contains("\"H2\" [shape=\"circle\",style=\"filled\", color=\"green\" , imagescale=\"both\", width=0.8,"));
			assertTrue(dot.contains("\"H3\" [shape=\"circle\",style=\"filled\", color=\"green\" , imagescale=\"both\", width=5.0,"));
		}
		// Names with a space, a dash or a dot stay whole node names.
		String dot = run(MISSING_MEDIAN.replace("H1", "H 1").replace("H2", "H-2").replace("H3", "H.3"));
		assertTrue(linked(dot, "H 1", "MV1") && linked(dot, "H-2", "MV1") && linked(dot, "H.3", "MV1"));
	}

	@Test
	public void minimumSpanningNetworkAddsNoMedianAndEpsilonWidensIt() throws Exception {
		String dot = run(MISSING_MEDIAN, "-a", "MSN");
		assertFalse(dot.contains("MV"));
		assertTrue(linked(dot, "H1", "H2") && linked(dot, "H2", "H3") && linked(dot, "H1", "H3"));

		// P-Q and Q-R are at distance 1, P-R at distance 2.
		String nearTies = ">P|1\nAAAA\n>Q|1\nCAAA\n>R|1\nCCAA\n";
		// With epsilon 0 only the two distance-1 links are kept; with epsilon 1 the distance-2
		// link P-R is added, drawn with len 0.4.
		assertEquals(2, countEdges(run(nearTies, "-a", "MSN", "-e", "0")));
		String wide = run(nearTies, "-a", "MSN", "-e", "1");
		assertEquals(3, countEdges(wide));
		assertTrue(wide.contains("\"P\" -- \"R\" [len=0.4]"));
	}

	@Test
	public void outputDefaultsToInputDotOut() throws Exception {
		File in = write("haplotypes.fa", MISSING_MEDIAN);
		Main.main(new String[] { "-in", in.getPath() });
		// With no "-out", the output path is the absolute input path with ".out" appended.
		File out = new File(in.getAbsolutePath() + ".out");
		assertTrue(Files.readString(out.toPath()).contains("MV1"));
	}

	@Test
	public void helpPrintsTheOptions() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured to read the help text and restored in finally, so later
		// tests print normally even when the assertion fails.
		System.setOut(new PrintStream(printed));
		try {
			assertThrows(Exception.class, () -> Main.main(new String[] { "-h" }));
		} finally {
			System.setOut(stdout);
		}
		assertTrue(printed.toString().contains("Possible options:"));
		assertTrue(printed.toString().contains("-a <MSN,MJN> : Change the used algorithms. Default MJN"));
	}

	@Test
	public void optionErrorsStopTheRun() throws Exception {
		String in = write("in.fa", MISSING_MEDIAN).getPath();
		File missing = new File(dir, "missing.fa");
		assertEquals("You must specify an input file: -in infile",
				assertThrows(Exception.class, () -> Main.main(new String[] { "-a", "MSN" })).getMessage());
		assertEquals("Cannot find the file: " + missing.getAbsolutePath(),
				assertThrows(Exception.class, () -> Main.main(new String[] { "-in", missing.getPath() })).getMessage());
		assertTrue(assertThrows(Exception.class, () -> Main.main(new String[] { "-in", in, "-a", "XYZ" }))
				.getMessage().startsWith("We doesn't recognize the algorithm"));
		assertEquals("Epsilon must be an integer, example: -e 1",
				assertThrows(Exception.class, () -> Main.main(new String[] { "-in", in, "-e", "one" })).getMessage());
		// None of the failing runs may leave the default output file behind.
		assertFalse(new File(in + ".out").exists());
	}

	@Test
	@Timeout(60)
	public void threeAllelesAtOneSite() throws Exception {
		// G, C and T at the same site put every pair at distance 1, so all three are linked
		// directly and no median vector is added.
		String dot = run(">B|1\nAGAA\n>C|2\nACAA\n>D|4\nATAA\n");
		assertFalse(dot.contains("MV"));
		assertTrue(linked(dot, "B", "C") && linked(dot, "C", "D") && linked(dot, "B", "D"));

		// The first median of X, Y and Z is X itself; the others, CAA and TAA, are added.
		dot = run(">X|1\nGAA\n>Y|1\nCAT\n>Z|1\nTTA\n");
		assertTrue(dot.contains("\"MV2\" [") && !dot.contains("MV3") && !dot.contains("MVX"));
		assertTrue(linked(dot, "MV1", "MV2"));
	}
}
