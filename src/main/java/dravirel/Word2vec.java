/*
 * Finds the words nearest to each command-line word in a word-vector text file by cosine
 * similarity. main opens one output writer and passes it to Cal_all_pair once per argument. Each
 * call rereads the whole vector file, scores the query against every other loaded term, and
 * appends the top N pairs followed by a blank line.
 */
package dravirel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Word2vec {
	final static int N = 20;	// 20개 까지 뽑아냄.
	
	public static void main(String[] args) throws IOException {
		
		// FileWriter without the append flag truncates the output file, so each run replaces the
		// results of the previous one.
		FileWriter fWriter = new FileWriter("/home/hadoop/vectors/cosine_sim.txt");
		for(int i =0; i < args.length; i++) {
			System.out.println(args[i]);
			Cal_all_pair(args[i], fWriter);
		}
		fWriter.close();
	}// main
	
	public static void Cal_all_pair(String user_str, FileWriter fWriter) throws IOException {
		File file = new File("/home/hadoop/vectors/vectors2.bin");
		
		HashMap<String, ArrayList<Double>> str_vec = new HashMap<String,ArrayList<Double>>();
		ArrayList<String> str = new ArrayList<String>();
		HashMap<String ,Double > term_vec = new HashMap<String ,Double >();
		
		
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			
			String line=""; // 줄
			String[] tmp=null; // 첫줄
			ArrayList<Double> value = null; // 세번째 줄 부터. 벡터값 저장.
			
			// The header is "count dimension": SIZE values are read per line, and pairs are formed
			// only over the first count−1 stored terms. For example, "1001 200" gives 200 values
			// per term and pairs over the first 1000 terms.
			tmp = br.readLine().split(" ");
			int SIZE = Integer.parseInt(tmp[1]); // 크기
			int TERM_NUM = Integer.parseInt(tmp[0])-1; // 단어개수
			br.readLine(); // 한 줄 건너뜀
			
			while((line=br.readLine())!=null) // data list에 넣는과정
			{
				// A line with fewer than SIZE+1 tokens, or with a non-numeric value, throws a
				// runtime exception that the catches below do not handle.
				String[] temp = line.split(" ");
				String key = temp[0];
				str.add(key);
				value = new ArrayList<Double>();
				for(int i=1;i<=SIZE;i++)
				{
					value.add(Double.parseDouble(temp[i]));
				}
				// A repeated term keeps only its last vector in the map, but it appears twice in
				// str.
				str_vec.put(key,value);
			}
			br.close();
			
			for(int i=0;i<TERM_NUM;i++)
			{
				String term1 = str.get(i);
				
				// If the query matches none of the first TERM_NUM terms, term_vec stays empty and
				// only the trailing blank line is written.
				if(user_str.equals(term1))
				{
					for(int j=0;j<TERM_NUM;j++)
					{
						if(i!=j)
						{
							String term2 = str.get(j);
							// The key is "query other", so each output line reads "query other
							// score".
							term_vec.put(term1+" "+term2, CosineSim(str_vec.get(term1),str_vec.get(term2),SIZE));
						}
					}
				}
			}
		
			Iterator<String> it_down = sortByValueDown(term_vec).iterator();
			
			int cnt=0;
			while(it_down.hasNext() && cnt<N)
			{
				cnt++;
				String str_term = it_down.next();
				fWriter.write(str_term+" "+term_vec.get(str_term)+"\n");

			}
			fWriter.write("\n");
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
    /**
     * The dot product runs over the first SIZE entries and the norms over all of list1. The two
     * ranges agree when every list holds exactly SIZE values. For example, (1,0) and (1,1) give
     * 1/(1·√2) ≈ 0.707.
     */
    public static Double CosineSim(ArrayList<Double> list1, ArrayList<Double> list2,int SIZE)
    {
        double cos = 0.0;
		double up = 0.0;
		
		// 분자 (두 벡터의 내적)
		for (int i = 0; i < SIZE; i++) {
			up += list1.get(i) * list2.get(i);
		}

		// 코사인법칙 분모 값
		double down1 = 0.0;
		double down2 = 0.0;
		for (int i = 0; i < list1.size(); i++) {
			down1 += list1.get(i) * list1.get(i);
			down2 += list2.get(i) * list2.get(i);
		}
		down1 = Math.sqrt(down1);
		down2 = Math.sqrt(down2);

		// 분자/분모로 각에대한 코사인 값 구함
		cos = up / (down1 * down2);
		return cos;
    }
	
	/**
	 * Sorts the keys ascending by their mapped values, then reverses the list. All values must be
	 * non-null and mutually Comparable.
	 */
	public static List sortByValueDown(final Map map) {
	    List<String> list = new ArrayList<String>();
	    list.addAll(map.keySet());
	     
	    Collections.sort(list,new Comparator() {
	        @Override
	        public int compare(Object o1,Object o2) {
	            Object v1 = map.get(o1);
	            Object v2 = map.get(o2);             
	            return ((Comparable) v1).compareTo(v2);
	        }
	        
	    });
	    Collections.reverse(list); // 주석시 오름차순
	    return list;
	}
	
	/**
	 * Same comparison as sortByValueDown without the reversal, so keys come out in ascending order
	 * of value.
	 */
	public static List sortByValueUp(final Map map) {
	    List<String> list = new ArrayList<String>();
	    list.addAll(map.keySet());
	     
	    Collections.sort(list,new Comparator() {
	        @Override
	        public int compare(Object o1,Object o2) {
	            Object v1 = map.get(o1);
	            Object v2 = map.get(o2);
	            
	            return ((Comparable) v1).compareTo(v2);
	        }
	        
	    });
	    return list;
	}
}
