/*
 * Prints 32 shifted right by two, which is 8, then sets a Component's name and prints it back.
 */
import java.awt.Component;

class shiftTest extends Component {
	public static void main(String[] args) {
	
	int a = 32;
	int b;

	b = a >> 2;
	
	System.out.println("a=" + a + ", b=" + b);
	
	Component c = new shiftTest();

	
	c.setName("sh");
	
	System.out.println("name = " + c.getName());
	}

}
