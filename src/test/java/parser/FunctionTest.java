/*
 * Tests the parser's precedence and grouping through computed values, the symbolic derivative
 * through its values at chosen points, and the errors raised for malformed text.
 */
package parser;

import org.junit.Test;

import static org.junit.Assert.*;

public class FunctionTest {

   private static double value(String formula, double x) {
      return new Function(formula).value(x);
   }

   private static double slope(String formula, double x) {
      return new Function(formula).derivative().value(x);
   }

   @Test
   public void values() {
      assertEquals(3, value("x^3-3*x+1", 2), 1e-12);
      assertEquals(7, value("1+2*3", 0), 1e-12);
      // Right grouping gives 2^(3^2) = 2^9 = 512; grouping from the left would give 64.
      assertEquals(512, value("2^3^2", 0), 1e-12);
      assertEquals(-4, value("-x^2", 2), 1e-12);
      assertEquals(9, value("(1+2) * x", 3), 1e-12);
      assertEquals(0.5, value("8/4/x", 4), 1e-12);
      assertEquals(1.5, value("x-1-.5", 3), 1e-12);
   }

   @Test
   public void derivatives() {
      assertEquals(9, slope("x^3-3*x+1", 2), 1e-12);
      assertEquals(-3, slope("x^3-3*x+1", 0), 1e-12);
      assertEquals(0, slope("x^3", 0), 0);
      assertEquals(3, slope("(x+1)*(x^2-2)", 1), 1e-12);
      assertEquals(-0.25, slope("1/(x+1)", 1), 1e-12);
      assertEquals(24, slope("(x+1)^3*2", 1), 1e-12);
      // With x in the exponent the general rule applies: 2^2 * (1 * ln 2 + 2 * 1/2) = 4(1 + ln 2).
      assertEquals(4 * (1 + Math.log(2)), slope("x^x", 2), 1e-12);
   }

   @Test
   public void badFormulasThrow() {
      // An unknown character, an unclosed bracket, and a stray ')' left over after the whole sum
      // is parsed.
      for (String formula : new String[] {"x^3 # 1", "(x+1", "x+1)"}) {
         try {
            new Function(formula);
            fail(formula);
         } catch (IllegalArgumentException e) {
         }
      }
   }
}
