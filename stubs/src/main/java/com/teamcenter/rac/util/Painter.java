/* Stand-in for the host program's Painter (Teamcenter rich client): marks a required field. */
package com.teamcenter.rac.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class Painter {
	public static void paintIsRequired(Component c, Graphics g) {
		g.setColor(Color.RED);
		g.fillRect(c.getWidth() - 6, 0, 6, 6);
	}
}
