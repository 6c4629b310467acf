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
import java.util.Iterator;
import java.util.Scanner;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Builds a 0/1 neighbour-word vector for every term of each document and a 0/1 top-topic vector
 * for each document, then writes out term pairs whose neighbour vectors overlap.
 */
public class CBOW {
	final static int N = 5 ; // 거리 
	final static int DOC_NUM = 1000; //Doc 개수 
	final static int TERM_NUM = 4453;	//사전에 들어있는 단어 개수
	/**
	 * Keyed by the integer document key from the CVB file. Each value is a 2500-slot 0/1 array
	 * with at most 500 ones.
	 */
	static HashMap<Integer, Integer[]> TopicDocRelation = new HashMap<Integer, Integer[]>(); //문서별 토픽 벡터 리스트
	
	/** 문서별 단어의 주변단어 벡터(CBOW)를 만들고 문서 간 주변단어가 겹치는 단어 쌍을 파일로 저장함
	 * 주변단어는 1, 아닌단어는 0으로 구성된 4453차원 벡터 사용
	 * 유사도는 JACARD(교집합 개수)로 측정
	 */
	public static void main(String[] args) throws Exception {
		// dic : 단어 사전 (단어:index)
		// data : 실질적인 데이터 파일이 저장됨
		// doc : 문서 index 파일 (index:문서명)
		File dic = new File("D:\\cbow_data\\dic2.txt");
		File data = new File("D:\\cbow_data\\보건논문_0910_final.txt");
		File doc = new File("D:\\cbow_data\\docIndex_수정.txt");
		FileWriter fWriter = new FileWriter("D:\\cbow_data\\SJ_JH_100_new.txt");
		
		HashMap<String, Integer> term_dic = new HashMap<String, Integer>();
		HashMap<String, HashMap<String, Integer[]>> cbow = new HashMap<String, HashMap<String, Integer[]>>();	////CBOW DB 용도 (String 키 값은 문서 ID값을 의미함.)
		HashMap<Integer, String> doc_idx = new HashMap<Integer, String>();
		// Each index line is "number:name". Reading ends at end of file or at the first line that
		// does not parse, since either case throws into the catch.
		Scanner scan = new Scanner(doc);
		while(true) {
			try {
				String[] temp;
				String str = scan.nextLine();
				temp = str.split(":");
				doc_idx.put(Integer.parseInt(temp[0]), temp[1]);	//Doc index 붙여서 DB에 저장 (0:문서명)
			}
			catch (Exception e) {
				break;
			}	
		}
		
		scan.close();
		scan = new Scanner(dic);
		while(true) {
			try {
				String[] temp;
				String str = scan.nextLine();
				temp = str.split(":");
				// The dictionary value is used directly as a slot in a TERM_NUM-long vector, so
				// every index must lie in 0..4452.
				term_dic.put(temp[0], Integer.parseInt(temp[1]));  //string, int 형태로 키값으로 저장. 4,453종류의 단어가 있음.
			}
			catch(Exception e) {
				break;
			}
		}
		
		scan.close();
		//문서별, 단어들별 주변단어 10개만 DB 저장
		scan = new Scanner(data);
		int cnt = 0; //문서 개수 limit 걸기 위해서 사용	
		// Reads at most DOC_NUM lines. If the data file is shorter, nextLine throws, the trace is
		// printed and fewer documents are stored.
		while (cnt != DOC_NUM) {
			try {
				HashMap<String, Integer[]> term_surr_vec = new HashMap<String, Integer[]>(); //개별 단어 벡터 리스트
				String[] temp;
				String str = scan.nextLine();
				// A data line is "name<TAB>space-separated terms". The name must match the names
				// in the index file, because the pairing loop reaches cbow through doc_idx.
				temp = str.split("\t"); //개별 문서에 있는 단어 구분 
				StringTokenizer token_list = new StringTokenizer(temp[1]);
				ArrayList<String> term_list = new ArrayList<String>();
				while (token_list.hasMoreElements())
					term_list.add(token_list.nextElement().toString());  //term_list 배열에 문서에 들어있는 단어들 저장. ArrayList 형태
				String[] term_arr = term_list.toArray(new String[term_list.size()]); //ArrayList 형태를 String[] 배열 형태로 바꿈
																						//term_arr = 개별 문서에 있는 단어별 문서 내 index값
				for (int i = 0; i < term_arr.length; i++) { //단어 중복 고려 안한 코드
					// Integer slots start as null, so the zero fill is needed before Jacard
					// compares them with 1.
					Integer[] cbow_arr = new Integer[TERM_NUM]; //개별 단어 벡터 생성 (단어사전의 단어별 0,1의 바이너리 라벨)
					for (int k = 0; k < cbow_arr.length; k++) {
						cbow_arr[k] = 0;
					}
					// Terms absent from the dictionary are skipped by the null checks below, so
					// they never set a slot.
					if (i == 0) {
						// 첫단어에 대한 주변단어는 뒤의 단어를 최대 10개 끌어감
						if (10 < term_arr.length) {
							for (int j = 1; j <= 10; j++) {
								if(term_dic.get(term_arr[j])!=null) {
									cbow_arr[term_dic.get(term_arr[j])] = 1; //주변단어에 대한 한 벡터의 해당되는 곳에 1 넣어줌.
								}
							}	
						} else {
							for (int j = 1; j < term_arr.length; j++) {
								if(term_dic.get(term_arr[j])!=null) {
									cbow_arr[term_dic.get(term_arr[j])] = 1;
								}
							}
						}
					} else if ((i - N) >= 0 && (i + N) < term_arr.length) {
						for (int j = (i - N); j <= (i + N); j++) {
							if (j == i)
								continue;
							if(term_dic.get(term_arr[j])!=null) {
								cbow_arr[term_dic.get(term_arr[j])] = 1;
							}
						}
						// i에 대한 앞 뒤의 index가 문서 길이를 초과하는 경우
					} else if ((i - N) < 0 && 10 < term_arr.length) {
						for (int j = 0; j <= 10; j++) {
							if (i == j)
								continue;
							if(term_dic.get(term_arr[j])!=null) {
								cbow_arr[term_dic.get(term_arr[j])] = 1; //주변단어에 대한 한 벡터의 해당되는 곳에 1 넣어줌.
							}
						}
					} else if ((i - N) >= 0 && (i + N) >= term_arr.length) {
						if (i < 10) {
							for (int j = 0; j < term_arr.length; j++) {
								if (i == j)
									continue;
								if(term_dic.get(term_arr[j])!=null) { //딕션어리에 있는 단어만 벡터에 1,0의 형태로 올려야함.
									cbow_arr[term_dic.get(term_arr[j])] = 1;
								}
							}
						} else {
							// The start keeps the window about ten positions wide at the end of
							// the document. For length 20 and i = 17, start = 17 - (10 - 2) = 9.
							for (int j = (i - (10 - ((term_arr.length - i) - 1))); j < term_arr.length; j++) {
								if (i == j)
									continue;
								if(term_dic.get(term_arr[j])!=null) { //딕션어리에 있는 단어만 벡터에 1,0의 형태로 올려야함.
									cbow_arr[term_dic.get(term_arr[j])] = 1;
								}
							}
						}

					}
					else if ((i - N) < 0 && (i+N) >= term_arr.length) {
						for (int j=0; j<term_arr.length; j++) {	
							if(term_dic.get(term_arr[j])!=null) {
								cbow_arr[term_dic.get(term_arr[j])] = 1; //주변단어에 대한 한 벡터의 해당되는 곳에 1 넣어줌.
							}
						}
					}
					//String 키 값 : 단어 이름, 값 : int[4453] 벡터
					term_surr_vec.put(term_arr[i], cbow_arr); //하나의 단어별 주변단어 리스트(Value)
				}
				// A repeated document name replaces the earlier document's map.
				cbow.put(temp[0], term_surr_vec); //하나의 문서내의 단어별 주변단어 DB(CBOW)
				cnt++;
			
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		scan.close();
		
		////LDA로 만들어진 Result 파일 읽기
	
		HashMap<String, Integer> doc_TopicRelation = new HashMap<>();
		
		
		try {
			BufferedReader bReader = new BufferedReader(new FileReader("D:\\cbow_data\\result"));
			String line = "";
			while ((line = bReader.readLine()) != null) {
				String[] splitedLine = line.split("\t");
				int topicName = Integer.parseInt(splitedLine[0]);
				String refinedValue = splitedLine[1].replace("{", "");
				refinedValue = refinedValue.split(",")[0];
			}
			bReader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("Result파일 분석 끝");
		
		try {  //CVB 파일에서 문서별 토픽 벡터를 만들고 문서 간 유사도 측정

			BufferedReader bReader = new BufferedReader(new FileReader("D:\\cbow_data\\cvb-doc-topics-part-m-00000.txt"));
			String line = "";
			//문서 Index, 그에 따른 Topic별 (index, value) 형태로 ArrayList에 저장해서 사용
			while ((line = bReader.readLine()) != null) {
				 //구분선은 유니크하게 설정하여 구분할 수 있도록
				 String[] splitedLine = line.split(": Value: ");
				 int doc_ID=-1;
				 try {
					 doc_ID=Integer.parseInt(splitedLine[0].replace("Key: ", ""));
				 }catch(NumberFormatException nfe) {
					 break;
				 }
				 
				 splitedLine[1]=splitedLine[1].replace("{", "");
				 splitedLine[1]=splitedLine[1].replace("}", "");
				 
				 String[] splitedValue=splitedLine[1].split(",");
				 
				 ArrayList<KeyValue<Integer, Double>> score=new ArrayList<KeyValue<Integer, Double>>();
				
				 for(int i=0;i<splitedValue.length;i++) {
					 String[] topicmembership=splitedValue[i].split(":");
						score.add(new KeyValue<Integer, Double>(Integer.parseInt(topicmembership[0]),Double.parseDouble(topicmembership[1])));
				 }
				 
				 // Orders topics by descending weight, so the first NUMOFLIMIT entries are the
				 // strongest.
				 score.sort(new Comparator<KeyValue<Integer,Double>>() {
					@Override
					public int compare(KeyValue<Integer, Double> o1, KeyValue<Integer, Double> o2) {
						if(o1.getValue()>o2.getValue())
							return -1;
						else
							return o1.getValue()<o2.getValue() ? 1 : 0;
					}
					 
				});
				 
				//Topic에 대해서 정리 2500개 중에서 상위 500개 positive 추출하겠다는 의미. 나머지는 0으로 치환
				 Integer[] topicdocVector = new Integer[2500];
				 for(int k=0;k<2500;k++){
					 topicdocVector[k]=0;
				 }
				 // Each line needs at least 500 topic entries, or get(i) throws. Topic ids must be
				 // below 2500.
				 int NUMOFLIMIT=500;
				 for (int i=0;i<NUMOFLIMIT;i++){
					topicdocVector[score.get(i).getKey()]=1;
				 }
				 
				 TopicDocRelation.put(doc_ID, topicdocVector); //최종 topicdoc에 대한 벡터 형태 저장 (ex. 문서1의 벡터 : [0, 0, 1, 1, 0, 0, 1, 0, ......])
			}
			bReader.close();	
			

				//각 문서에 대한 리스트 키값으로 일단 돌고
				for(int i=0 ; i<DOC_NUM-1 ; i++)
				{
					System.out.println(i);
					// doc_idx must hold every index 0..DOC_NUM-1, and each of its names must be a
					// key of cbow, or cbow.get returns null here.
					String doc1_ID = doc_idx.get(i); //이전 코드에서 만든 HashMap (문서 번호 : 문서 이름)
					Set<String> doc1_keySet = cbow.get(doc1_ID).keySet(); // doc1의 단어 리스트들 가져옴.  (ex. '무인수송기', '드론')	
					Iterator<String> doc1_it = doc1_keySet.iterator();
					while(doc1_it.hasNext()) // doc1의 단어마다
					{
						String doc1_term = doc1_it.next();
					
						for(int j=i+1 ; j<DOC_NUM ; j++)
						{
							String doc2_ID = doc_idx.get(j); 
							Set<String> doc2_keySet = cbow.get(doc2_ID).keySet(); 							
							Iterator<String> doc2_it = doc2_keySet.iterator();
						
							while(doc2_it.hasNext())
							{
								String doc2_term = doc2_it.next();
								Integer[] term1_vec; //레이블 label (0 또는 1을 가짐)
								Integer[] term2_vec; //레이블 label (0 또는 1을 가짐)
							
								term1_vec = cbow.get(doc1_ID).get(doc1_term); //cbow-이전에 만든 CBOW DB에서 어떤 doc안에 term이 어떤 label이 달려있는지에 대한 리스트를 뽑아옴.
								term2_vec = cbow.get(doc2_ID).get(doc2_term);
							
								int jacard = Jacard(term1_vec, term2_vec, TERM_NUM);
								// Counts topics shared by the top-500 sets of documents i and j. It
								// uses the integer index, so CVB keys must follow the same numbering
								// as doc_idx.
								int LDA_Vector = Jacard(TopicDocRelation.get(i),TopicDocRelation.get(j), 2500);
							
								// A pair is written only when both terms contain "의사" and their
								// neighbour vectors share at least one slot.
								if ((jacard != 0) && doc1_term.contains("의사") && doc2_term.contains("의사")) //어떤 두 문서와 두문서사이에 포함된 단어가 여전히 유사한 단어집합인지 판단하기 위함.
								{
									// Tab-separated columns: doc i, term, doc j, term, shared topic
									// count, shared neighbour count.
									fWriter.write("Doc "+i+"\t"+doc1_term+"\t"+"Doc "+j+"\t"+doc2_term+"\t"+LDA_Vector+"\t"+jacard+'\n'); //doc_index, LDA Vec유사성 Topic + Jacard 유사성 단어집단 
								}
							}
						}
					}
				}
			fWriter.close();			
			}catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	} // main 끝
	
	//코사인 유사도 (현재 미사용, 자카드 코드만 씀)
	static double CosineSim(int docidA, int docidB){ 
		double up = 0;
		double downA = 0;
		double downB = 0;
		for (int i = 0;i<TopicDocRelation.get(docidA).length;i++){
			
			up += TopicDocRelation.get(docidA)[i]*TopicDocRelation.get(docidB)[i];
			downA += Math.pow(TopicDocRelation.get(docidA)[i],2);
			downB += Math.pow(TopicDocRelation.get(docidB)[i],2);
		}
		
		// When either vector has no ones, both numerator and denominator are zero, and the result
		// is NaN.
		return up/(Math.sqrt(downA)*Math.sqrt(downB));
	}
	

	//유사성 판단하는 코드 (두 벡터에서 모두 1인 개수)
	static int Jacard(Integer[] term1_vec, Integer[] term2_vec, int num) {
		// This is the intersection size only, not divided by the union. Both arrays need at least
		// num non-null entries.
		int jacard = 0, intersection = 0;
		for (int i = 0; i < num; i++)
			if (term1_vec[i] == 1 && term2_vec[i] == 1)
				intersection++;
		jacard = intersection;
		
		return jacard; 
		
	}
		
}
