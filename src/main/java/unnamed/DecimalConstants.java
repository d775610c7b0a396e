/*
 * Holds one million as a shared BigDecimal, built from a long.
 */
package unnamed;

import java.math.BigDecimal;

public class DecimalConstants extends SelfBoundBase<DecimalConstants> {
  static final BigDecimal ONE_MILLION =
      BigDecimal.valueOf(1000000L);
}
