/*
 * Drives the applet through its own controls inside a shown Frame, paints its drawing canvas into
 * an offscreen image, and checks the colours found near chosen world points. Each test builds a
 * fresh applet and frame in start() and disposes the frame in stop(). The slider and button are
 * found by type among the applet's components and fed hand-made AWT events, and the private h is
 * read by reflection.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

// Runs the applet as the host joins it, in a shown Frame: needs a display (xvfb-run).
public class DerivativeTest {

   private Frame frame;
   private Derivative applet;
   private Derivative.DrawCanvas canvas;
   private BufferedImage image;

   @Before
   public void start() {
      applet = new Derivative();
      frame = new Frame();
      frame.add(applet);
      applet.init();
      frame.setSize(342, 470);
      frame.setVisible(true);
      // The lookup follows init(); find throws if no component of the type is among the applet's
      // children.
      canvas = (Derivative.DrawCanvas)find(Derivative.DrawCanvas.class);
   }

   @After
   public void stop() {
      frame.dispose();
   }

   /**
    * Only the applet's direct children are searched, and the first match wins, so a second control
    * of the same type would never be found.
    */
   private Component find(Class type) {
      Component[] all = applet.getComponents();
      for (int i = 0; i < all.length; i++)
         if (type.isInstance(all[i]))
            return all[i];
      throw new AssertionError("no " + type);
   }

   // On the event thread, so no repaint of the screen shares the canvas's Graphics meanwhile.
   private void paint() throws Exception {
      // shows() reads pixels one beyond the mapped point, so a point that maps onto or past the
      // image edge makes getRGB throw.
      image = new BufferedImage(338, 338, BufferedImage.TYPE_INT_RGB);
      EventQueue.invokeAndWait(new Runnable() {
         public void run() {
            canvas.paint(image.getGraphics());
         }
      });
   }

   // Whether the colour lies within a pixel of the point (x, y).
   private boolean shows(double x, double y, Color color) {
      // Mapping through the canvas itself keeps the check in step with whatever window the applet
      // set; the 3-by-3 search absorbs rounding, but the colour must match exactly.
      int h = canvas.xTOh(x), v = canvas.yTOv(y);
      for (int i = h - 1; i <= h + 1; i++)
         for (int j = v - 1; j <= v + 1; j++)
            if (image.getRGB(i, j) == color.getRGB())
               return true;
      return false;
   }

   private void slide(int value) {
      Scrollbar slider = (Scrollbar)find(Scrollbar.class);
      // Scrollbar.setValue fires no AdjustmentEvent, so the listener only hears of the change
      // through the event dispatched next.
      slider.setValue(value);
      slider.dispatchEvent(new AdjustmentEvent(slider, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
                                               AdjustmentEvent.TRACK, value));
   }

   private double h() throws Exception {
      // Fails with NoSuchFieldException if the applet has no field named h.
      Field h = Derivative.class.getDeclaredField("h");
      h.setAccessible(true);
      return h.getDouble(applet);
   }

   @Test
   public void startShowsCurveAndQuotientPoints() throws Exception {
      paint();
      // The curve is drawn in this dark blue at the point (-1.5, f(-1.5)).
      assertTrue(shows(-1.5, applet.f.value(-1.5), new Color(0, 0, 100)));
      // The second quotient point, at x = -2 + 1.5h with h = 0.25.
      assertTrue(shows(-1.625, (applet.f.value(-1.375) - applet.f.value(-1.625)) / 0.25, Color.red));
   }

   @Test
   public void sliderSetsH() throws Exception {
      slide(150);
      assertEquals(0.125, h(), 1e-12);
      // Compared exactly: the slider's lowest position must give h of zero, not a small value.
      slide(0);
      assertEquals(0, h(), 0);
      paint();
      // f'(-1.5) = 3.75 stands in for the quotient.
      assertTrue(shows(-1.5, 3.75, Color.red));
   }

   @Test
   public void buttonTogglesDerivative() throws Exception {
      Button button = (Button)find(Button.class);
      Color darkRed = new Color(100, 0, 0);
      paint();
      // Before the first press the derivative is not drawn, so no dark red appears at (-1.5,
      // 3.75).
      assertFalse(shows(-1.5, 3.75, darkRed));
      // The current label is sent as the action command, as a real click would send it.
      button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
      assertEquals("Hide Derivative", button.getLabel());
      paint();
      assertTrue(shows(-1.5, 3.75, darkRed));
      button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
      // A second press restores the starting label, so the button toggles between two states.
      assertEquals("Compare difference quotients (red) with f '(x)", button.getLabel());
   }
}
