/*
 * Reads one line from standard input, prints it beside the fixed word, and prints "yes" if they
 * are equal and "no" otherwise.
 */
package dravirel;

import java.io.IOException;
import java.util.Scanner;

public class bigdata {

	public static void main(String[] args) throws IOException {
		String user_str="";
		Scanner scan = new Scanner(System.in);
    	System.out.println("단어를 입력하세요");
    	user_str = scan.nextLine();
    	String str = "환경";
    	
    	// equals compares the full line exactly, so surrounding spaces make the result "no".
    	if(user_str.equals(str))
    	{
    		System.out.println(user_str);
    		System.out.println(str);
    		System.out.println("yes");
    	}
    	else {
    		System.out.println(user_str);
    		System.out.println(str);
    		System.out.println("no");
    	}
	}
	

}
