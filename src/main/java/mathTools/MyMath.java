package mathTools;

public class MyMath {

   /** x rounded to the given number of decimal places. */
   public static double round(double x, int places) {
      double scale = Math.pow(10, places);
      return Math.round(x * scale) / scale;
   }
}
