/* Stand-in for KWordUtil of the library cn.net.ixvedex.std: Word is not run here (KWordCategory writes .docx files itself), so start and close only log. */
package cn.net.ixvedex.std.word.word;

public class KWordUtil {
	public static void startWord() {
		System.out.println("[Word] start");
	}

	public static void closeWord() {
		System.out.println("[Word] close");
	}
}
