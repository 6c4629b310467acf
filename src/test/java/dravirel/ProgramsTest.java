/*
 * Runs three programs through their main methods against fixed absolute paths and checks what each
 * writes: bigdata's last console line for a typed word, Doc_index's numbered report index, and
 * Word2vec's neighbour file built from a small text vector file.
 */
package dravirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Runs bigdata, Doc_index and Word2vec by their own main, in the test working directory.
 */
class ProgramsTest {

	/**
	 * Swaps System.in and System.out for in-memory streams and restores both in finally, so a
	 * failing main leaves later tests with the real console.
	 */
	static String runBigdata(String input) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
			bigdata.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// String.split drops trailing empty strings, so output ending in a newline still yields
		// its last printed line, and no output at all gives "".
		String[] lines = buf.toString(StandardCharsets.UTF_8).split("\n");
		return lines[lines.length - 1];
	}

	@Test
	void bigdataAnswersYesOnlyForTheFixedWord() throws Exception {
		assertEquals("yes", runBigdata("환경\n"));
		assertEquals("no", runBigdata("환경오염\n"));
		assertEquals("no", runBigdata("\n"));
	}

	@Test
	void docIndexNumbersReportLinesInOrder() throws Exception {
		CBOWTest.write("D:\\cbow_data\\최신data\\보건\\보고서\\NEW_HEALTH_REPORT_0910.txt",
				"보고서A\t건강 보건\n보고서B\t의사\n보고서C\t병원 환자\n");
		Path index = Path.of("D:\\cbow_data\\최신data\\보건\\보고서\\보고서_index.txt");
		Files.deleteIfExists(index);
		Doc_index.main(new String[0]);
		assertEquals(List.of("0:보고서A", "1:보고서B", "2:보고서C"), Files.readAllLines(index));
	}

	@Test
	void word2vecWritesTopTwentyNeighboursInDescendingOrder() throws Exception {
		Path dir = Files.createDirectories(Path.of("/home/hadoop/vectors"));
		// 25 words after the skipped line: q, then w1..w24 drifting further from q.
		StringBuilder sb = new StringBuilder("26 3\n</s> 0 0 0\nq 1 0 0 \n");
		// With q at (1,0,0) and wk at (1,0.1k,0), cosine similarity is 1/sqrt(1+0.01k²): about
		// 0.995 for w1 and 0.447 for w20, so w1 comes first and w21 to w24 fall outside the top
		// twenty.
		for (int k = 1; k <= 24; k++)
			sb.append("w" + k + " 1 " + (k * 0.1) + " 0 \n");
		Files.writeString(dir.resolve("vectors2.bin"), sb.toString(), StandardCharsets.UTF_8);

		Word2vec.main(new String[] { "q", "없는단어" });

		List<String> lines = Files.readAllLines(dir.resolve("cosine_sim.txt"));
		// Twenty neighbour rows for q, then the two empty lines checked below.
		assertEquals(22, lines.size());
		double last = Double.MAX_VALUE;
		for (int k = 1; k <= 20; k++) {
			String[] cols = lines.get(k - 1).split(" ");
			assertEquals("q", cols[0]);
			assertEquals("w" + k, cols[1]);
			double sim = Double.parseDouble(cols[2]);
			assertTrue(sim < last);
			last = sim;
		}
		assertEquals("", lines.get(20));
		assertEquals("", lines.get(21));
	}
}
