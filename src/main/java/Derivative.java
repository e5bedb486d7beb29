/*
 * An applet that plots f(x) = x^3-3x+1 and, at spaced blue points on the curve, marks the
 * difference quotient (f(x+h)-f(x))/h as a red dot, with h set by a horizontal scrollbar. Moving
 * the scrollbar recomputes h and redraws the plotting canvas and the title. The button only
 * toggles its own label, and the canvas reads that label while painting to decide whether to also
 * draw the exact derivative curve and its formula. Both canvases keep a reference to the applet
 * and read its h, f, fPrime and button directly during paint.
 */
import graphTools.GraphCanvas;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import mathTools.Copyright;
import mathTools.MyMath;

import parser.Function;

public class Derivative extends Applet implements ActionListener, 
                                                  AdjustmentListener {

   private Scrollbar hScroll;  // value determines h.
   private Title           title;
   private DrawCanvas      xyPlane;
   /**
    * Starts at .25, which matches the scrollbar's initial value: 300/(305-5)/4 = .25.
    */
   private double          h=.25;

   private Button showDerivativeButton;

   /**
    * fPrime is derived once from f and serves both as the h = 0 fallback and as the derivative
    * curve.
    */
   Function  f = new Function("x^3-3*x+1"),  
   fPrime = f.derivative();


public void init() {

  setBackground(new Color(0, 0, 100));
  setLayout(null);
  Panel p = new Panel();
  p.setLayout(null);
  p.setBounds(2,2,338,37);
  p.setBackground(new Color(255,150,100));
  title = new Title(this,338,37);
  p.add(title);
  add(p);
  xyPlane = new DrawCanvas(this, 338, 338);
  xyPlane.setBounds(2,   41, 338, 338);
  add(xyPlane);

  // With maximum 305 and visible amount 5, getValue runs from 0 to 300, starting at 300.
  hScroll = new Scrollbar(Scrollbar.HORIZONTAL,
                          300, 5, 0, 305);
	      
  hScroll.setBounds(2, 381, 338, 15);
  hScroll.addAdjustmentListener(this);
  hScroll.setBlockIncrement(5);
  hScroll.setUnitIncrement(1);
  hScroll.setBackground(new Color(200,255,200));
  add(hScroll);

  showDerivativeButton = new Button(
    "Compare difference quotients (red) with f '(x)");
  
  showDerivativeButton.setBounds(0,398,342,20);
  showDerivativeButton.setFont(new Font("SansSerif", Font.BOLD, 10));
  showDerivativeButton.setBackground(new Color(255,150,150));
  showDerivativeButton.addActionListener(this);
  add(showDerivativeButton);

  Component c = new Copyright();
  c.setBounds(0, 418, 342, 25);
  add(c);
}

public void actionPerformed(ActionEvent evt) {

  if(evt.getSource()==showDerivativeButton) {
     // The label itself stores the toggle state, and the canvas compares it with "Hide
     // Derivative", so both strings must stay in step with the ones in paint.
     if(showDerivativeButton.
	       getLabel().equals("Compare difference quotients (red) with f '(x)"))
	showDerivativeButton.setLabel("Hide Derivative");
     else showDerivativeButton.setLabel("Compare difference quotients (red) with f '(x)");  
     xyPlane.draw();
  };
}

public void adjustmentValueChanged(AdjustmentEvent evt) {

  if(evt.getAdjustable()==hScroll) {
     // The value is divided by 300 and then by 4, so h ranges from 0 to .25; for example, a value
     // of 150 gives 150/300/4 = .125.
     h=(((double)hScroll.getValue())/(hScroll.getMaximum()-5))/4;
  };

  xyPlane.draw();
  title.draw();

}

public static class DrawCanvas extends GraphCanvas {

   private final Derivative derivative;

   public DrawCanvas(Derivative d, int width,
                                         int height) {
      super(width, height);
      this.derivative = d;
      setBackground(new Color(255, 255, 200));
   }

   public void paint(Graphics g) {

      setGraphics(g);
      setWindow(-2, 3, -4, 8);

      g.setColor(new Color(255,150,150));
      drawAxes();
      ghostRectangles = false;

      g.setFont(new Font("SansSerif",Font.BOLD,10));
      FontMetrics fontInfo = g.getFontMetrics();
      g.setFont(new Font("SansSerif",Font.BOLD,12));
      FontMetrics largeFontInfo = g.getFontMetrics();

      /* Draw the run and rise of each difference quotient. */

       
      for(double x = xMin(); x < xMax(); 
	       x+=Math.max(Math.abs(1.5*derivative.h),.01)) {
               
	 // The x step is 1.5*|h| with a floor of .01, so h = 0 still advances the loop; at h = .25 the
	 // step is .375. The two gray segments draw the run from x to x+h and then the rise from f(x)
	 // to f(x+h).
	 g.setColor(Color.gray);
	 g.drawLine(xTOh(x),yTOv(derivative.f.value(x)),
                    xTOh(x+derivative.h),yTOv(derivative.f.value(x)));
         g.drawLine(xTOh(x+derivative.h),
                    yTOv(derivative.f.value(x)),
                    xTOh(x+derivative.h),
                    yTOv(derivative.f.value(x+derivative.h)));
	 double dQ;

         // Scrollbar value 0 makes h exactly 0, so the exact derivative replaces the quotient
         // instead of dividing by zero.
         if(derivative.h==0) 
            dQ = derivative.fPrime.value(x);
         else 
            dQ = (derivative.f.value(x+derivative.h) 
               - derivative.f.value(x)) / derivative.h;
            
         g.setColor(new Color(150,150,255));
         dot(x, derivative.f.value(x), 4);
	 // While the derivative curve is shown, the quotient dots are drawn in a paler red.
	 if(derivative.showDerivativeButton.
	       getLabel().equals("Hide Derivative")) {
            g.setColor(new Color(255,150,150));
         } else {
            g.setColor(Color.red);
         }
	 dot(x, dQ, 4);
	 g.setColor(Color.black);
	 // For h above .05, a dotted vertical line joins f(x) to the quotient value, with one dot
	 // every .15 in y.
	 if(derivative.h > .05) {
	   for(double y = Math.min(derivative.f.value(x), dQ); 
		    y < Math.max(derivative.f.value(x),dQ); y+=.15) {
		    dot(x,y,1);
	    };
	 }
     }; // end of x-for loop

     
 
     g.setColor(new Color(100, 0, 0));
     // The exponent is drawn in the smaller font, right after "y = x" and raised by half a
     // large-font line height. The rest of the polynomial then starts after the exponent's width;
     // expVSpace is 0, so it shares the main baseline.
     int yEquals = largeFontInfo.stringWidth("y = x");
     int yEqualsLeft = 250;
     int yEqualsBase = 20;
     int polyLeft = yEqualsLeft + yEquals;
     int expVSpace = 0;
     int polyBase = yEqualsBase - expVSpace;

     int primeLeft = 170;
     int primeBase = 300;
     int primeWidth = largeFontInfo.stringWidth("y ' = 3x");
     int primePolyLeft = primeLeft + primeWidth;
     int primePolyBase = primeBase - expVSpace;

     int largeHeight = largeFontInfo.getHeight();
     int twoWidth = fontInfo.stringWidth("2");
     int threeWidth = fontInfo.stringWidth("3");

     g.setFont(new Font("SansSerif",Font.BOLD,12));
     g.drawString("y = x", yEqualsLeft, 
                  yEqualsBase);
     g.drawString("-3x+1", polyLeft + threeWidth, polyBase);
     g.setFont(new Font("SansSerif",Font.BOLD,10));
     g.drawString("3", polyLeft, polyBase - largeHeight/2);
     // The formula for f' appears only when the derivative curve is drawn, and it uses the same
     // exponent layout.
     if(derivative.showDerivativeButton.getLabel().equals("Hide Derivative")) {

         g.setFont(new Font("SansSerif",Font.BOLD,12));
         g.drawString("y ' = 3x", primeLeft, 
                      primeBase);
         g.drawString("-3", primePolyLeft + twoWidth, primePolyBase);
         g.setFont(new Font("SansSerif",Font.BOLD,10));
         g.drawString("2", primePolyLeft, primePolyBase - largeHeight/2);

     }

     skipDiscontinuities(true);
     g.setColor(new Color(0,0,100));

	 for(double x = xMin(); x <= xMax(); 
	           x+=step()) {    // Plot f(x).
               plot(x, derivative.f.value(x));
         };

         penUp();
         
         if(derivative.showDerivativeButton.
	                 getLabel().equals("Hide Derivative")){

	    g.setColor(new Color(100,0,0));
            
	    for(double x = xMin(); x <= xMax(); 
	           x+=step()) { // Plot f'(x).
		plot(x, derivative.fPrime.value(x));
            };

	    penUp();
         }
               
  
  
     g.setColor(new Color(0,0,200));
     g.setFont(new Font("SansSerif",Font.BOLD,12));
     // The current h is printed near the lower right, rounded to four places.
     g.drawString("h = "+MyMath.round(derivative.h,4),
                  220+20,330);
   } 
}


public static class Title extends GraphCanvas {

   private final Derivative derivative;

   public Title(Derivative d, int width,
                                         int height) {
      super(width, height);
      this.derivative = d;
      setBackground(new Color(255, 200, 200));
   }

   public void paint(Graphics g) {
    
     setGraphics(g);

     g.setFont(new Font("SansSerif",Font.BOLD,11));
     FontMetrics fontInfo = g.getFontMetrics();
     int firstWidth = fontInfo.stringWidth("Difference Quotients computed at blue points"), 
         lineHeight = fontInfo.getHeight();
     int secondWidth = fontInfo.stringWidth("and values plotted at red points");
         
     g.setColor(new Color(0,0,100));   
     // Each line is centred on x = 169, half the 338-pixel panel width. The first baseline sits at
     // 4/5 of a line height, and the second is one line height lower.
     g.drawString("Difference Quotients computed at blue points",
                  169 - (firstWidth/2),4*lineHeight/5);
     g.setColor(new Color(0,0,100));   
     g.drawString("and values plotted at red points",
                  169 - (secondWidth/2),4*lineHeight/5+lineHeight);
   }
}

} // End of Derivative
