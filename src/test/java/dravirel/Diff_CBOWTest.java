/*
 * Checks Diff_CBOW on paper and patent files written to fixed D: drive paths. One test calls
 * Surrounding through a helper and compares the windows it fills. The other rebuilds the report
 * index with Doc_index, writes the text, index and topic files, runs Diff_CBOW's main and compares
 * its result file line by line.
 */
package dravirel;

import static dravirel.CBOWTest.topicLine;
import static dravirel.CBOWTest.write;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Runs Doc_index and then Diff_CBOW by their own main, and checks Surrounding's windows.
 */
class Diff_CBOWTest {

	/**
	 * Splits on single spaces, so term_index counts words from 0, and a double space would add an
	 * empty word.
	 */
	static List<String> window(String line, int term_index) {
		ArrayList<String> list = new ArrayList<String>();
		Diff_CBOW.Surrounding(line.split(" "), list, term_index);
		return list;
	}

	@Test
	void surroundingSkipsOnlyTheTerm() {
		String line = "a b c d e f g h i j k l m";
		// Each expected window holds at most ten words and never the word at term_index: at 0 it
		// is the ten words after it, and at 11 of a 13-word line it runs from c to m without l.
		assertEquals(List.of("b", "c", "d", "e", "f", "g", "h", "i", "j", "k"), window(line, 0));
		assertEquals(List.of("b", "c", "d", "e", "f", "h", "i", "j", "k", "l"), window(line, 6));
		assertEquals(List.of("a", "c", "d", "e", "f", "g", "h", "i", "j", "k"), window(line, 1));
		assertEquals(List.of("c", "d", "e", "f", "g", "h", "i", "j", "k", "m"), window(line, 11));
		// Near the end of a 7-term line the window starts at 0.
		assertEquals(List.of("a", "b", "c", "d", "e", "g"), window("a b c d e f g", 5));
		// A line shorter than the window yields every word but the term.
		assertEquals(List.of("a", "b", "c"), window("a b c", 1));
	}

	/**
	 * Paper 0 has 6 terms, the last one (index 5) sharing 암 with patent 0. In paper 1 the shared
	 * word 병원 lies after 간호 and only in windows that skip the term.
	 */
	@Test
	void diffCbowWritesPaperPatentPairs() throws Exception {
		// Deleting the report index before Doc_index runs keeps a file left by an earlier run from
		// being read.
		write("D:\\cbow_data\\최신data\\보건\\보고서\\NEW_HEALTH_REPORT_0910.txt", "r0\t보고서\n");
		Files.deleteIfExists(Path.of("D:\\cbow_data\\최신data\\보건\\보고서\\보고서_index.txt"));
		Doc_index.main(new String[0]);

		String[] papers = { "암 일 이 삼 사 의사", "일 이 삼 사 오 육 칠 팔 구 십 간호 하나 둘 셋 넷 병원" };
		String[] patents = { "암 혈액", "병원 진료" };
		// Every paper's best topics are 0..499, so paper 0 against patent 0 (100..599) shares 400
		// and paper 1 against patent 1 (300..799) shares 200, the fifth column expected below.
		int[] patentTopicsFrom = { 100, 300 };
		StringBuilder paper = new StringBuilder(), paperIndex = new StringBuilder(), paperTopics = new StringBuilder();
		for (int i = 0; i < 2000; i++) {
			paper.append("p" + i + "\t" + (i < papers.length ? papers[i] : "가") + "\n");
			paperIndex.append(i + ":p" + i + "\n");
			paperTopics.append(topicLine(i, 0));
		}
		StringBuilder patent = new StringBuilder(), patentIndex = new StringBuilder(), patentTopics = new StringBuilder();
		for (int j = 0; j < 4000; j++) {
			patent.append("t" + j + "\t" + (j < patents.length ? patents[j] : "하") + "\n");
			patentIndex.append(j + ":t" + j + "\n");
			patentTopics.append(topicLine(j, j < patentTopicsFrom.length ? patentTopicsFrom[j] : 0));
		}
		write("D:\\cbow_data\\최신data\\보건\\논문\\NEW_HEALTH_PAPER_0910.txt", paper);
		write("D:\\cbow_data\\최신data\\보건\\논문\\논문_index.txt", paperIndex);
		write("D:\\cbow_data\\최신data\\보건\\논문\\cvb-doc-topics-part-m-00000.txt", paperTopics);
		write("D:\\cbow_data\\최신data\\보건\\특허\\NEW_HEALTH_PATENT_0910.txt", patent);
		write("D:\\cbow_data\\최신data\\보건\\특허\\특허_index.txt", patentIndex);
		write("D:\\cbow_data\\최신data\\보건\\특허\\cvb-doc-topics-part-m-00000.txt", patentTopics);

		Diff_CBOW.main(new String[0]);

		// Paper 0's other words pair with 혈액, paper 1 gives only 간호 to 넷 (index 10 to 14), and no
		// row names 암 or 병원.
		assertEquals(List.of(
				"논문_Doc 0\t일\t특허_Doc 0\t혈액\t400\t1",
				"논문_Doc 0\t이\t특허_Doc 0\t혈액\t400\t1",
				"논문_Doc 0\t삼\t특허_Doc 0\t혈액\t400\t1",
				"논문_Doc 0\t사\t특허_Doc 0\t혈액\t400\t1",
				"논문_Doc 0\t의사\t특허_Doc 0\t혈액\t400\t1",
				"논문_Doc 1\t간호\t특허_Doc 1\t진료\t200\t1",
				"논문_Doc 1\t하나\t특허_Doc 1\t진료\t200\t1",
				"논문_Doc 1\t둘\t특허_Doc 1\t진료\t200\t1",
				"논문_Doc 1\t셋\t특허_Doc 1\t진료\t200\t1",
				"논문_Doc 1\t넷\t특허_Doc 1\t진료\t200\t1"),
				Files.readAllLines(Path.of("D:\\cbow_data\\최신data\\결과.txt")));
	}
}
