/*
 * Checks GraphCanvas's world-to-pixel mapping and its line joining by drawing straight into a
 * BufferedImage, with no window shown. Each test gets a fresh canvas and image; the image starts
 * black, so any pixel that is not black counts as drawn.
 */
package graphTools;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class GraphCanvasTest {

   private GraphCanvas canvas = new GraphCanvas(101, 61);
   private BufferedImage image = new BufferedImage(101, 61, BufferedImage.TYPE_INT_RGB);

   @Before
   public void setUp() {
      canvas.setGraphics(image.getGraphics());
      // One world unit a pixel; y runs up.
      canvas.setWindow(0, 100, 0, 60);
   }

   private boolean drawn(int h, int v) {
      return image.getRGB(h, v) != Color.black.getRGB();
   }

   private boolean columnDrawn(int h) {
      for (int v = 0; v <= 60; v++)
         if (drawn(h, v))
            return true;
      return false;
   }

   @Test
   public void windowCornersAreCanvasCorners() {
      assertEquals(0, canvas.xTOh(0));
      assertEquals(100, canvas.xTOh(100));
      assertEquals(0, canvas.yTOv(60));
      assertEquals(60, canvas.yTOv(0));
   }

   @Test
   public void plotJoinsPointsUntilPenUp() {
      canvas.plot(10, 10);
      canvas.plot(20, 10);
      canvas.penUp();
      canvas.plot(30, 10);
      canvas.plot(40, 10);
      // y = 10 maps to v = (60 - 10) / 60 * 60 = 50, so (15, 50) lies on the first segment.
      assertTrue(drawn(15, 50));
      assertFalse(drawn(25, 50));
      assertTrue(drawn(35, 50));
   }

   @Test
   public void skippedDiscontinuitiesStayUnjoined() {
      canvas.skipDiscontinuities(true);
      canvas.plot(10, 0);
      // A rise of 61 exceeds the window height of 60, so this point is not joined to the last and
      // column 11 stays empty.
      canvas.plot(12, 61);
      // NaN counts as a jump both into it and out of it, so neither neighbouring segment is drawn
      // and column 25 stays empty.
      canvas.plot(20, Double.NaN);
      canvas.plot(30, 10);
      canvas.plot(40, 10);
      assertFalse(columnDrawn(11));
      assertFalse(columnDrawn(25));
      assertTrue(drawn(35, 50));
   }
}
