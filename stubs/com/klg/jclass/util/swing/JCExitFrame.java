// Stand-in for JCExitFrame of the commercial JClass library, which no registry serves: a frame
// that ends the program when it is closed.
package com.klg.jclass.util.swing;

import javax.swing.JFrame;

public class JCExitFrame extends JFrame {
    public JCExitFrame(String title) {
        super(title);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }
}
