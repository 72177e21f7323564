/**
 * Parses a signed hexadecimal string with Integer.parseInt and prints the result.
 */
class parsetest {

	public static void main(String[] args) {
	
	System.out.println("parsetest: hello!");
	
	String a = "-010ABCD";
	
	int i = Integer.parseInt(a, 16);
	
	System.out.println("i = " + i);
	
	}

}
