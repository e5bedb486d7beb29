/*
 * Paints one notice line in small white sans-serif text, centred on the canvas each time it is
 * repainted.
 */
package mathTools;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/** The copyright line at the bottom of an applet. */
public class Copyright extends Canvas {

   public void paint(Graphics g) {
      String notice = "Copyright \u00a9 the authors. All rights reserved.";
      g.setFont(new Font("SansSerif", Font.PLAIN, 10));
      FontMetrics fontInfo = g.getFontMetrics();
      g.setColor(Color.white);
      // Halving the width left over centres the text across; halving height plus ascent puts the
      // baseline where the letters sit mid-canvas.
      g.drawString(notice, (getSize().width - fontInfo.stringWidth(notice)) / 2,
                   (getSize().height + fontInfo.getAscent()) / 2);
   }
}
