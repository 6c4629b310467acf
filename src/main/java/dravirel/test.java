/*
 * Builds a 0/1 context vector for each term of each document, then writes pairs of matching terms
 * across documents with their overlap scores. main loads a line-index-to-doc-id map, a
 * term-to-index dictionary, and the first DOC_NUM documents. Each document's terms get a window of
 * up to 10 neighbours marked by dictionary index. It then reads a topic-score file into the shared
 * TopicDocRelation, marking each document's top 500 topics. Finally it compares every pair of
 * documents term by term. It writes a line only when the context overlap is non-zero and both
 * terms contain "의사", together with the topic overlap.
 */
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

public class test {

	/**
	 * N is the half-width of the context window around a term in the middle of a document.
	 */
	static final int N = 5;
	static final int DOC_NUM = 1000;
	/**
	 * This is the length of every context vector, so every index in the dictionary file must be
	 * below 4453.
	 */
	static final int TERM_NUM = 4453;
	
	/**
	 * Keyed by the document key parsed from the topic file, but looked up by the 0-based loop
	 * indices i and j, so those keys must match the line positions.
	 */
	static HashMap<Integer, Integer[]> TopicDocRelation = new HashMap<Integer, Integer[]> ();
	
	
	public static void main(String[] args) throws Exception {
			File dic = new File("D:\\cbow_data\\dic2.txt");
			File data = new File("D:\\cbow_data\\보건논문_0910_final.txt");
			File doc = new File("D:\\cbow_data\\docIndex_수정.txt");
			FileWriter fWriter = new FileWriter("D:\\cbow_data\\SJ_JH_100_new.txt");
		 
			HashMap<String, Integer> term_dic = new HashMap<String, Integer>();
			HashMap<String, HashMap<String, Integer[]>> cbow = new HashMap<String, HashMap<String, Integer[]>>(); // key:docId, value:<term, term_info>

			HashMap<Integer, String> doc_idx = new HashMap<Integer, String>();
			
			Scanner scan = new Scanner(doc);
			
			// docIndex 읽고 Hash에 저장 (파일 끝의 예외로 종료)
			try
			{
				// Reading stops when Scanner.nextLine throws at end of file. Any parse error on a
				// line is swallowed the same way, and that line ends the reading.
				while(true)
				{
					String temp[];
					String str = scan.nextLine();
					temp = str.split(":");
					
					doc_idx.put(Integer.parseInt(temp[0]), temp[1]);
					
					
				}
			}
			catch(Exception e)
			{
				
			}
			
			scan.close();
			scan = new Scanner(dic);
			
			// dic 읽고 Hash에 저장 (파일 끝의 예외로 종료)
			try
			{
				while(true)
				{
					String temp[];
					String str = scan.nextLine();
					temp = str.split(":");
					
					term_dic.put(temp[0], Integer.parseInt(temp[1]));
					
					
				}
			}
			catch(Exception e)
			{
				
			}
			scan.close();
			scan = new Scanner(data);
			
			// data 읽고
			// docid:term1 term2 term3~ Hash에  저장 ex) 0 { 짬뽕: 1 0 0 0, 볶음밥: 0 1 0 1 0 0 0, 요리: 1 0 0 0 1 0 1 }
			
			int cnt=0;
			try
			{
				// Only the first DOC_NUM lines are read. Each line is "docId<TAB>space-separated
				// terms", and a line without a tab throws and stops reading with a printed stack
				// trace.
				while(cnt < DOC_NUM)
				{
					HashMap<String, Integer[]> term_surr_vec = new HashMap<String, Integer[]> ();
					
					String temp[];
					String str = scan.nextLine();
					temp = str.split("\t");
		        	StringTokenizer token_list = new StringTokenizer(temp[1]); // 공백나오면 쪼개서 담음.
		        	ArrayList<String> term_list = new ArrayList<String>();
		        	while(token_list.hasMoreElements())
		        	{
		        		term_list.add(token_list.nextElement().toString());
		        	}
		        	String[] term_arr = term_list.toArray(new String[term_list.size()]); // ArrayList to Array
		        	
		        	for(int i=0; i<term_arr.length; i++)
		        	{
			        	Integer[] cbow_arr = new Integer[TERM_NUM]; // 0,0,0,0,0 으로 넣기
			        	for(int k=0; k<cbow_arr.length; k++)
			        	{
			        		cbow_arr[k] = 0;
			        	}
			        	
			        	// 사전에 있는 단어면 Integer[] 인덱스에 1 넣기
			        	if(i == 0)	// 맨 앞 단어는 뒤쪽 10개 단어와 연관 있는 텀
			        	{
			        		if(10 < term_arr.length)
			        		{
			        			for(int j=1; j <= 10; j++)
				        		{
				        			if(term_dic.get(term_arr[j])!=null)
				        			{
				        				cbow_arr[term_dic.get(term_arr[j])] = 1;
				        			}
				        		}
			        		}
			        		else
			        		{
			        			for(int j=1; j < term_arr.length; j++)
			        			{
			        				if(term_dic.get(term_arr[j])!=null)
			        				{
			        					cbow_arr[term_dic.get(term_arr[j])] = 1;
			        					
			        				}
			        			}
			        		}
			        		
			        	}
			        	else if((i-N) >= 0 && (i+N) < term_arr.length)
			        	{
			        		for(int j=(i-N); j<=(i+N); j++)
			        		{
			        			if(j!=i && term_dic.get(term_arr[j])!=null)
			        			{
			        				cbow_arr[term_dic.get(term_arr[j])] = 1;
			        			}
			        		}
			        	}
			        	else if((i-N) < 0 && 10 < term_arr.length)
			        	{
			        		for(int j=0; j<=10; j++)
			        		{
			        			if(i!=j && term_dic.get(term_arr[j])!=null)
			        			{
			        				cbow_arr[term_dic.get(term_arr[j])] = 1;
			        			}
			        		}
			        	}
			        	else if((i-N) >= 0 && (i+N) >= term_arr.length)
			        	{
			        		// Near the end, if i<10 every other position is marked. Otherwise the
			        		// window starts far enough back to give 10 neighbours. For example,
			        		// with 20 terms and i=17, the start is 17−(10−2)=9, and positions 9 to
			        		// 19 minus 17 give 10 neighbours.
			        		if(i < 10)
			        		{
			        			for(int j=0; j < term_arr.length; j++)
				        		{
				        			
				        			if(i!=j && term_dic.get(term_arr[j])!=null)
				        			{
				        				cbow_arr[term_dic.get(term_arr[j])] = 1;
				        			}
				        		}	
			        		}
			        		else
			        		{
			        			for(int j=i-(10 -(term_arr.length-i-1)); j < term_arr.length; j++)
				        		{
				        			
				        			if(i!=j && term_dic.get(term_arr[j])!=null)
				        			{
				        				cbow_arr[term_dic.get(term_arr[j])] = 1;
				        			}
				        		}
			        		}
			        		
			        	}
			        	else if((i-N) < 0 && (i+N) >= term_arr.length)
			        	{
			        		
			        		for(int j=0; j < term_arr.length; j++)
			        		{
			        			if(term_dic.get(term_arr[j])!=null)
			        			{
			        				cbow_arr[term_dic.get(term_arr[j])] = 1;
			        			}
			        		}
			        	}
			        	// A term that occurs twice in a document keeps only the vector from its
			        	// last occurrence.
			        	term_surr_vec.put(term_arr[i], cbow_arr);
		        	}
					cbow.put(temp[0],term_surr_vec);
					cnt++;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				
			}
			scan.close();
			
			// Result파일 읽은 다음
			HashMap<Integer,Integer> CLUSTER_INFO = new HashMap<Integer,Integer>();    // <문서ID , 클러스터ID>
			try
			{
				BufferedReader bReader = new BufferedReader(new FileReader("D:\\cbow_data\\result"));
				String line = "";
				while((line=bReader.readLine()) != null)
				{
					String splitedLine[] = line.split("\t");
					int clusterID = Integer.parseInt(splitedLine[0]);
					String refinedValue = splitedLine[1].replace("{","");
					refinedValue = refinedValue.split(",")[0];
				}
				bReader.close();
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("Result파일 분석 끝");
			
			
			
			// cvb-doc-topics 파일 읽기
			try
			{
				BufferedReader bReader = new BufferedReader(new FileReader("D:\\cbow_data\\cvb-doc-topics-part-m-00000.txt"));
				String  line="";
				int topicVecSize = 2500;
				int LimitKeyword = 500;
				while ((line = bReader.readLine()) != null) {
					
					// Each line looks like "Key: id: Value: {topic:score,...}". The first key that
					// fails to parse as an integer ends the reading of the file.
					String splitedLine[] = line.split(": Value: ");
					int doc_ID=-1;
					try {
						doc_ID=Integer.parseInt(splitedLine[0].replace("Key: ", ""));
					}catch(NumberFormatException nfe) {
						break;
					}
					
					
					splitedLine[1] = splitedLine[1].replace("{","");    // 1:0.04772345082463695,2:0.09740582905303326 형식
					splitedLine[1] = splitedLine[1].replace("}","");
					String splitedValue[]=splitedLine[1].split(","); 
					ArrayList<KeyValue<Integer,Double>> score = new ArrayList<KeyValue<Integer,Double>>();
					for(int i=0;i<splitedValue.length;i++) {
						String topicmembership[]=splitedValue[i].split(":"); // 토픽ID:스코어
						score.add(new KeyValue<Integer, Double>(Integer.parseInt(topicmembership[0]),Double.parseDouble(topicmembership[1])));
					}
					// The comparator returns −1 when o1 has the higher score, so scores are sorted
					// in descending order.
					score.sort(new Comparator<KeyValue<Integer, Double>>() { //내림차순 정렬
						
						@Override
						public int compare(KeyValue<Integer, Double> o1, KeyValue<Integer, Double> o2) {
							if(o1.getValue() > o2.getValue()) {return -1;}
							return o1.getValue() < o2.getValue() ? 1 : 0;
						}
						
					});
					
					Integer[] topicdocVector=new Integer[topicVecSize];
					for(int k = 0; k < topicVecSize; ++k) {topicdocVector[k]=0;}
	
					// The top 500 topics are marked. Fewer than 500 entries, or a topic id of 2500
					// or more, throws an index exception that none of these catches handle.
					for(int i=0;i<LimitKeyword;i++) {                          // 상위 스코어의 문서_토픽에 1 표시.
						topicdocVector[score.get(i).getKey()] = 1;
					}
					
					TopicDocRelation.put(doc_ID, topicdocVector);
					
					}

				bReader.close();
				
				// Every unordered pair i<j is visited once, so the last document only ever appears
				// as j.
				for(int i=0;i<(DOC_NUM-1);i++) {
				
					// Hashmap 배열 읽어옴, i:docId 에 대한 key 뽑아옴
					System.out.println(i);
					String doc1_ID = doc_idx.get(i);
					// A line index missing from doc_idx, or a doc id missing from cbow, makes this
					// lookup throw NullPointerException.
					Set<String> doc1_keySet = cbow.get(doc1_ID).keySet();
					
					Iterator<String> doc1_it = doc1_keySet.iterator();
					
					while(doc1_it.hasNext()) {	// doc1의 단어마다
						String doc1_term = doc1_it.next();	// docid 에 대한 term 하나 불러옴
					
						// doc_ID 2개에 대한 유사도 파악
						for(int j=i+1;j<DOC_NUM;j++) {
							// j:docId 에 대한 key 불러옴 ex) 0.term1, 0.term2, ...0.term...
							String doc2_ID = doc_idx.get(j);
							Set<String> doc2_keySet = cbow.get(doc2_ID).keySet();
							// doc_ID 2개에 대한 term1번째 -> 끝 까지 돌아 비교해서 Jacard 유사도 파악
							Iterator<String> doc2_it = doc2_keySet.iterator();
						
							while(doc2_it.hasNext())
							{
								String doc2_term = doc2_it.next();
								Integer[] term1_vec;
								Integer[] term2_vec;
							
								term1_vec = cbow.get(doc1_ID).get(doc1_term);
								term2_vec = cbow.get(doc2_ID).get(doc2_term);
							
								// Jacard 유사도 계산
								int jacard = Jacard(term1_vec, term2_vec, TERM_NUM);
								// This value depends only on i and j, not on the terms being
								// compared.
								int LDA_Vector =Jacard(TopicDocRelation.get(i),TopicDocRelation.get(j),topicVecSize);
								if( jacard !=0 && doc1_term.contains("의사") && doc2_term.contains("의사") ) {
									// Each output line holds the two document indices, the two
									// terms, the topic overlap, and then the context overlap.
									fWriter.write("Doc "+ i +"\t" + doc1_term + "\tDoc "+ j +"\t" + doc2_term + "\t"+ LDA_Vector +"\t"+ jacard +"\n");

								}
							}
					
						}
					}

				}
				
				fWriter.close();
		
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	
	
	/**
	 * With 0/1 vectors, the numerator is the shared-topic count and each norm is the square root
	 * of that document's count. For example, 500 ones each with 100 shared gives 100/(√500·√500) =
	 * 0.2. Both ids must be present in TopicDocRelation.
	 */
	static double CosineSim(int docidA, int docidB)
	{
		double up = 0;
		double downA = 0;
		double downB = 0;
		for(int i = 0; i < TopicDocRelation.get(docidA).length; i++) {
			up += (TopicDocRelation.get(docidA)[i]*TopicDocRelation.get(docidB)[i]);
			downA += Math.pow(TopicDocRelation.get(docidA)[i], 2);
			downB += Math.pow(TopicDocRelation.get(docidB)[i], 2);
		}		
		
		return up/(Math.sqrt(downA)*Math.sqrt(downB));
	}
	
	// 두 벡터에서 모두 1인 원소의 개수 (교집합 크기)
	static int Jacard(Integer[] term1_vec, Integer[] term2_vec, int num)
	{
		int jacard = 0;
		int intersection = 0;
		
		// num must not exceed the length of either array. A null array, or a null element, throws
		// NullPointerException.
		for(int i=0; i<num; i++)
		{
			if(term1_vec[i] == 1 && term2_vec[i] == 1)
			{
				intersection++;
			}
		}
		
		jacard = intersection;
		return jacard;
	}
	
}
