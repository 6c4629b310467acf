/*
 * Reads the report data file line by line and writes an index file where each line becomes
 * "counter:first tab-separated field", with the counter starting at 0.
 */
package dravirel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

public class Doc_index {
	public static void main(String[] args) throws IOException{
		File paper = new File("D:\\cbow_data\\최신data\\보건\\논문\\NEW_HEALTH_PAPER_0910.txt");
		File patent = new File("D:\\cbow_data\\최신data\\보건\\특허\\NEW_HEALTH_PATENT_0910.txt");
		File health_report =  new File("D:\\cbow_data\\최신data\\보건\\보고서\\NEW_HEALTH_REPORT_0910.txt");
		
		FileWriter fWriter = new FileWriter("D:\\cbow_data\\최신data\\보건\\보고서\\보고서_index.txt");
		Scanner scan = new Scanner(health_report);
		
		String[] check_str;
		int cnt = 0;
		
		while(true) {
			try {
				// At end of input nextLine throws, and that catch is the loop's only exit.
				String str = scan.nextLine();
				check_str = str.split("\t");
				fWriter.write(cnt++ +":"+check_str[0]+"\n");			
			}
			catch(Exception e) {
				// The writer is closed here before breaking, so index lines are flushed to the
				// file.
				fWriter.close();
				break;
			}
		}
		scan.close();
		
	}

}
