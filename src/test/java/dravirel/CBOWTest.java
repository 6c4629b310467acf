package dravirel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Runs CBOW and test by their own main on one corpus of DOC_NUM documents.
 */
class CBOWTest {

	/**
	 * A CVB line whose 500 best topics are from..from+499, with ten weaker topics 1990..1999 after
	 * them that must not be picked. The best scores repeat, so the sort meets ties.
	 */
	static String topicLine(int key, int from) {
		StringBuilder sb = new StringBuilder("Key: " + key + ": Value: {");
		for (int k = 0; k < 500; k++)
			sb.append(from + k).append(':').append(0.9 - k % 3 * 0.1).append(',');
		for (int k = 0; k < 10; k++)
			sb.append(1990 + k).append(':').append((k + 1) * 1e-6).append(k < 9 ? "," : "}\n");
		return sb.toString();
	}

	static void write(String name, CharSequence text) throws Exception {
		Files.writeString(Path.of(name), text, StandardCharsets.UTF_8);
	}

	/**
	 * Docs 0, 1 and 2 each hold 의사. In doc 1 its only dictionary neighbour 약 lies after it, and
	 * 의사 is not its first term in hash order. Doc 3 shares words with doc 0 but holds no 의사.
	 * The rest are one filler word.
	 */
	static void writeCorpus() throws Exception {
		String[] lines = { "의사 약 치료", "채움 의사 채움 약 채움 채움 채움 채움 채움 채움 채움", "치료 약 의사", "환자 약 치료" };
		int[] topicsFrom = { 0, 100, 300 };
		StringBuilder index = new StringBuilder(), data = new StringBuilder(), topics = new StringBuilder();
		for (int i = 0; i < 1000; i++) {
			index.append(i + ":d" + i + "\n");
			data.append("d" + i + "\t" + (i < lines.length ? lines[i] : "채움") + "\n");
			topics.append(topicLine(i, i < topicsFrom.length ? topicsFrom[i] : 0));
		}
		write("D:\\cbow_data\\docIndex_수정.txt", index);
		write("D:\\cbow_data\\보건논문_0910_final.txt", data);
		write("D:\\cbow_data\\cvb-doc-topics-part-m-00000.txt", topics);
		write("D:\\cbow_data\\dic2.txt", "약:0\n치료:1\n진단:2\n환자:3\n");
		write("D:\\cbow_data\\result", "0\t{1:0.5,2:0.3}\n");
	}

	static void assertPairs() throws Exception {
		assertEquals(List.of("Doc 0\t의사\tDoc 1\t의사\t400\t1", "Doc 0\t의사\tDoc 2\t의사\t200\t2",
				"Doc 1\t의사\tDoc 2\t의사\t300\t1"),
				Files.readAllLines(Path.of("D:\\cbow_data\\SJ_JH_100_new.txt")));
	}

	@Test
	void cbowWritesPairsThatShareNeighbours() throws Exception {
		writeCorpus();
		CBOW.main(new String[0]);
		assertPairs();
	}

	@Test
	void testWritesPairsThatShareNeighbours() throws Exception {
		writeCorpus();
		test.main(new String[0]);
		assertPairs();
	}
}
