package parser;

/**
 * A formula in x, kept as a small expression tree: each Function is one node. op is 'n' for a
 * number, 'x' for the variable, one of + - * / ^ for an operation on left and right, or 'l' for the
 * natural log of left, which only derivative() makes.
 */
public class Function {

   private char op;
   private double number;
   private Function left, right;

   // Parsing state, used only while the constructor runs.
   private String text;
   private int pos;

   public Function(String definition) {
      text = definition;
      Function root = sum();
      if (next() != 0)
         throw error();
      op = root.op;
      number = root.number;
      left = root.left;
      right = root.right;
   }

   private Function(char op, Function left, Function right) {
      this.op = op;
      this.left = left;
      this.right = right;
   }

   private Function(double number) {
      op = 'n';
      this.number = number;
   }

   public double value(double x) {
      switch (op) {
         case 'n': return number;
         case 'x': return x;
         case '+': return left.value(x) + right.value(x);
         case '-': return left.value(x) - right.value(x);
         case '*': return left.value(x) * right.value(x);
         case '/': return left.value(x) / right.value(x);
         case '^': return Math.pow(left.value(x), right.value(x));
         default:  return Math.log(left.value(x));
      }
   }

   public Function derivative() {
      switch (op) {
         case 'n': return new Function(0);
         case 'x': return new Function(1);
         case '+':
         case '-': return new Function(op, left.derivative(), right.derivative());
         case '*': return new Function('+', new Function('*', left.derivative(), right),
                                            new Function('*', left, right.derivative()));
         case '/': return new Function('/',
                             new Function('-', new Function('*', left.derivative(), right),
                                               new Function('*', left, right.derivative())),
                             new Function('*', right, right));
         case '^':
            // The power rule needs no log, so x^3 at 0 gives 0 rather than NaN.
            if (!right.hasX())
               return new Function('*', new Function('*', right,
                         new Function('^', left, new Function('-', right, new Function(1)))),
                      left.derivative());
            // d(u^v) = u^v (v' ln u + v u'/u)
            return new Function('*', this, new Function('+',
                      new Function('*', right.derivative(), new Function('l', left, null)),
                      new Function('*', right, new Function('/', left.derivative(), left))));
         default:  return new Function('/', left.derivative(), left);
      }
   }

   private boolean hasX() {
      return op == 'x' || (left != null && left.hasX()) || (right != null && right.hasX());
   }

   private Function sum() {
      Function f = product();
      while (next() == '+' || next() == '-')
         f = new Function(text.charAt(pos++), f, product());
      return f;
   }

   private Function product() {
      Function f = factor();
      while (next() == '*' || next() == '/')
         f = new Function(text.charAt(pos++), f, factor());
      return f;
   }

   private Function factor() {
      // Unary minus binds looser than ^, so -x^2 is -(x^2); ^ groups from the right.
      if (next() == '-') {
         pos++;
         return new Function('-', new Function(0), factor());
      }
      Function base = primary();
      if (next() != '^')
         return base;
      pos++;
      return new Function('^', base, factor());
   }

   private Function primary() {
      char c = next();
      if (c == 'x') {
         pos++;
         return new Function('x', null, null);
      }
      if (c == '(') {
         pos++;
         Function f = sum();
         if (next() != ')')
            throw error();
         pos++;
         return f;
      }
      int start = pos;
      while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
         pos++;
      if (pos == start)
         throw error();
      return new Function(Double.valueOf(text.substring(start, pos)).doubleValue());
   }

   /** The next character after any spaces, or 0 at the end. */
   private char next() {
      while (pos < text.length() && text.charAt(pos) == ' ')
         pos++;
      return pos < text.length() ? text.charAt(pos) : 0;
   }

   private IllegalArgumentException error() {
      if (next() == 0)
         return new IllegalArgumentException("\"" + text + "\" ends early at position " + pos);
      return new IllegalArgumentException("unexpected '" + text.charAt(pos) + "' at position "
                                          + pos + " in \"" + text + "\"");
   }
}
