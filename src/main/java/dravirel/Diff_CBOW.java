package dravirel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Compares every paper with every patent. For each pair it writes the shared top-topic count and,
 * for each term pair, the number of shared neighbour words.
 */
public class Diff_CBOW {
  final static int TOPIC_NUM = 2000; // 토픽별 배열 포함도 체크 위해서 사용.
  final static int N = 5; // 거리
  final static int PAPER_NUM = 2000; // Doc 개수
  /**
   * Sets how many patent lines are read per paper, so the patent file needs at least this many
   * lines.
   */
  final static int PATENT_NUM = 4000; // doc 전처리 완성후 Doc 길이 (변경시 수정필요.)
  final static int REPORT_NUM = 5514; // doc 전처리 완성후 Doc 길이 (변경시 수정필요.)
  static HashMap<Integer, Integer[]> TopicDoc1Relation = new HashMap<Integer, Integer[]>(); // 문서별 토픽 벡터
  // 리스트 1 
  static HashMap<Integer, Integer[]> TopicDoc2Relation = new HashMap<Integer, Integer[]>(); // 문서별 토픽 벡터
  // 리스트 2

  /**
   * 다른 캐테고리에 해당하는 문서별 유사성에 대해서 검증하기 위한 코드.
   * 
   * @throws Exception
   */


  public static void main(String[] args) throws Exception {
    // paper : 논문 데이터 전처리 완료 파일
    // patent : 특허 데이터 전처리 완료 파일
    // report : 보고서 데이터 전처리 완료 파일
    File paper = new File("D:\\cbow_data\\최신data\\보건\\논문\\NEW_HEALTH_PAPER_0910.txt");
    File patent = new File("D:\\cbow_data\\최신data\\보건\\특허\\NEW_HEALTH_PATENT_0910.txt");
    File report = new File("D:\\cbow_data\\최신data\\보건\\보고서\\NEW_HEALTH_REPORT_0910.txt");
    FileWriter fWriter = new FileWriter("D:\\cbow_data\\최신data\\결과.txt");

    File paper_index = new File("D:\\cbow_data\\최신data\\보건\\논문\\논문_index.txt");
    File patent_index = new File("D:\\cbow_data\\최신data\\보건\\특허\\특허_index.txt");
    File report_index = new File("D:\\cbow_data\\최신data\\보건\\보고서\\보고서_index.txt");

    HashMap<Integer, String> paper_idx = new HashMap<Integer, String>();
    HashMap<Integer, String> patent_idx = new HashMap<Integer, String>();
    HashMap<Integer, String> report_idx = new HashMap<Integer, String>();

    Doc_index(paper_index, paper_idx); // Doc index 붙여서 DB에 저장 (0:문서명)
    Doc_index(patent_index, patent_idx);
    Doc_index(report_index, report_idx);

    Scanner paper_scan = new Scanner(paper); // 데이터 파일 읽어옴

    // The integer keys in these CVB files must match the line order of the data files, because i
    // and j index the maps directly.
    BufferedReader bReader1 =
        new BufferedReader(
            new FileReader("D:\\cbow_data\\최신data\\보건\\논문\\cvb-doc-topics-part-m-00000.txt"));
    BufferedReader bReader2 =
        new BufferedReader(
            new FileReader("D:\\cbow_data\\최신data\\보건\\특허\\cvb-doc-topics-part-m-00000.txt"));

    Topic_vector(bReader1, TopicDoc1Relation);
    Topic_vector(bReader2, TopicDoc2Relation);
    // CVB 파일을 불러와서 Topic 리스트 뽑는 코드.

    for (int i = 0; i < PAPER_NUM; i++)
    {
      String paper_str = paper_scan.nextLine();
      String[] paper_arr = Term_arr(paper_str);
      System.out.println("논문 " + i);

      // Reopened for every paper so that patents are read from the first line each time, giving
      // 2000 * 4000 = 8,000,000 document pairs.
      Scanner patent_scan = new Scanner(patent);
      for (int j = 0; j < PATENT_NUM; j++)
      {
        String patent_str = patent_scan.nextLine();
        String[] patent_arr = Term_arr(patent_str);

        int LDA_Vector = Jacard(TopicDoc1Relation.get(i), TopicDoc2Relation.get(j), TOPIC_NUM); // 논문
                                                                                                                                   // vs
                                                                                                                                   // 특허
        Result_Write(paper_arr, patent_arr, LDA_Vector, i, j, fWriter);
      }
      patent_scan.close();
    }
    paper_scan.close();
    fWriter.close();
  }



  // doc1 : 논문, doc2 : 특허
  public static void Result_Write(String[] doc1_term, String[] doc2_term, int LDA_Vector, int doc1_num,
      int doc2_num, FileWriter fWriter) throws IOException
  {
    int Identical_num = 0;
    for (int i = 0; i < doc1_term.length; i++) // doc1_term
    {
      ArrayList<String> doc1_list = new ArrayList<String>(); // 최초 상황 배열에 아무값 없음.
      Surrounding(doc1_term, doc1_list, i);

      for (int j = 0; j < doc2_term.length; j++) // doc2_term
      {
        // doc2 neighbour lists are rebuilt for every term of doc1, so the cost grows with the
        // product of the two document lengths.
        ArrayList<String> doc2_list = new ArrayList<String>(); // 최초 상황 배열에 아무값 없음.
        Surrounding(doc2_term, doc2_list, j);
        Identical_num = Identical(doc1_list, doc2_list); // 동일 단어 개수 파악


        if (Identical_num > 0) // 동일 단어가 있으면 파일로 출력
        {
          fWriter.write(
              "논문_Doc " + doc1_num + "\t" + doc1_term[i] + "\t" + "특허_Doc " + doc2_num + "\t" + doc2_term[j]
                  + "\t" + LDA_Vector +"\t" + Identical_num + '\n'); // doc_index, LDA_Vec, 유사성
                                                                                                    // 단어집단
        }
      }
    }
  }

  // 주변단어 리스트 동일 개수 키값으로 찾기
  public static int Identical(ArrayList<String> doc1_list, ArrayList<String> doc2_list)
  {
    int num = 0;
    for (int i = 0; i < doc2_list.size(); i++)
    {
      // Counts every entry of doc2_list, repeats included, that appears anywhere in doc1_list. For
      // doc1 [a,b] and doc2 [a,a,c], the result is 2.
      if (doc1_list.indexOf(doc2_list.get(i)) != -1)
        num++;
    }
    return num;
  }

  // CVB 파일을 불러와서 Topic 리스트 뽑는 코드.
  public static void Topic_vector(BufferedReader bReader,
      HashMap<Integer, Integer[]> TopicDocRelation)
  {
    try {
      String line = "";
      while ((line = bReader.readLine()) != null) {
        // Same line format as the CVB file read in CBOW.java. A non-integer key ends reading.
        String[] splitedLine = line.split(": Value: ");
        
        int doc_ID = -1;
        try {
          doc_ID = Integer.parseInt(splitedLine[0].replace("Key: ", ""));
        } catch (NumberFormatException nfe) {
          break;
        }

        splitedLine[1] = splitedLine[1].replace("{", "");
        splitedLine[1] = splitedLine[1].replace("}", "");

        String[] splitedValue = splitedLine[1].split(",");
        ArrayList<KeyValue<Integer, Double>> score =
            new ArrayList<KeyValue<Integer, Double>>();
        
        
        for (int i = 0; i < splitedValue.length; i++) {
          String[] topicmembership = splitedValue[i].split(":");
          score.add(new KeyValue<Integer, Double>(Integer.parseInt(topicmembership[0]),
              Double.parseDouble(topicmembership[1])));
        }

        score.sort(new Comparator<KeyValue<Integer, Double>>() {
          @Override
          public int compare(KeyValue<Integer, Double> o1, KeyValue<Integer, Double> o2) {
            if (o1.getValue() > o2.getValue())
              return -1;
            else
              return o1.getValue() < o2.getValue() ? 1 : 0;
          }

        });

        // Topic에 대해서 정리 2000개 중에서 상위 500개 positive 추출하겠다는 의미. 나머지는 0으로 치환
        Integer[] topicdocVector = new Integer[TOPIC_NUM];
        for (int k = 0; k < TOPIC_NUM; k++) {
          topicdocVector[k] = 0;
        }
        int NUMOFLIMIT = 500;
        for (int i = 0; i < NUMOFLIMIT; i++) {
          topicdocVector[score.get(i).getKey()] = 1;
        }
        TopicDocRelation.put(doc_ID, topicdocVector); // 최종 topicdoc에 대한 벡터 형태 저장 (ex. 문서1의 벡터 : [0, 0, 1, 1, 0, 0, 1, 0,
                                                      // ......])
      }
      bReader.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (NumberFormatException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }


  // 주변단어들 추출하는 코드
  public static void Surrounding(String[] doc_term, ArrayList<String> doc_list,
      int term_index)
  {
    // Appends the window words of doc_term[term_index] to doc_list, which callers pass in empty.
    // No dictionary filter is applied, so any token can count as shared.
    if (term_index == 0) {
      // 첫단어에 대한 주변단어는 뒤의 단어를 최대 10개 끌어감
      if (10 < doc_term.length) {
        for (int j = 1; j <= 10; j++) {
          doc_list.add(doc_term[j]);
        }
      } else {
        for (int j = 1; j < doc_term.length; j++) {
          doc_list.add(doc_term[j]);
        }
      }
    } else if ((term_index - N) >= 0 && (term_index + N) < doc_term.length) {
      for (int j = (term_index - N); j <= (term_index + N); j++) {
        if (j == term_index)
          continue;
        doc_list.add(doc_term[j]);
      }
      // i에 대한 앞 뒤의 index가 문서 길이를 초과하는 경우
    } else if ((term_index - N) < 0 && 10 < doc_term.length) {
      for (int j = 0; j <= 10; j++) {
        if (term_index == j)
          continue;
        doc_list.add(doc_term[j]);
        if ("노인".equals(doc_term[j]))
          System.out.println("노인");
      }
    } else if ((term_index - N) >= 0 && (term_index + N) >= doc_term.length) {
      // For length 20 and term_index 17, start = 17 - (10 - 2) = 9.
      for (int j = Math.max(0, term_index - (10 - ((doc_term.length - term_index) - 1))); j < doc_term.length; j++) {
        if (term_index == j)
          continue;
        doc_list.add(doc_term[j]);
      }
    } else if ((term_index - N) < 0 && (term_index + N) >= doc_term.length) {
      // In this branch the term itself is added along with every other term of the document.
      for (int j = 0; j < doc_term.length; j++) {
        doc_list.add(doc_term[j]);
      }
    }
  }

  // Doc index 붙여서 DB에 저장
  public static void Doc_index(File doc, HashMap<Integer, String> idx)
      throws Exception {
    Scanner scan = new Scanner(doc);
    while (true) {
      try {
        // Stops at end of file or at the first line that is not "integer:name".
        String str = scan.nextLine();
        String[] temp;
        temp = str.split(":");
        idx.put(Integer.parseInt(temp[0]), temp[1]);

      } catch (Exception e) {
        break;
      }
    }
    scan.close();
  }

  // 유사성 판단하는 코드
  public static int Jacard(Integer[] term1_vec, Integer[] term2_vec, int num)
  {
    int jacard = 0, intersection = 0;
    for (int i = 0; i < num; i++)
      if (term1_vec[i] == 1 && term2_vec[i] == 1)
        intersection++;
    jacard = intersection;

    return jacard;

  }

  /**
   * Returns the space-separated terms after the first tab. A line without a tab throws
   * ArrayIndexOutOfBoundsException.
   */
  public static String[] Term_arr(String str) {
    String[] temp;
    temp = str.split("\t");
    StringTokenizer token_list = new StringTokenizer(temp[1]);
    ArrayList<String> term_list = new ArrayList<String>();
    while (token_list.hasMoreElements()) {
      term_list.add(token_list.nextElement().toString());
      // term_list 배열에 문서에 들어있는 단어들 저장. ArrayList 형태
    }
    String[] term_arr = term_list.toArray(new String[term_list.size()]);
    return term_arr;
  }

}
