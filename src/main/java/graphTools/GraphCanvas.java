package graphTools;

import java.awt.Canvas;
import java.awt.Graphics;

/** A Canvas that maps a world window to its pixels and draws axes, dots and curves in it. */
public class GraphCanvas extends Canvas {

   // Set by subclasses; nothing in this program reads it.
   protected boolean ghostRectangles;

   private Graphics g;
   private double xMin, xMax, yMin, yMax;
   private boolean skip, penDown;
   private double lastX, lastY;

   public GraphCanvas(int width, int height) {
      // Components added without a layout manager and never given bounds show at this size.
      setSize(width, height);
   }

   public void setGraphics(Graphics g) {
      this.g = g;
   }

   public void setWindow(double xMin, double xMax, double yMin, double yMax) {
      this.xMin = xMin;
      this.xMax = xMax;
      this.yMin = yMin;
      this.yMax = yMax;
   }

   public double xMin() {
      return xMin;
   }

   public double xMax() {
      return xMax;
   }

   // Pixels run 0 to size-1, so both edges of the window lie on the canvas.
   public int xTOh(double x) {
      return (int)Math.round((x - xMin) / (xMax - xMin) * (getSize().width - 1));
   }

   public int yTOv(double y) {
      return (int)Math.round((yMax - y) / (yMax - yMin) * (getSize().height - 1));
   }

   /** The x-distance of one pixel. */
   public double step() {
      return (xMax - xMin) / (getSize().width - 1);
   }

   public void drawAxes() {
      if (yMin <= 0 && 0 <= yMax)
         g.drawLine(0, yTOv(0), getSize().width - 1, yTOv(0));
      if (xMin <= 0 && 0 <= xMax)
         g.drawLine(xTOh(0), 0, xTOh(0), getSize().height - 1);
   }

   public void dot(double x, double y, int size) {
      // A 1-pixel oval draws nothing, so the smallest dot is a plain pixel.
      if (size <= 1)
         g.fillRect(xTOh(x), yTOv(y), 1, 1);
      else
         g.fillOval(xTOh(x) - size/2, yTOv(y) - size/2, size, size);
   }

   public void skipDiscontinuities(boolean skip) {
      this.skip = skip;
   }

   public void plot(double x, double y) {
      // Written as !(<=) so that a value that is not finite, at either end, also counts as a jump.
      boolean jump = skip && !(Math.abs(y - lastY) <= yMax - yMin);
      if (penDown && !jump)
         g.drawLine(xTOh(lastX), yTOv(lastY), xTOh(x), yTOv(y));
      lastX = x;
      lastY = y;
      penDown = true;
   }

   public void penUp() {
      penDown = false;
   }

   public void draw() {
      repaint();
   }
}
